/*
 * Static helpers for language checks, localised date text, random choice and opening a URL.
 */
package org.garvivo.android.arisuclock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Locale, date, random and link helpers shared by the screens and the widget.
 */
public class Util
{
	private static final Random sRandom = new Random();

	public static boolean isJapan()
	{
		// Compares the language only, so ja_JP and plain ja both count as Japanese.
		return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
	}

	public static String getDateStr( boolean isJapan )
	{
		return format(isJapan ? "yyyy年M月d日" : "MMMM d, yyyy", isJapan);
	}

	public static String getWeekDay( boolean isJapan )
	{
		return format("EEEE", isJapan);
	}

	private static String format( String aPattern, boolean isJapan )
	{
		// A new formatter on every call, formatting the current time with the chosen locale.
		return new SimpleDateFormat(aPattern, isJapan ? Locale.JAPANESE : Locale.ENGLISH).format(new Date());
	}

	/**
	 * A number from 0 to aMax - 1 other than aOther; -1 allows any.
	 */
	public static int getRandomNumber( int aMax, int aOther )
	{
		int num;
		// Draws again until the number differs from aOther. With aMax 4 and aOther 2, it returns
		// 0, 1 or 3. With -1 the first draw always passes, since nextInt never returns a negative
		// number.
		do {
			num = sRandom.nextInt(aMax);
		} while( num == aOther );
		return num;
	}

	public static void startActivity( Context aContext, String aUrl )
	{
		aContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(aUrl)));
	}
}
