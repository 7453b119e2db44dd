/*
 * Runs the app under Robolectric the way a launcher, a home screen and a wallpaper picker would
 * reach it, and writes a PNG of each result under target/. Each entry point is found through the
 * package manager or the widget manager, so the classes are never named here. The single test goes
 * through them in turn: the launcher activity, the widget view, the activity its click starts,
 * then the wallpaper engine drawing into a bitmap. Both save overloads end in one PNG file per
 * step.
 */
package org.garvivo.android.arisuclock;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in Robolectric, its host here (README: mvn -B test -Dtest=Start). It opens what a
 * user opens and saves a picture of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	static void save( Bitmap aBitmap, String aName ) throws Exception
	{
		// The path is relative to the working directory, so target/ must already exist or the
		// stream throws. Try-with-resources closes the file even if compress fails.
		try( FileOutputStream out = new FileOutputStream("target/" + aName + ".png") ) {
			aBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/" + aName + ".png");
	}

	static void save( View aView, String aName ) throws Exception
	{
		// The view must already be measured and laid out, since a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(aView.getWidth(), aView.getHeight(), Bitmap.Config.ARGB_8888);
		aView.draw(new Canvas(bitmap));
		save(bitmap, aName);
	}

	@Test
	public void run() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// As a launcher does: the activity that the manifest names MAIN/LAUNCHER.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// This throws NullPointerException if the manifest has no launcher activity. asSubclass
		// throws if the named class is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity launcher = Robolectric.buildActivity(main, launch).setup().get();
		save(launcher.getWindow().getDecorView(), "launcher");

		// As a home screen does: a widget of the manifest's app-widget receiver, then a tap on its clock.
		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
		// A count of 1 gives a one-element array of widget ids.
		int id = home.createWidgets(ClockWidget.class, R.layout.widget, 1)[0];
		View widget = home.getViewFor(id);
		// A widget view has no size until measured and laid out, so 320 by 110 is forced here
		// before drawing.
		widget.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(110, View.MeasureSpec.EXACTLY));
		widget.layout(0, 0, 320, 110);
		save(widget, "widget");
		widget.findViewById(R.id.clock).performClick();
		// This is null if the click started no activity.
		Intent tap = shadowOf(app).getNextStartedActivity();
		Activity message = Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup().get();
		PartsTest.idle(5000);
		save(message.getWindow().getDecorView(), "message");

		// As a wallpaper picker does: the manifest's wallpaper service, its engine created, sized and shown.
		Intent picker = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		// This takes the first matching service and throws if the manifest declares none.
		String name = app.getPackageManager().queryIntentServices(picker, 0).get(0).serviceInfo.name;
		LiveWallpaperService service = (LiveWallpaperService)Robolectric.setupService(Class.forName(name).asSubclass(WallpaperService.class));
		Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		LiveWallpaperServiceTest.engine(service, screen, () -> false);
		save(screen, "wallpaper");
	}
}
