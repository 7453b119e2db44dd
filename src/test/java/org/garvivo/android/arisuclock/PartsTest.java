/*
 * Robolectric tests of the frame animation view and the logger. The helpers frame and idle are
 * shared with the other tests: idle advances the paused main looper by an exact number of
 * milliseconds, and frame reads which drawable a GifImageView shows.
 */
package org.garvivo.android.arisuclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PartsTest
{
	static int frame( GifImageView aView )
	{
		// The animation view shows its frames as its background, so the background's resource id
		// is the current frame.
		return shadowOf(aView.getBackground()).getCreatedFromResId();
	}

	static void idle( long aMillis )
	{
		// Runs every main-looper task due within aMillis and leaves the clock at the end of the
		// span.
		ShadowLooper.idleMainLooper(aMillis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void gifStepsWithEachFramesDelayLoopsAndStops()
	{
		GifImageView gif = new GifImageView(RuntimeEnvironment.getApplication());
		int[] frames = { R.drawable.alice1_01s, R.drawable.alice1_02s, R.drawable.alice1_03s };
		// Delays are paired with frames by index: frame 1 shows for 200 ms, frame 2 for 300 ms.
		gif.setData(frames, new int[] { 100, 200, 300 });
		assertEquals(frames[0], frame(gif));
		// Before start, time passing does not change the frame.
		idle(1000);
		assertEquals(frames[0], frame(gif));

		gif.start();
		// start moves to the next frame at once.
		assertEquals(frames[1], frame(gif));
		idle(199);
		assertEquals(frames[1], frame(gif));
		idle(1);
		// Frame 2 appears after exactly frame 1's 200 ms delay.
		assertEquals(frames[2], frame(gif));
		idle(300);
		// Frame 2's 300 ms delay ends on frame 0, so the animation loops.
		assertEquals(frames[0], frame(gif));

		// After stop, the frame no longer changes.
		gif.stop();
		idle(1000);
		assertEquals(frames[0], frame(gif));
	}

	@Test
	public void loggerNamesTheCallersFileAndLine()
	{
		// The line is read in the same source line as the log call, so it equals the line number
		// the logger records.
		int line = new Throwable().getStackTrace()[0].getLineNumber(); Logger.log("hello");
		// Messages go to the "ClockApp" tag in the form [file:line] message.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ClockApp");
		assertEquals("[PartsTest.java:" + line + "] hello", logs.get(logs.size() - 1).msg);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// alert puts the caller's location in the dialog title and the text in its message, with
		// an OK button.
		line = new Throwable().getStackTrace()[0].getLineNumber(); Logger.alert(activity, "look");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[PartsTest.java:" + line + "]", shadowOf(dialog).getTitle().toString());
		assertEquals("look", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
