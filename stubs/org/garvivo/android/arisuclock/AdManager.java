/*
 * Both members have empty bodies and ignore the activity passed in.
 */
package org.garvivo.android.arisuclock;

import android.app.Activity;

/**
 * Stand-in for the ad network, which is not part of this build: it shows no ad and calls nothing
 * outside the app.
 */
public class AdManager
{
	public AdManager( Activity aActivity )
	{
	}

	public void start()
	{
	}
}
