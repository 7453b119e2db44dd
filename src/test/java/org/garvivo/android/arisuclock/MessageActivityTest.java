/*
 * Robolectric tests of the screen that a tap on a widget's clock opens. When no message time is
 * stored, or the stored one is more than ten minutes old, the screen shows a dated message
 * revealed in timed stages; within ten minutes it shows only the settings panel. The tests check
 * that panel's clock style, clock font and alarm buttons, the message language, the animation's
 * pause, and the links. open() passes a widget id the way the widget does, so every setting is
 * read and written under base key plus 7.
 */
package org.garvivo.android.arisuclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest
{
	/**
	 * Any id works; the tests read and write the settings under their base key plus this id.
	 */
	private static final int WIDGET = 7;
	private static final String BASE = MainActivityTest.BASE;

	/** Opened as the widget opens it: the widget id is the data URI's last segment. */
	static ActivityController<MessageActivity> open()
	{
		Intent intent = new Intent().setData(ContentUris.withAppendedId(Config.CONTENT_URI, WIDGET));
		// setup runs create, start and resume, as a normal launch would.
		return Robolectric.buildActivity(MessageActivity.class, intent).setup();
	}

	static int visibility( MessageActivity aActivity, int aId )
	{
		return aActivity.findViewById(aId).getVisibility();
	}

	/** An activity on the no-message path, so that only the settings are in play. */
	static MessageActivity settings()
	{
		// A message time of now puts the screen on the no-message path.
		SharedPreference.write(RuntimeEnvironment.getApplication(), Config.PREF_KEY_TIME, new Date().getTime());
		return open().get();
	}

	@Test
	public void messageShowsDateDayAndTextInTurn()
	{
		// Preferences start empty, so no message time is stored and the message path is taken.
		MessageActivity activity = open().get();
		assertEquals(View.VISIBLE, visibility(activity, R.id.LayoutMessage));
		assertEquals(View.VISIBLE, visibility(activity, R.id.LayoutAgain));
		assertEquals(View.GONE, visibility(activity, R.id.LayoutNoMessage));
		TextView date = activity.findViewById(R.id.TextDate);
		TextView day = activity.findViewById(R.id.TextDay);
		TextView message = activity.findViewById(R.id.TextMessage);
		// The default locale is English, so the date and weekday use the English patterns.
		assertEquals(Util.getDateStr(false), date.getText().toString());
		assertEquals(Util.getWeekDay(false), day.getText().toString());
		assertTrue(Arrays.asList(Config.sMessageEn).contains(message.getText().toString()));

		int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Saturday is expected in blue, Sunday in red, and any other day in the date's own colour.
		int expected = weekDay == Calendar.SATURDAY ? Color.BLUE
				: weekDay == Calendar.SUNDAY ? Color.RED : date.getCurrentTextColor();
		assertEquals(expected, day.getCurrentTextColor());

		assertEquals(View.INVISIBLE, message.getVisibility());
		// The message appears 2 s after the start, the again text 2 s later, and its OK button 1 s
		// after that.
		PartsTest.idle(2000);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals(View.INVISIBLE, visibility(activity, R.id.TextAgain));
		PartsTest.idle(2000);
		assertEquals(View.VISIBLE, visibility(activity, R.id.TextAgain));
		assertEquals(View.INVISIBLE, visibility(activity, R.id.ButtonAgainOK));
		PartsTest.idle(1000);
		assertEquals(View.VISIBLE, visibility(activity, R.id.ButtonAgainOK));

		activity.findViewById(R.id.ButtonAgainOK).performClick();
		// The again OK button closes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void japaneseMessageOnlyForJapanJapan()
	{
		// Japanese language without a country is expected to give an English message, unlike
		// Util.isJapan, which checks the language only.
		Locale.setDefault(new Locale("ja"));
		assertTrue(Arrays.asList(Config.sMessageEn).contains(MessageActivity.getMessage()));
		Locale.setDefault(Locale.JAPAN);
		assertTrue(Arrays.asList(Config.sMessage).contains(MessageActivity.getMessage()));
	}

	@Test
	public void pesoAnimatesBetweenResumeAndPause()
	{
		ActivityController<MessageActivity> controller = open();
		GifImageView gif = controller.get().findViewById(R.id.GifPeso);
		// Background resource id of the current frame.
		int frame = PartsTest.frame(gif);
		// Every row shows another frame than its second from 160 ms to 480 ms after the start.
		PartsTest.idle(300);
		// Some frame has replaced the first one by 300 ms.
		assertFalse(frame == PartsTest.frame(gif));

		// Pausing stops the frames, so the same frame stays for the next 2 s.
		controller.pause();
		frame = PartsTest.frame(gif);
		PartsTest.idle(2000);
		assertEquals(frame, PartsTest.frame(gif));
	}

	@Test
	public void noMessageWithinTenMinutes()
	{
		long now = new Date().getTime();
		// Nine minutes ago is within ten minutes, so there is no message.
		SharedPreference.write(RuntimeEnvironment.getApplication(), Config.PREF_KEY_TIME, now - 9 * 60 * 1000);
		MessageActivity activity = open().get();
		assertEquals(View.VISIBLE, visibility(activity, R.id.LayoutNoMessage));
		assertEquals(View.GONE, visibility(activity, R.id.LayoutMessage));
		assertEquals(View.GONE, visibility(activity, R.id.LayoutAgain));
		// The full-version button opens the full version's store page.
		MainActivityTest.assertOpens(activity, R.id.ButtonFull, BASE + "detail&val=org.garvivo.android.arisuclockfull");
		activity.findViewById(R.id.ButtonNoMessageOK).performClick();
		assertTrue(activity.isFinishing());

		// Eleven minutes ago is past ten minutes, so a message is shown again.
		SharedPreference.write(RuntimeEnvironment.getApplication(), Config.PREF_KEY_TIME, now - 11 * 60 * 1000);
		assertEquals(View.VISIBLE, visibility(open().get(), R.id.LayoutMessage));
		// Showing a message stores the time it was shown, so an open within the next ten minutes
		// gets no message.
		assertTrue(SharedPreference.read(RuntimeEnvironment.getApplication(), Config.PREF_KEY_TIME, 0L) >= now);
	}

	@Test
	public void clockStyleIsStoredForThisWidget()
	{
		SharedPreference.write(RuntimeEnvironment.getApplication(), Config.PREF_KEY_CLOCK_STYLE + WIDGET, true);
		MessageActivity activity = settings();
		RadioGroup group = activity.findViewById(R.id.RadioGroup);
		// A stored true checks the 24-hour button when the screen opens.
		assertEquals(R.id.Radio24, group.getCheckedRadioButtonId());

		group.check(R.id.Radio12);
		activity.findViewById(R.id.ButtonClockStyleOK).performClick();
		// The 12-hour choice stores false and closes the screen.
		assertFalse(SharedPreference.read(activity, Config.PREF_KEY_CLOCK_STYLE + WIDGET, true));
		assertTrue(activity.isFinishing());

		// With nothing checked, OK stores true, the 24-hour style.
		group.clearCheck();
		activity.findViewById(R.id.ButtonClockStyleOK).performClick();
		assertTrue(SharedPreference.read(activity, Config.PREF_KEY_CLOCK_STYLE + WIDGET, false));
	}

	@Test
	public void clockFontTypesOneToThreeAreStored()
	{
		SharedPreference.write(RuntimeEnvironment.getApplication(), Config.PREF_KEY_CLOCK_FONT + WIDGET, 2);
		MessageActivity activity = settings();
		RadioGroup group = activity.findViewById(R.id.RadioGroup2);
		// The stored font is the index of the checked type: font 2 checks type 3.
		assertEquals(R.id.RadioType3, group.getCheckedRadioButtonId());

		int[] types = { R.id.RadioType1, R.id.RadioType2, R.id.RadioType3 };
		for( int font = 0; font < types.length; font++ ) {
			// A new screen each time, since OK closed the previous one.
			activity = settings();
			((RadioGroup)activity.findViewById(R.id.RadioGroup2)).check(types[font]);
			activity.findViewById(R.id.ButtonClockFontOK).performClick();
			// Type 1 stores font 0, type 2 font 1 and type 3 font 2.
			assertEquals(font, SharedPreference.read(activity, Config.PREF_KEY_CLOCK_FONT + WIDGET, -1));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void clockFontTypeFourAsksAndNoneDoesNothing()
	{
		MessageActivity activity = settings();
		RadioGroup group = activity.findViewById(R.id.RadioGroup2);
		group.clearCheck();
		// With no type checked, OK neither closes the screen nor shows a dialog.
		activity.findViewById(R.id.ButtonClockFontOK).performClick();
		assertFalse(activity.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		group.check(R.id.RadioType4);
		// Type 4 shows the error dialog and stores nothing, so the read falls back to -1.
		activity.findViewById(R.id.ButtonClockFontOK).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.error), shadowOf(dialog).getMessage().toString());
		assertEquals(-1, SharedPreference.read(activity, Config.PREF_KEY_CLOCK_FONT + WIDGET, -1));
		assertFalse(activity.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the dialog's button click posted, so the publisher page is opened
		// before the check.
		ShadowLooper.idleMainLooper();
		assertEquals(BASE + "pub&val=peso.apps.pub.arts",
				shadowOf(activity).getNextStartedActivity().getData().toString());
	}

	@Test
	public void alarmOpensTheAlarmAppOrTellsThereIsNone()
	{
		MessageActivity activity = settings();
		activity.findViewById(R.id.ButtonAlarm).performClick();
		// With activity checking off, the set-alarm intent is recorded as started.
		assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(activity).getNextStartedActivity().getAction());

		// With checking on, no activity resolves the intent, and the screen is expected to show
		// the alarm_limited_msg dialog.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.ButtonAlarm).performClick();
		assertEquals(activity.getString(R.string.alarm_limited_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void linksOpenTheirPages()
	{
		MessageActivity activity = settings();
		// The banners here use the same drawables as on the main screen, English variants
		// included.
		MainActivityTest.assertBanners(activity, false);
		MainActivityTest.assertOpens(activity, R.id.ButtonPeso, BASE + "pub&val=peso.apps.pub.arts");
		MainActivityTest.assertOpens(activity, R.id.ImageClockBanner, BASE + "detail&val=org.garvivo.android.pesoclocklite");
		MainActivityTest.assertOpens(activity, R.id.ImageMemoPad, BASE + "detail&val=org.garvivo.android.pesomemo");
		MainActivityTest.assertOpens(activity, R.id.ImagePesoMawashi, BASE + "detail&val=org.garvivo.android.pesomawashi");
		MainActivityTest.assertOpens(activity, R.id.ButtonCheckUpdate, BASE + "detail&val=org.garvivo.android.arisuclock");
	}
}
