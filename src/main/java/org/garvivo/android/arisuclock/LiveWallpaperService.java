/*
 * Draws a static background bitmap as a live wallpaper that pans with the home-screen offset. In
 * onCreate the engine decodes one of two bitmaps, chosen by the stored preference. It recomputes
 * the pan range and vertical centring when the surface size changes, and it redraws when the
 * offset changes or the wallpaper becomes visible. A double tap flips the stored choice, swaps in
 * the other bitmap and redraws.
 */
package org.garvivo.android.arisuclock;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Date;

public class LiveWallpaperService extends WallpaperService
{
	@Override
	public Engine onCreateEngine()
	{
		return new WallpaperEngine();
	}

	public class WallpaperEngine extends Engine
	{
		private Rect mScreenRect;
		private Bitmap mBitmapBack;
		private float mOffset = 0.5f;
		private long mTouchTime = 0;
		/**
		 * Pixels by which the bitmap is wider than the screen; the draw x is -mOffset times this.
		 * A 960-wide bitmap on a 480-wide screen gives 480, so an offset of 0.5 draws it at x =
		 * -240.
		 */
		private int mBackFactor = 0;
		/**
		 * Bitmap top that centres it vertically; the value is negative when the bitmap is taller
		 * than the screen.
		 */
		private int mBackYPos = 0;

		private int mScreenWidth = 0;
		private int mScreenHeight = 0;

		public WallpaperEngine( )
		{
			super();
		}

		@Override
		public void onCreate(SurfaceHolder aHolder)
		{
			super.onCreate(aHolder);
			// Raw touches are not delivered to the engine; taps still arrive through onCommand as
			// COMMAND_TAP.
			setTouchEventsEnabled(false);

			int index;
			index = SharedPreference.read(LiveWallpaperService.this,Config.PREF_KEY_WALLPAPER,0);
			mBitmapBack  = getStageBitmap(LiveWallpaperService.this,index);
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			mBitmapBack.recycle();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder aHolder)
		{
			super.onSurfaceCreated(aHolder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder aHolder, int aFormat, int aWidth, int aHeight)
		{
			super.onSurfaceChanged(aHolder, aFormat, aWidth, aHeight);

			mScreenWidth = aWidth;
			mScreenHeight = aHeight;
			mScreenRect = new Rect(0,0,aWidth,aHeight);

			// Until a bitmap exists, the pan range and Y position keep their earlier values.
			if( mBitmapBack != null )
			{
				mBackFactor = mBitmapBack.getWidth() - aWidth;
				mBackYPos = (aHeight - mBitmapBack.getHeight()) / 2;
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder aHolder)
		{
			super.onSurfaceDestroyed(aHolder);
		}

		@Override
		public void onDesiredSizeChanged(int aWidth,int aHeight)
		{
			super.onDesiredSizeChanged(aWidth, aHeight);
		}

		@Override
		public void onOffsetsChanged(float xOffset,float yOffset, float xOffsetStep, float yOffsetStep,int xPixelOffset, int yPixelOffset)
		{
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			// In preview the image stays centred whatever xOffset is.
			if( isPreview() )
			{
				mOffset = 0.5f;
			}
			else
			{
				mOffset = xOffset;
			}
			drawFrame();
		}

		@Override
		public void onVisibilityChanged(boolean aVisible)
		{
			// Becoming hidden draws nothing; only becoming visible triggers a redraw.
			if( aVisible )
			{
				drawFrame();
			}
		}

		@Override
		public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested )
		{
			if( action.equals( WallpaperManager.COMMAND_TAP ))
			{
				// Only a tap that comes within 200 ms of the previous tap switches the background.
				if( isDoubletap() )
				{
					changeStageBitmap(LiveWallpaperService.this);
					drawFrame();
				}
			}
			return super.onCommand(action,x,y,z,extras,resultRequested);
		}

		private boolean isDoubletap()
		{
			boolean rtn = false;
			long current = new Date().getTime();
			// Every tap resets mTouchTime, so taps at 0, 100 and 250 ms count as double taps at
			// both 100 and 250 ms.
			if( (current - mTouchTime) < 200 ){
				rtn = true;
			}
			mTouchTime = current;
			return rtn;
		}

		private void drawFrame()
		{
			final SurfaceHolder aHolder = getSurfaceHolder();
			Canvas c = null;
			try{
				// lockCanvas returns null when the surface is not ready, and then this frame is
				// skipped.
				c = aHolder.lockCanvas();
				if( c != null ){

					//まず黒く塗りつぶす。
					Paint p = new Paint();
					p.setARGB(0xff,0,0,0);
					// The black fill covers any area the bitmap does not reach, for example when
					// it is smaller than the screen.
					c.drawRect(mScreenRect,p);
					// In landscape mOffset is ignored and the bitmap is always drawn at the
					// midpoint pan.
					if( mScreenWidth > mScreenHeight )
					{
						//Landscape
						c.drawBitmap(mBitmapBack,-0.5f * mBackFactor,mBackYPos,null);
					}
					else
					{
						c.drawBitmap(mBitmapBack,-mOffset * mBackFactor,mBackYPos,null);
					}
				}
			}
			finally{
				// The finally block posts the frame even if drawing throws, but only when a canvas
				// was actually locked.
				if( c != null )
				{
					aHolder.unlockCanvasAndPost(c);
				}
			}
		}

		private void changeStageBitmap(Context aContext)
		{
			int index;
			index = SharedPreference.read(aContext,Config.PREF_KEY_WALLPAPER,0);
			index++;
			// Toggles between 0 and 1: 0 becomes 1, and a stored value of 1 or more becomes 0.
			if( index > 1)
			{
				index = 0;
			}
			SharedPreference.write(aContext,Config.PREF_KEY_WALLPAPER,index);
			// mBackFactor and mBackYPos keep the values computed for the previous bitmap until the
			// next onSurfaceChanged.
			mBitmapBack.recycle();
			mBitmapBack = getStageBitmap(aContext,index);
		}

		private Bitmap getStageBitmap( Context aContext,int aIndex )
		{
			// Index 0 decodes livewall01; every other value decodes livewall02.
			if( aIndex == 0 )
			{
				return BitmapFactory.decodeResource(aContext.getResources(),R.drawable.livewall01);
			}
			else
			{
				return BitmapFactory.decodeResource(aContext.getResources(),R.drawable.livewall02);
			}
		}
	}
}
