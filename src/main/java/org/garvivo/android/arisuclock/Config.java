/*
 * Holds the app's shared constants: a content URI and two scheme strings, preference keys, ad
 * identifiers, store links, lookup tables of drawable IDs for character animation frames and clock
 * glyphs, and two message tables. The drawable tables are indexed first by a row, meaning a
 * character or a clock style, then by a frame, digit or glyph. sGifAnimeRes and sGifAnimeInterval
 * are built as pairs, so that the same two indices pick a frame and its display time, which is the
 * form GifImageView.setData reads with one shared index. LiveWallpaperService reads and writes
 * PREF_KEY_WALLPAPER from here.
 */
package org.garvivo.android.arisuclock;

import android.net.Uri;

public class Config
{
	/**
	 * Parsed once at class load: a content URI whose authority is the app's package name, with no
	 * path.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://org.garvivo.android.arisuclock");
	public static final String URI_SCHEME1 = "arisuclock1";
	public static final String URI_SCHEME2 = "arisuclock2";

	/**
	 * Preference keys. PREF_KEY_WALLPAPER stores an int that LiveWallpaperService reads to pick
	 * its background and toggles between 0 and 1 on a double tap.
	 */
	public static final String PREF_KEY_WALLPAPER	= "pref_key_wallpaper";
	public static final String PREF_KEY_CLOCK_STYLE	= "pref_key_clock_style";
	public static final String PREF_KEY_CLOCK_FONT	= "pref_key_clock_font";
	public static final String PREF_KEY_INDEX		= "pref_key_index";
	public static final String PREF_KEY_TIME		= "pref_key_time";

	//AdMakerのIDとAPIキーをセットしてください。
	public static final String ADMAKER_SITEID = "YOUR_ADMAKER_SITEID";
	public static final String ADMAKER_ZONEID = "YOUR_ADMAKER_ZONEID";
	public static final String ADMAKER_URL = "http://images.ad-maker.info/apps/YOUR_ADMAKER_APP_ID.html";

	//Link
	private static final String BASE_PUB			= "http://apps.example/lite/market.php?from=arisuclock&type=pub&val=";
	private static final String BASE_DETAIL			= "http://apps.example/lite/market.php?from=arisuclock&type=detail&val=";
	/**
	 * Each link joins a private base with a publisher or package value at class load; the type
	 * parameter is pub for publisher pages and detail for single app pages.
	 */
	public static final String LINK_GARVIVO		= BASE_PUB+"sample.publisher.one";
	public static final String LINK_BAROKWARKS		= BASE_PUB+"samplepublishertwo";
	public static final String LINK_URUMADELVI		= BASE_PUB+"Sample Publisher Three";

	public static final String LINK_THIS_APP		= BASE_DETAIL+"org.garvivo.android.arisuclock";
	public static final String LINK_PESO_MAWASHI	= BASE_DETAIL+"org.garvivo.android.pesomawashi";	//pesoまわし
	public static final String LINK_PESO_MEMO		= BASE_DETAIL+"org.garvivo.android.pesomemo";	//pesoめも
	public static final String LINK_PESO_CLOCK		= BASE_DETAIL+"org.garvivo.android.pesoclocklite";
	public static final String LINK_FULL_VERSION	= BASE_DETAIL+"org.garvivo.android.arisuclockfull";

	/**
	 * Four frame sequences of 4, 9, 9 and 7 drawables. Rows 0 and 3 equal those in sGifAnimeRes;
	 * rows 1 and 2 hold the same frames rotated to begin at the _04s frame instead of _01s.
	 */
	public static final int sArisuWidgetRes[][] =
	{
		{
			R.drawable.alice1_01s,
			R.drawable.alice1_02s,
			R.drawable.alice1_03s,
			R.drawable.alice1_04s,
		},
		{
			R.drawable.alice2_04s,
			R.drawable.alice2_05s,
			R.drawable.alice2_06s,
			R.drawable.alice2_05s,
			R.drawable.alice2_04s,
			R.drawable.alice2_03s,
			R.drawable.alice2_01s,
			R.drawable.alice2_01s,
			R.drawable.alice2_03s,
		},
		{
			R.drawable.alice3_04s,
			R.drawable.alice3_05s,
			R.drawable.alice3_06s,
			R.drawable.alice3_05s,
			R.drawable.alice3_04s,
			R.drawable.alice3_03s,
			R.drawable.alice3_01s,
			R.drawable.alice3_01s,
			R.drawable.alice3_03s,
		},
		{
			R.drawable.alice4_01s,
			R.drawable.alice4_02s,
			R.drawable.alice4_03s,
			R.drawable.alice4_04s,
			R.drawable.alice4_03s,
			R.drawable.alice4_04s,
			R.drawable.alice4_03s,
		},
	};

	public static final int sMaxCount[] = { 16,18,18,21 };
	/**
	 * Indexed [style][digit]. Entries 0 to 9 are the digit images of one style, and index 10 is
	 * the same dummy drawable in every row, so each row has 11 entries.
	 */
	public static final int sClockRes[][] =
	{
		{
			R.drawable.f_0,
			R.drawable.f_1,
			R.drawable.f_2,
			R.drawable.f_3,
			R.drawable.f_4,
			R.drawable.f_5,
			R.drawable.f_6,
			R.drawable.f_7,
			R.drawable.f_8,
			R.drawable.f_9,
			R.drawable.dummy,
		},
		{
			R.drawable.g_0,
			R.drawable.g_1,
			R.drawable.g_2,
			R.drawable.g_3,
			R.drawable.g_4,
			R.drawable.g_5,
			R.drawable.g_6,
			R.drawable.g_7,
			R.drawable.g_8,
			R.drawable.g_9,
			R.drawable.dummy,
		},
		{
			R.drawable.s_0,
			R.drawable.s_1,
			R.drawable.s_2,
			R.drawable.s_3,
			R.drawable.s_4,
			R.drawable.s_5,
			R.drawable.s_6,
			R.drawable.s_7,
			R.drawable.s_8,
			R.drawable.s_9,
			R.drawable.dummy,
		},
		{
			R.drawable.d_0,
			R.drawable.d_1,
			R.drawable.d_2,
			R.drawable.d_3,
			R.drawable.d_4,
			R.drawable.d_5,
			R.drawable.d_6,
			R.drawable.d_7,
			R.drawable.d_8,
			R.drawable.d_9,
			R.drawable.dummy,
		},
	};

	/**
	 * Same row order as sClockRes; column 0 holds the style's _am drawable and column 1 its _pm
	 * drawable.
	 */
	public static final int sClockAmPmRes[][] =
	{
		{
			R.drawable.f_am,
			R.drawable.f_pm,
		},
		{
			R.drawable.g_am,
			R.drawable.g_pm,
		},
		{
			R.drawable.s_am,
			R.drawable.s_pm,
		},
		{
			R.drawable.d_am,
			R.drawable.d_pm,
		},
	};

	/**
	 * One colon drawable per style, in the same row order as sClockRes.
	 */
	public static final int sClockColonRes[] =
	{
		R.drawable.f_colon,
		R.drawable.g_colon,
		R.drawable.s_colon,
		R.drawable.d_colon,
	};

	/**
	 * Japanese message strings, 24 entries, written with full-width punctuation.
	 */
	public static final String sMessage[] =
	{
		"よく私の馬力を聞かれるけど、１０万って答えると喜ばれる。",
		"ロボットにも働く権利はあるよね。",
		"あなたに時間を教える事が私の仕事です。",
		"私には鼻が無い。コピーロボットとしては失格ね。",
		"あなたの知能を測っても良いですか？",
		"戦闘力を数値で表すこ事はとても難しいです。",
		"ロボットにも遊ぶ権利はあるよね？",
		"このまえガソリンをプレゼントされました。",
		"このまえガソリンをプレゼントされました。食べられません！",
		"静電気は恐いけど、ランドセルには下敷きを入れたいです。",
		"ロケットパンチで飛ばした手が、宅配便で戻って来ました。親切な人がいるものです。",
		"足の裏からジェットが出て飛びます。だからガムは踏みたくありません。",
		"世界平和を願います。",
		"私を兵器と呼ばないで！",
		"誰かが私の事をアイアン・ガールと呼んでいました。",
		"誰かが私の事をアイアン・ガールと呼んでいました。　レディーだよ！",
		"ニトロ………よ、よだれが。",
		"目からビーム！　めったに出さないよ。",
		"お相撲さんと腕相撲をしたけど、彼のプライドをズタズタにしてやったわ！",
		"たまに私の中の翻訳機能が正常に働きません。",
		"白馬に乗った王子様に興味はありません！",
		"ラーメンは奥深い食べ物らしいよ！",
		"耳に鉛筆を入れると、削れる機能が欲しい。",
		"緑色のアイツ…気になる。",
	};

	public static final String sMessageEn[] =
	{
		"I am often asked the horsepower. It is pleased when answering as 100,000.",
		"There is a right that the robot also works.",
		"It is my work to teach you time.",
		"I do not have the nose. ",
		"May I measure your intelligence?",
		"It is difficult to show the fighting power by the numerical value. ",
		"The robot also has the right to play. ",
		"I was presented gasoline. ",
		"I was presented gasoline. "	  + '\u3000' + "I cannot eat it. ",
		"Static electricity is scared."    + '\u3000' + "I want to put the a celluloid board laid under written paper in the satchel.",
		"The hand that had flown by the rocket punch returned by the courier service. It is the one where the kindly creature exists. ",
		"The jet leaves the sole and it flies. Therefore, I do not want to step on the chewing gum. ",
		"I wish the global peace. ",
		"Please do not call me arms. ",
		"Someone was calling my thing an iron girl.",
		"Someone was calling my thing an iron girl."  + '\u3000' + "I am a lady. ",
		"Beam from eyes. It rarely puts it out. ",
		"I arm-wrestled with the wrestler. " +  '\u3000' + "I damaged his pride. ",
		"The translation function in me doesn't often work normally. ",
		"I am not interested in the prince who rid on the white horse.",
		"The ramen seems to be deep food.",
		"I want the function that it is cut down when the pencil is put in the ear.",
		"I am minding him. He is green. ",
	};

	/**
	 * Indexed [character][frame]. Each row is one loop that GifImageView plays in order and then
	 * wraps back to frame 0. Rows 1 and 2 run from _01s up to _06s and back down to _01s; row 3
	 * alternates between _03s and _04s after its first two frames.
	 */
	public static int sGifAnimeRes[][] =
	{
		{
			R.drawable.alice1_01s,
			R.drawable.alice1_02s,
			R.drawable.alice1_03s,
			R.drawable.alice1_04s,
		},
		{
			R.drawable.alice2_01s,
			R.drawable.alice2_03s,
			R.drawable.alice2_04s,
			R.drawable.alice2_05s,
			R.drawable.alice2_06s,
			R.drawable.alice2_05s,
			R.drawable.alice2_04s,
			R.drawable.alice2_03s,
			R.drawable.alice2_01s,
		},
		{
			R.drawable.alice3_01s,
			R.drawable.alice3_03s,
			R.drawable.alice3_04s,
			R.drawable.alice3_05s,
			R.drawable.alice3_06s,
			R.drawable.alice3_05s,
			R.drawable.alice3_04s,
			R.drawable.alice3_03s,
			R.drawable.alice3_01s,
		},
		{
			R.drawable.alice4_01s,
			R.drawable.alice4_02s,
			R.drawable.alice4_03s,
			R.drawable.alice4_04s,
			R.drawable.alice4_03s,
			R.drawable.alice4_04s,
			R.drawable.alice4_03s,
		},
	};

	/**
	 * Delays in milliseconds for the frame at the same position in sGifAnimeRes, handed to
	 * Handler.postDelayed. Each row must be at least as long as its frame row; here they match at
	 * 4, 9, 9 and 7. One loop of row 0 lasts 80+160+80+160 = 480 ms, and one loop of row 1 lasts
	 * 640 + 8×80 = 1280 ms.
	 */
	public static int sGifAnimeInterval[][] =
	{
		{
			80,160,80,160,
		},
		{
			640,80,80,80,80,80,80,80,80,
		},
		{
			640,80,80,80,80,80,80,80,80,
		},
		{
			410,80,480,80,160,80,160,
		},
	};
}
