package org.garvivo.android.arisuclock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
		try( FileOutputStream out = new FileOutputStream("target/" + aName + ".png") ) {
			aBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/" + aName + ".png");
	}

	static void save( View aView, String aName ) throws Exception
	{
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
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity launcher = Robolectric.buildActivity(main, launch).setup().get();
		save(launcher.getWindow().getDecorView(), "launcher");
	}
}
