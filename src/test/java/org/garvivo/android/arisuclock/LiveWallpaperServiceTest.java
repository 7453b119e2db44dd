/*
 * Renders the live wallpaper engine into a plain bitmap and checks where the picture lands. It
 * checks scrolled, centred and preview placements, and that a double tap switches the picture and
 * stores the choice. The pictures are 960 pixels wide with only their left 480 coloured, so a
 * single pixel pair locates the picture's x.
 */
package org.garvivo.android.arisuclock;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode, so drawing into the bitmap sets real pixels that the assertions can read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperServiceTest
{
	/**
	 * The bitmap the latest engine draws into.
	 */
	Bitmap mScreen;
	/**
	 * Read through a supplier, so a test can switch preview mode before it builds an engine.
	 */
	boolean mPreview = false;

	/** The app's engine on a surface that draws into aScreen, as the picker's would. */
	static LiveWallpaperService.WallpaperEngine engine( LiveWallpaperService aService, Bitmap aScreen, BooleanSupplier aPreview )
	{
		// A dynamic-proxy holder whose lockCanvas returns a canvas on aScreen; every other method
		// returns null.
		final SurfaceHolder holder = (SurfaceHolder)Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(aScreen) : null);
		// The subclass swaps in the fake holder and the preview flag in place of the system's.
		LiveWallpaperService.WallpaperEngine engine = aService.new WallpaperEngine() {
			@Override
			public SurfaceHolder getSurfaceHolder() { return holder; }
			@Override
			public boolean isPreview() { return aPreview.getAsBoolean(); }
		};
		// Runs the create, surface-size and visible callbacks in the order the system would, so
		// the engine has drawn once before it is returned.
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, 0, aScreen.getWidth(), aScreen.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}

	LiveWallpaperService.WallpaperEngine engine( int aWidth, int aHeight )
	{
		mScreen = Bitmap.createBitmap(aWidth, aHeight, Bitmap.Config.ARGB_8888);
		return engine(Robolectric.setupService(LiveWallpaperService.class), mScreen, () -> mPreview);
	}

	static int colour( int aPicture )
	{
		// The top-left pixel lies in the coloured half, so it gives the picture's colour.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), aPicture).getPixel(0, 0);
	}

	/** The pictures are coloured on their left half (480 of 960 pixels) and clear on the right. */
	void assertEdgeBetween( int aLeft, int aPicture )
	{
		// With the picture at x, its coloured half ends at x + 480. The pixel at aLeft must be
		// coloured, and the pixel 10 further right must be black.
		assertEquals(colour(aPicture), mScreen.getPixel(aLeft, 100));
		assertEquals(Color.BLACK, mScreen.getPixel(aLeft + 10, 100));
	}

	@Test
	public void pictureScrollsInPortraitAndIsCentredInLandscapeAndPreview()
	{
		SharedPreference.write(RuntimeEnvironment.getApplication(), Config.PREF_KEY_WALLPAPER, 1);
		LiveWallpaperService.WallpaperEngine portrait = engine(320, 470);
		// With x = -320, the coloured half ends at 160, between 155 and 165.
		assertEdgeBetween(155, R.drawable.livewall02);	// offset 0.5 before any scroll: x = -320
		portrait.onOffsetsChanged(0.4f, 0, 0.25f, 0, 0, 0);
		// Offset 0.4 of the 960 - 320 = 640 spare pixels gives x = -256, so the edge is at 224.
		assertEdgeBetween(220, R.drawable.livewall02);	// x = -256
		portrait.onOffsetsChanged(1f, 0, 0.25f, 0, 0, 0);
		// Offset 1 gives x = -640, so the edge is at -160 and even the first column is black.
		assertEquals(Color.BLACK, mScreen.getPixel(0, 100));

		SharedPreference.write(RuntimeEnvironment.getApplication(), Config.PREF_KEY_WALLPAPER, 0);
		LiveWallpaperService.WallpaperEngine landscape = engine(470, 320);
		landscape.onOffsetsChanged(0f, 0, 0.25f, 0, 0, 0);
		// Landscape centres the picture whatever the offset: x = -245, so the edge is at 235.
		assertEdgeBetween(230, R.drawable.livewall01);	// x = -(960 - 470) / 2

		mPreview = true;
		engine(320, 470).onOffsetsChanged(0f, 0, 0.25f, 0, 0, 0);
		// Preview centres the picture in portrait as well: x = -(960 - 320) / 2 = -320, the same
		// edge as at offset 0.5.
		assertEdgeBetween(155, R.drawable.livewall01);
	}

	@Test
	public void doubleTapSwitchesThePictureAndStoresIt() throws Exception
	{
		LiveWallpaperService.WallpaperEngine engine = engine(320, 470);
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		assertEquals(colour(R.drawable.livewall01), mScreen.getPixel(0, 100));
		// A real 250 ms pause separates the first two taps, too long for them to count as a double
		// tap.
		Thread.sleep(250);
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		assertEquals(colour(R.drawable.livewall01), mScreen.getPixel(0, 100));

		// Follows the second tap at once, so the pair counts as a double tap.
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		assertEquals(colour(R.drawable.livewall02), mScreen.getPixel(0, 100));
		assertEquals(1, SharedPreference.read(RuntimeEnvironment.getApplication(), Config.PREF_KEY_WALLPAPER, 0));
	}
}
