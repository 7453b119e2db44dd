/*
 * Wraps the default shared preferences in typed read and write overloads. Keys are plain strings,
 * often a base key plus a widget id, so each widget keeps its own values.
 */
package org.garvivo.android.arisuclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the app's default shared preferences.
 */
public class SharedPreference
{
	private static SharedPreferences get( Context aContext )
	{
		return PreferenceManager.getDefaultSharedPreferences(aContext);
	}

	/**
	 * The default's type picks the overload: read(c, k, 0) reads an int and read(c, k, 0L) a long.
	 * Reading a key as another type than the one it was written with throws ClassCastException.
	 */
	public static int read( Context aContext, String aKey, int aDefault )
	{
		return get(aContext).getInt(aKey, aDefault);
	}

	public static long read( Context aContext, String aKey, long aDefault )
	{
		return get(aContext).getLong(aKey, aDefault);
	}

	public static boolean read( Context aContext, String aKey, boolean aDefault )
	{
		return get(aContext).getBoolean(aKey, aDefault);
	}

	public static void write( Context aContext, String aKey, int aValue )
	{
		get(aContext).edit().putInt(aKey, aValue).commit();
	}

	public static void write( Context aContext, String aKey, long aValue )
	{
		get(aContext).edit().putLong(aKey, aValue).commit();
	}

	public static void write( Context aContext, String aKey, boolean aValue )
	{
		get(aContext).edit().putBoolean(aKey, aValue).commit();
	}
}
