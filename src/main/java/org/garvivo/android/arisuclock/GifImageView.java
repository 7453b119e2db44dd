/*
 * Plays a frame animation as the view's background: setData loads the frame and delay arrays and
 * shows frame 0, start moves to the next frame, and each step reposts itself on a Handler with
 * that frame's delay until stop cancels it.
 */
package org.garvivo.android.arisuclock;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView
{
	private int[] mIcons;
	private int[] mIconsInterval;
	private int mIndex = 0;

	private final Handler mHandler = new Handler();
    private final Runnable mRunnable = new Runnable()
    {
        public void run()
        {
            mIndex++;
            setIcon();
        }
    };

	public GifImageView( Context context ){
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Both arrays are read with one shared index, so icons_interval must be at least as long as
	 * icons, and icons must be non-empty.
	 */
	public void setData( int[] icons, int[] icons_interval )
	{
		mIcons = icons;
		mIconsInterval = icons_interval;

		mIndex = 0;
		setBackgroundResource( mIcons[mIndex] );
	}

	public boolean start()
	{
		if( mIcons == null || mIconsInterval == null )
		{
			return false;
		}

		// Frame 0 is already showing after setData, so start moves straight to frame 1.
		mIndex++;
		setIcon();
		return true;
	}

	public boolean stop()
	{
		mHandler.removeCallbacks(mRunnable);
		return true;
	}

	private void setIcon()
	{
		if( mIcons != null )
		{
			// Wraps to 0 after the last frame; with 4 frames the index goes 0, 1, 2, 3 and then
			// back to 0.
			if( mIndex >= mIcons.length )
			{
				mIndex = 0;
			}
			setBackgroundResource( mIcons[mIndex] );

			//次のコマ送りイベント。
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, mIconsInterval[mIndex]);
		}
	}
}
