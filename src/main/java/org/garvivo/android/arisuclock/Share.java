/*
 * Builds a plain-text send intent that holds the app name and Config.LINK_THIS_APP, joined by a
 * space, and starts it through a chooser titled select_application.
 */
package org.garvivo.android.arisuclock;

import android.app.Activity;
import android.content.Intent;

/**
 * Offers the app's name and store link to whatever app the user picks.
 */
public class Share
{
	public static void openDialog( Activity aActivity )
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, aActivity.getString(R.string.app_name) + " " + Config.LINK_THIS_APP);
		aActivity.startActivity(Intent.createChooser(intent, aActivity.getString(R.string.select_application)));
	}
}
