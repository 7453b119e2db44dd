/*
 * Debug helpers that tag output with the caller's source file and line: log writes a verbose
 * logcat entry under a fixed tag, and alert shows a dialog titled with that location. Element [1]
 * of a new Throwable's stack trace is the caller of log or alert, because element [0] is the
 * helper itself.
 */
package org.garvivo.android.arisuclock;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

class Logger
{
	public static void log( String aMsg )
	{
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String msg = "";  //$NON-NLS-1$
		msg += "["; //$NON-NLS-1$
		msg += ste.getFileName();
		msg += ":"; //$NON-NLS-1$
		msg += ste.getLineNumber();
		msg += "] "; //$NON-NLS-1$
		msg += aMsg;
		Log.v("ClockApp",msg); //$NON-NLS-1$
	}

	public static void alert( Context aContext, String aMsg )
	{
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		String title = ""; //$NON-NLS-1$
		title += "["; //$NON-NLS-1$
		title += ste.getFileName();
		title += ":"; //$NON-NLS-1$
		title += ste.getLineNumber();
		title += "]";  //$NON-NLS-1$

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(aContext);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(aMsg);
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		// With a null listener the OK button only dismisses the dialog.
		alertDialogBuilder.setPositiveButton("OK",null); //$NON-NLS-1$
		alertDialogBuilder.show();
	}
}
