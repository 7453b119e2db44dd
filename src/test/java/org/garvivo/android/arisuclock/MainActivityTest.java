/*
 * Robolectric tests of the main screen: language variants of the banners, the page each link
 * opens, the share chooser, and whether every R field maps back to its own resource name. The
 * static helpers here are reused by the widget and message-screen tests.
 */
package org.garvivo.android.arisuclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Prefix of every store or publisher link the screens are expected to open; each expected URL
	 * adds the link type and its value.
	 */
	static final String BASE = "http://apps.example/lite/market.php?from=arisuclock&type=";

	static int shownRes( ImageView aView )
	{
		// The resource id that the view's drawable was created from, as recorded by Robolectric's
		// shadow.
		return shadowOf(aView.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void everyRJavaIdNamesItsOwnResource() throws Exception
	{
		// Walks each resource type class inside R and each of its fields.
		for( Class<?> type : R.class.getClasses() ) {
			for( Field field : type.getFields() ) {
				String name;
				try {
					// Resolves the field's value to a name, such as "pkg:drawable/review", for
					// comparison with the field's own name.
					name = RuntimeEnvironment.getApplication().getResources().getResourceName(field.getInt(null));
				} catch( android.content.res.Resources.NotFoundException e ) {
					continue;	// a resource that no job uses and that is not shipped
				}
				assertEquals(R.class.getPackage().getName() + ":" + type.getSimpleName() + "/" + field.getName(), name);
			}
		}
	}

	/** Each banner's view, Japanese drawable and English drawable. */
	static final int[][] BANNERS = {
		{ R.id.ImageClockBanner, R.drawable.peso_clock, R.drawable.peso_clock_en },
		{ R.id.ImageMemoPad, R.drawable.peso_memo_07, R.drawable.peso_memo_07_en },
		{ R.id.ImagePesoMawashi, R.drawable.pesomawashi_bnr, R.drawable.pesomawashi_bnr_en },
		{ R.id.ButtonCheckUpdate, R.drawable.review, R.drawable.review_en },
	};

	static void assertBanners( android.app.Activity aActivity, boolean aJapan )
	{
		for( int[] banner : BANNERS ) {
			assertEquals(banner[aJapan ? 1 : 2], shownRes(aActivity.findViewById(banner[0])));
		}
	}

	@Test
	public void bannersShowTheirLanguageVariant()
	{
		// Built before the locale is changed, so this screen shows the English variants.
		MainActivity en = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.thumb_large_en, shownRes(en.findViewById(R.id.ImageBanner)));
		assertBanners(en, false);

		// A full language-and-country locale, so the second screen shows the Japanese variants.
		Locale.setDefault(Locale.JAPAN);
		MainActivity ja = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.thumb_large, shownRes(ja.findViewById(R.id.ImageBanner)));
		assertBanners(ja, true);
	}

	static void assertOpens( android.app.Activity aActivity, int aId, String aUrl )
	{
		// performClick returns true only when a click listener ran.
		assertTrue(aActivity.findViewById(aId).performClick());
		Intent started = shadowOf(aActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(aUrl, started.getData().toString());
	}

	@Test
	public void eachLinkOpensItsPage()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertOpens(activity, R.id.ButtonMarket, BASE + "detail&val=org.garvivo.android.arisuclockfull");
		assertOpens(activity, R.id.ButtonPeso, BASE + "pub&val=peso.apps.pub.arts");
		assertOpens(activity, R.id.ImageClockBanner, BASE + "detail&val=org.garvivo.android.pesoclocklite");
		assertOpens(activity, R.id.ImageMemoPad, BASE + "detail&val=org.garvivo.android.pesomemo");
		assertOpens(activity, R.id.ImagePesoMawashi, BASE + "detail&val=org.garvivo.android.pesomawashi");
		assertOpens(activity, R.id.ButtonCheckUpdate, BASE + "detail&val=org.garvivo.android.arisuclock");
		assertOpens(activity, R.id.ImageUrumaDelviBanner, BASE + "pub&val=Example Publisher");
		// The large banner has no link.
		assertFalse(activity.findViewById(R.id.ImageBanner).hasOnClickListeners());
	}

	@Test
	public void shareOpensTheChooserWithTheAppsLink()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.TextShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The app name resolves to its English string, followed by a space and the link.
		assertEquals("Arisu Clock " + Config.LINK_THIS_APP, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
