/*
 * Robolectric tests of the widget: digits chosen by the stored style and font, the tap that opens
 * the settings screen, minute alarms that redraw and are cancelled on delete, and one animation
 * round after a tap on the character image. at() sets the local time by swapping the default time
 * zone, and restoreZone puts the JVM-wide zone back after each test.
 */
package org.garvivo.android.arisuclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest
{
	/**
	 * Captured when the class loads, before any test swaps the zone.
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();
	private final Application mApp = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager mWidgets = shadowOf(AppWidgetManager.getInstance(mApp));

	@After
	public void restoreZone()
	{
		// TimeZone.setDefault is JVM-wide, so a moved zone would leak into later tests.
		TimeZone.setDefault(ZONE);
	}

	/** Moves the local clock to hh:mm:10 through the default time zone. */
	static void at( int aHour, int aMinute )
	{
		// Ten seconds past the minute keeps the shown minute from turning over while a test runs.
		long day = 24 * 3600 * 1000L;
		// The gap between the wanted local time of day and the current UTC time of day: wanting
		// 13:05:10 at 03:00:00 UTC gives 47110000 - 10800000 = 36310000 ms.
		long offset = ((aHour * 60L + aMinute) * 60 + 10) * 1000 - System.currentTimeMillis() % day;
		// Wraps the gap into plus or minus twelve hours: at 23:00 UTC, a wanted 01:00:10 gives
		// -79190000, which becomes 7210000.
		offset = offset > day / 2 ? offset - day : offset < -day / 2 ? offset + day : offset;
		TimeZone.setDefault(new SimpleTimeZone((int)offset, "test"));
	}

	int shown( int aWidget, int aView )
	{
		// The drawable resource id that the widget's rendered view shows.
		return MainActivityTest.shownRes(mWidgets.getViewFor(aWidget).findViewById(aView));
	}

	void assertClock( int aWidget, int... aRes )
	{
		// The order in which assertClock expects aRes: hour tens, hour units, colon, minute tens,
		// minute units, AM/PM.
		int[] views = { R.id.h10, R.id.h1, R.id.colon, R.id.m10, R.id.m1, R.id.ampm };
		for( int i = 0; i < views.length; i++ ) {
			assertEquals("view " + i, aRes[i], shown(aWidget, views[i]));
		}
	}

	@Test
	public void clockShowsTheTimeInItsStoredStyleAndFont()
	{
		// Written for id 1 before creation; that is the id the shadow gives this test's first
		// widget, so the widget uses font 2.
		SharedPreference.write(mApp, Config.PREF_KEY_CLOCK_FONT + 1, 2);
		at(13, 5);
		int id = mWidgets.createWidgets(ClockWidget.class, R.layout.widget, 1)[0];
		// 13:05 on the 12-hour clock: hour 1 has no tens digit, so h10 shows the blank image.
		assertClock(id, R.drawable.dummy, R.drawable.s_1, R.drawable.s_colon, R.drawable.s_0, R.drawable.s_5, R.drawable.s_pm);

		at(0, 47);
		id = mWidgets.createWidgets(ClockWidget.class, R.layout.widget, 1)[0];
		// No font is stored for this id, so it uses font 0. 00:47 reads as 12:47 AM.
		assertClock(id, R.drawable.f_1, R.drawable.f_2, R.drawable.f_colon, R.drawable.f_4, R.drawable.f_7, R.drawable.f_am);

		SharedPreference.write(mApp, Config.PREF_KEY_CLOCK_STYLE + id, true);
		SharedPreference.write(mApp, Config.PREF_KEY_CLOCK_FONT + id, 3);
		at(13, 5);
		// Calling onUpdate directly redraws with the new style and font.
		mWidgets.getAppWidgetProviderFor(id).onUpdate(mApp, AppWidgetManager.getInstance(mApp), new int[] { id });
		// 24-hour style: both hour digits are shown, and the AM/PM slot is blank.
		assertClock(id, R.drawable.d_1, R.drawable.d_3, R.drawable.d_colon, R.drawable.d_0, R.drawable.d_5, R.drawable.dummy);
	}

	@Test
	public void tapOnTheClockOpensItsSettingsAndEachMinuteRedraws()
	{
		at(20, 59);
		int[] ids = mWidgets.createWidgets(ClockWidget.class, R.layout.widget, 2);
		// The clock area of the second widget carries an activity intent with that widget's id.
		mWidgets.getViewFor(ids[1]).findViewById(R.id.clock).performClick();
		Intent started = shadowOf(mApp).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(ContentUris.withAppendedId(Config.CONTENT_URI, ids[1]), started.getData());
		MessageActivity settings = Robolectric.buildActivity(MessageActivity.class, started).setup().get();
		((RadioGroup)settings.findViewById(R.id.RadioGroup)).check(R.id.Radio24);
		// Stores the 24-hour style for ids[1] only, through the settings screen.
		settings.findViewById(R.id.ButtonClockStyleOK).performClick();

		ShadowAlarmManager alarms = shadowOf(mApp.getSystemService(AlarmManager.class));
		// One repeating alarm per widget.
		assertEquals(2, alarms.getScheduledAlarms().size());
		at(21, 0);
		for( ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms() ) {
			assertEquals(60000, alarm.getIntervalMs());
			// Each first trigger lies on a whole minute of epoch time.
			assertEquals(0, alarm.getTriggerAtMs() % 60000);
			assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= 60000);
			// Delivers the alarm's broadcast, which onReceive turns into a redraw at the new time.
			alarms.fireAlarm(alarm);
		}
		// Runs the broadcasts queued by fireAlarm.
		shadowOf(Looper.getMainLooper()).idle();
		// ids[0] kept the 12-hour style, so it shows 9:00 PM.
		assertClock(ids[0], R.drawable.dummy, R.drawable.f_9, R.drawable.f_colon, R.drawable.f_0, R.drawable.f_0, R.drawable.f_pm);
		assertClock(ids[1], R.drawable.f_2, R.drawable.f_1, R.drawable.f_colon, R.drawable.f_0, R.drawable.f_0, R.drawable.dummy);

		// Called on one provider with both ids, so both alarms are cancelled.
		mWidgets.getAppWidgetProviderFor(ids[0]).onDeleted(mApp, ids);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void tapOnArisuPlaysOneRoundOfAnotherRow()
	{
		int id = mWidgets.createWidgets(ClockWidget.class, R.layout.widget, 1)[0];
		// No row is stored yet, so the widget shows row 0's rest frame.
		assertEquals(R.drawable.alice1_01s, shown(id, R.id.ImageArisu));

		mWidgets.getViewFor(id).findViewById(R.id.ImageArisu).performClick();
		// Delivers the tap's broadcast and runs step 0, which is due at once.
		shadowOf(Looper.getMainLooper()).idle();
		int row = SharedPreference.read(mApp, Config.PREF_KEY_INDEX + id, 0);
		// playRound never repeats the stored row, which was 0.
		assertTrue(row != 0);
		int[] frames = Config.sArisuWidgetRes[row];
		for( int step = 0; step < Config.sMaxCount[row]; step++ ) {
			assertEquals("step " + step, frames[step % frames.length], shown(id, R.id.ImageArisu));
			// One animation step.
			PartsTest.idle(100);
		}
		assertEquals(frames[0], shown(id, R.id.ImageArisu));
		PartsTest.idle(1000);
		// Nothing more is posted after the round, so the rest frame stays.
		assertEquals(frames[0], shown(id, R.id.ImageArisu));
	}
}
