/*
 * Draws each home-screen clock widget from settings stored per widget id, and keeps it current.
 * onUpdate draws every id and sets a repeating per-minute alarm, whose broadcast comes back
 * through onReceive as a redraw; onDeleted cancels that alarm. A tap on the character image sends
 * another broadcast, which onReceive turns into playRound; playRound posts a timed series of draw
 * calls on the main looper. Every draw rebuilds the whole RemoteViews, and the widget id carried
 * in each intent's data URI ties all these paths to one widget.
 */
package org.garvivo.android.arisuclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import java.util.Calendar;

/**
 * Home-screen clock widget. Each widget id shows the time in its own stored style and font, is
 * redrawn each minute, opens MessageActivity on a tap on the clock and plays one round of Arisu's
 * animation on a tap on her.
 */
public class ClockWidget extends AppWidgetProvider
{
	/**
	 * Milliseconds between animation steps; a round of n steps ends on the rest frame at n * 100
	 * ms.
	 */
	private static final long ANIME_STEP = 100;
	/**
	 * Static and bound to the main looper, so the frames playRound posts still run after onReceive
	 * has returned.
	 */
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onUpdate( Context aContext, AppWidgetManager aManager, int[] aIds )
	{
		AlarmManager alarm = aContext.getSystemService(AlarmManager.class);
		long now = System.currentTimeMillis();
		for( int id : aIds )
		{
			draw(aContext, id, restFrame(aContext, id));
			// The first trigger is the next whole minute: when now % 60000 is 56789, it fires 3211
			// ms later. Setting an equal PendingIntent again replaces the old alarm, so repeated
			// updates never stack alarms.
			alarm.setRepeating(AlarmManager.RTC, now - now % DateUtils.MINUTE_IN_MILLIS + DateUtils.MINUTE_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS, broadcast(aContext, Config.URI_SCHEME2, id));
		}
	}

	@Override
	public void onDeleted( Context aContext, int[] aIds )
	{
		AlarmManager alarm = aContext.getSystemService(AlarmManager.class);
		for( int id : aIds )
		{
			// Matches the alarm set in onUpdate because broadcast builds an equal intent for the
			// same id.
			alarm.cancel(broadcast(aContext, Config.URI_SCHEME2, id));
		}
	}

	@Override
	public void onReceive( Context aContext, Intent aIntent )
	{
		// Runs first so that the framework's widget broadcasts still reach onUpdate and onDeleted.
		super.onReceive(aContext, aIntent);
		Uri uri = aIntent.getData();
		if( uri == null )
		{
			return;
		}
		// The scheme-specific part is the id as broadcast wrote it: the URI for widget 5 yields
		// "5".
		int id = Integer.parseInt(uri.getSchemeSpecificPart());
		if( Config.URI_SCHEME1.equals(uri.getScheme()) )
		{
			// The application context outlives this receiver call, and the delayed draws need a
			// context after it ends.
			playRound(aContext.getApplicationContext(), id);
		}
		else if( Config.URI_SCHEME2.equals(uri.getScheme()) )
		{
			draw(aContext, id, restFrame(aContext, id));
		}
	}

	/** A broadcast to this widget whose data, of the given scheme, carries the widget id. */
	private static PendingIntent broadcast( Context aContext, String aScheme, int aId )
	{
		// PendingIntent equality ignores extras but compares data, so the id in the URI keeps each
		// widget's intent apart despite the shared request code 0.
		Intent intent = new Intent(aContext, ClockWidget.class).setData(Uri.fromParts(aScheme, String.valueOf(aId), null));
		return PendingIntent.getBroadcast(aContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	/** Arisu at rest: the first frame of her row. */
	private static int restFrame( Context aContext, int aId )
	{
		// The row index is stored per widget and defaults to 0, so a new widget rests on row 0.
		return Config.sArisuWidgetRes[SharedPreference.read(aContext, Config.PREF_KEY_INDEX + aId, 0)][0];
	}

	/** A row other than the last one played, sMaxCount steps over its frames, then rest. */
	private static void playRound( final Context aContext, final int aId )
	{
		// Never the stored row. It is stored before playing, so later minute redraws rest on the
		// new row.
		int row = Util.getRandomNumber(Config.sArisuWidgetRes.length, SharedPreference.read(aContext, Config.PREF_KEY_INDEX + aId, 0));
		SharedPreference.write(aContext, Config.PREF_KEY_INDEX + aId, row);
		final int[] frames = Config.sArisuWidgetRes[row];
		// Steps 0 to max - 1 cycle the frames and step max shows frame 0: with 3 frames and max 5
		// the frames are 0, 1, 2, 0, 1, then 0 at 500 ms.
		for( int step = 0; step <= Config.sMaxCount[row]; step++ )
		{
			final int frame = frames[step < Config.sMaxCount[row] ? step % frames.length : 0];
			sHandler.postDelayed(new Runnable() {
				public void run() {
					draw(aContext, aId, frame);
				}
			}, step * ANIME_STEP);
		}
	}

	private static void draw( Context aContext, int aId, int aArisuRes )
	{
		// Both settings are per widget; with nothing stored, the widget uses font 0 and the
		// 12-hour style.
		int font = SharedPreference.read(aContext, Config.PREF_KEY_CLOCK_FONT + aId, 0);
		boolean is24 = SharedPreference.read(aContext, Config.PREF_KEY_CLOCK_STYLE + aId, false);
		int[] digits = Config.sClockRes[font];
		Calendar cal = Calendar.getInstance();
		// HOUR runs from 0 to 11. The 0 of noon and midnight becomes 12 below, so 00:47 shows 1,
		// 2, 4, 7 and AM.
		int hour = cal.get(is24 ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
		int minute = cal.get(Calendar.MINUTE);
		if( !is24 && hour == 0 )
		{
			hour = 12;
		}

		RemoteViews views = new RemoteViews(aContext.getPackageName(), R.layout.widget);
		// Index 10 is the blank: the 12-hour clock's leading zero and the 24-hour clock's AM/PM.
		views.setImageViewResource(R.id.h10, digits[is24 || hour >= 10 ? hour / 10 : 10]);
		views.setImageViewResource(R.id.h1, digits[hour % 10]);
		views.setImageViewResource(R.id.colon, Config.sClockColonRes[font]);
		views.setImageViewResource(R.id.m10, digits[minute / 10]);
		views.setImageViewResource(R.id.m1, digits[minute % 10]);
		// AM_PM is 0 before noon and 1 after, and it indexes the font's AM and PM images.
		views.setImageViewResource(R.id.ampm, is24 ? digits[10] : Config.sClockAmPmRes[font][cal.get(Calendar.AM_PM)]);
		views.setImageViewResource(R.id.ImageArisu, aArisuRes);

		// The appended id tells MessageActivity which widget's settings to change. It also keeps
		// the activity intents of different widgets apart.
		Intent message = new Intent(aContext, MessageActivity.class).setData(ContentUris.withAppendedId(Config.CONTENT_URI, aId));
		views.setOnClickPendingIntent(R.id.clock, PendingIntent.getActivity(aContext, 0, message, PendingIntent.FLAG_IMMUTABLE));
		views.setOnClickPendingIntent(R.id.ImageArisu, broadcast(aContext, Config.URI_SCHEME1, aId));
		AppWidgetManager.getInstance(aContext).updateAppWidget(aId, views);
	}
}
