/*
 * Opens a message and settings screen for one clock widget, whose id is the number at the end of
 * the launching intent's data URI. If more than ten minutes have passed since the last message, it
 * shows a dated random message with a random GIF and reveals its text and OK button in timed
 * steps; otherwise it shows a plain screen. Both screens offer 12/24-hour and font choices, saved
 * through SharedPreference under keys suffixed with the widget id, plus banners, address buttons
 * and an alarm shortcut. onResume and onPause start and stop the GIF, and onClick saves choices or
 * opens addresses.
 */
package org.garvivo.android.arisuclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MessageActivity extends Activity implements View.OnClickListener 
{
  /**
   * Appended to each preference key, so every widget keeps its own clock style and font.
   */
  private int mAppWidgetId;
  /**
   * Set only on the message path of setupViews; it stays null on the plain path, which is why
   * onResume and onPause test it.
   */
  private GifImageView mGif = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Uri uri = getIntent().getData();
    // ContentUris.parseId reads the last path segment as a number, so the URI must end in the
    // widget id; the long is narrowed to int.
    mAppWidgetId = (int)ContentUris.parseId(uri);
    
    setupViews();
    
    AdManager ad = new AdManager(this);
    ad.start();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // onResume also runs right after onCreate, so this is where the animation first starts, and
    // where it restarts after onPause stopped it.
    if(mGif != null) {
      mGif.start();
    }
  }
  
  @Override
  public void onPause() {
    super.onPause();
    if(mGif != null) {
      mGif.stop();
    }
  }

  
  private void setupViews()
  {
    setContentView(R.layout.message);

    LinearLayout layoutMessage;
    LinearLayout layoutNoMessage;
    LinearLayout layoutRetry;
    
    boolean messageFlag = false;

    // ペソの前回起動時間をSharedPreferencesから取得する
    long now = new Date().getTime();
    // A default of 0 makes a first launch pass the ten-minute test below.
    long pastTime = SharedPreference.read(this, "pref_key_time", (long)0);
    
    // 60 * 10 * 1000 = 600000 ms; Math.abs also accepts a stored time in the future, e.g. after
    // the device clock moved back. Example: shown at minute 0, opened at minute 5 gives the plain
    // screen and keeps the stored time; opened at minute 11 shows a message and stores minute 11.
    if(Math.abs(now - pastTime) > 60 * 10 * 1000) {
      messageFlag = true;
      SharedPreference.write(this, "pref_key_time", now);
    }
    
    boolean isJapan = Util.isJapan();
    if(messageFlag) {
      layoutMessage = findViewById(R.id.LayoutNoMessage);
      layoutMessage.setVisibility(View.GONE);
      layoutMessage = findViewById(R.id.LayoutMessage);
      layoutMessage.setVisibility(View.VISIBLE);
      layoutNoMessage = findViewById(R.id.LayoutAgain);
      layoutNoMessage.setVisibility(View.VISIBLE);
      
      Calendar cal = Calendar.getInstance();
      int weekDay = cal.get(Calendar.DAY_OF_WEEK);
      
      TextView dateView = findViewById(R.id.TextDate);
      dateView.setText(Util.getDateStr(isJapan));
      
      TextView dayView = findViewById(R.id.TextDay);
      dayView.setText(Util.getWeekDay(isJapan));
      // Only Saturday and Sunday get a colour; other days keep the layout's text colour.
      if(weekDay == Calendar.SATURDAY) {
        dayView.setTextColor(Color.BLUE);
      }
      else if(weekDay == Calendar.SUNDAY) {
        dayView.setTextColor(Color.RED);
      }
      
      final TextView textMessage = findViewById(R.id.TextMessage);
      final TextView textAgain = findViewById(R.id.TextAgain);
      final ImageButton btnAgainOk = findViewById(R.id.ButtonAgainOK);
      btnAgainOk.setOnClickListener(this);

      String message = getMessage();
      textMessage.setText(message);
      
      // The same index selects both the GIF resource and its interval, so sGifAnimeRes and
      // sGifAnimeInterval are read as parallel arrays.
      int num = Util.getRandomNumber(Config.sGifAnimeRes.length, -1);
      mGif = findViewById(R.id.GifPeso);
      mGif.setData(Config.sGifAnimeRes[num], Config.sGifAnimeInterval[num]);

      // Reveal the message, the "again" text and the OK button one after another
      Runnable runnable0 = new Runnable() {
        public void run() {
          textMessage.setVisibility(View.VISIBLE);
        }
      };
      Runnable runnable1 = new Runnable() {
        public void run() {
          textAgain.setVisibility(View.VISIBLE);
        }
      };
      Runnable runnable2 = new Runnable() {
        public void run() {
          btnAgainOk.setVisibility(View.VISIBLE);
        }
      };
      // All delays count from setupViews, not from each other: the message appears after 2 s, the
      // again text after 4 s, the OK button after 5 s; a Handler created here runs its runnables
      // on the main thread, so they may change views.
      Handler handler0 = new Handler();
      handler0.postDelayed(runnable0, 2000);
      
      Handler handler1 = new Handler();
      handler1.postDelayed(runnable1, 4000);
      
      Handler handler2 = new Handler();
      handler2.postDelayed(runnable2, 5000);
      
    }
    else {
      // Plain path: only the no-message layout is shown, with a close button and a button for the
      // full-version address.
      layoutMessage = findViewById(R.id.LayoutNoMessage);
      layoutMessage.setVisibility(View.VISIBLE);
      layoutNoMessage = findViewById(R.id.LayoutMessage);
      layoutNoMessage.setVisibility(View.GONE);
      layoutRetry = findViewById(R.id.LayoutAgain);
      layoutRetry.setVisibility(View.GONE);
      
      ImageButton btn = findViewById(R.id.ButtonNoMessageOK);
      btn.setOnClickListener(this);

      Button btn2 = findViewById(R.id.ButtonFull);
      btn2.setOnClickListener(this);
    }
    
    // true means 24-hour; a widget with no stored value starts on 12-hour.
    boolean is24 = SharedPreference.read(this, "pref_key_clock_style" + mAppWidgetId, false);
    RadioGroup group = findViewById(R.id.RadioGroup);
    if(is24) {
      group.check(R.id.Radio24);
    }
    else {
      group.check(R.id.Radio12);
    }
    
    ImageButton btnClockStyle = findViewById(R.id.ButtonClockStyleOK);
    btnClockStyle.setOnClickListener(this);
    
    // A stored font 0 to 3 maps to RadioType1 to RadioType4; any other value leaves the group with
    // nothing checked.
    int style = SharedPreference.read(this, "pref_key_clock_font" + mAppWidgetId, 0);
    RadioGroup group2 = findViewById(R.id.RadioGroup2);
    if(style == 0) {
      group2.check(R.id.RadioType1);
    } else if(style == 1) {
      group2.check(R.id.RadioType2);
    } else if(style == 2) {
      group2.check(R.id.RadioType3);
    } else if(style == 3) {
      group2.check(R.id.RadioType4);
    }
    
    ImageButton btnClockFont = findViewById(R.id.ButtonClockFontOK);
    btnClockFont.setOnClickListener(this);
    
    Button btnOtherApp = findViewById(R.id.ButtonPeso);
    btnOtherApp.setOnClickListener(this);
    
    ImageView clockBannerView = findViewById(R.id.ImageClockBanner);
    ImageView memoBannerView = findViewById(R.id.ImageMemoPad);
    ImageView mawashiBannerView = findViewById(R.id.ImagePesoMawashi);
    ImageButton reviewBtn = findViewById(R.id.ButtonCheckUpdate);
    // Same locale-based image choice as the launcher screen, without the large top banner.
    if(isJapan) {
      clockBannerView.setImageResource(R.drawable.peso_clock);
      memoBannerView.setImageResource(R.drawable.peso_memo_07);
      mawashiBannerView.setImageResource(R.drawable.pesomawashi_bnr);
      reviewBtn.setImageResource(R.drawable.review);
    } else {
      clockBannerView.setImageResource(R.drawable.peso_clock_en);
      memoBannerView.setImageResource(R.drawable.peso_memo_07_en);
      mawashiBannerView.setImageResource(R.drawable.pesomawashi_bnr_en);
      reviewBtn.setImageResource(R.drawable.review_en);
    }
    clockBannerView.setOnClickListener(this);
    memoBannerView.setOnClickListener(this);
    mawashiBannerView.setOnClickListener(this);
    reviewBtn.setOnClickListener(this);
    
    Button btnAlarm = findViewById(R.id.ButtonAlarm);
    btnAlarm.setOnClickListener(this);
    
    return;
  }
  
  /**
   * Static and chosen by locale alone: Locale.JAPAN.equals needs an exact ja_JP default, so
   * Japanese with another or no country gets the English list.
   */
  public static String getMessage()
  {
    String message;
    if(Locale.JAPAN.equals(Locale.getDefault())) {
      int num = Util.getRandomNumber(Config.sMessage.length, -1);
      message = Config.sMessage[num];
    }
    else {
      int num = Util.getRandomNumber(Config.sMessageEn.length, -1);
      message = Config.sMessageEn[num];
    }
    return message;
  }
  
  @Override
  public void onClick(View v) {
    int id = v.getId();

    // Branches without return fall through to the final return, which has the same effect.
    if(id == R.id.ButtonNoMessageOK) {
      finish();
    }
    else if (id == R.id.ButtonFull) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=detail&val=org.garvivo.android.arisuclockfull";
      Util.startActivity(this, url);
    }
    else if (id == R.id.ButtonAgainOK) {
      finish();
    }
    else if(id == R.id.ButtonClockStyleOK) {
      RadioGroup group = findViewById(R.id.RadioGroup);
      int checkedId = group.getCheckedRadioButtonId();
      // Any checked id other than Radio12, including none (-1), saves 24-hour.
      if(checkedId == R.id.Radio12) {
        SharedPreference.write(this, "pref_key_clock_style" + mAppWidgetId, false);
      }
      else {
        SharedPreference.write(this, "pref_key_clock_style" + mAppWidgetId, true);
      }
      
      finish();
    }
    else if(id == R.id.ButtonClockFontOK) {
      RadioGroup group2 = findViewById(R.id.RadioGroup2);
      int checkedId2 = group2.getCheckedRadioButtonId();

      // Only RadioType1 to RadioType3 save a value and close; RadioType4 saves nothing and keeps
      // the screen open behind a dialog whose yes button opens a fixed address; with nothing
      // checked, no branch runs.
      if(checkedId2 == R.id.RadioType1) {
        SharedPreference.write(this, "pref_key_clock_font" + mAppWidgetId, 0);
        finish();
      } else if(checkedId2 == R.id.RadioType2) {
        SharedPreference.write(this, "pref_key_clock_font" + mAppWidgetId, 1);
        finish();
      } else if(checkedId2 == R.id.RadioType3) {
        SharedPreference.write(this, "pref_key_clock_font" + mAppWidgetId, 2);
        finish();
      } else if(checkedId2 == R.id.RadioType4) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.icon);
        builder.setMessage(R.string.error);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            String url = "http://apps.example/lite/market.php?from=arisuclock&type=pub&val=peso.apps.pub.arts";
            Util.startActivity(MessageActivity.this, url);
          }
        });
        builder.setNegativeButton(getString(R.string.no), null);
        builder.show();
      }
    }
    else if (id == R.id.ButtonPeso) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=pub&val=peso.apps.pub.arts";
      Util.startActivity(this, url);
    }
    else if(id == R.id.ImageClockBanner) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=detail&val=org.garvivo.android.pesoclocklite";
      Util.startActivity(this, url);
      return;
    }
    else if(id == R.id.ImageMemoPad) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=detail&val=org.garvivo.android.pesomemo";
      Util.startActivity(this, url);
      return;
    }
    else if(id == R.id.ButtonCheckUpdate) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=detail&val=org.garvivo.android.arisuclock";
      Util.startActivity(this, url);
      return;
    }
    else if(id == R.id.ImagePesoMawashi) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=detail&val=org.garvivo.android.pesomawashi";
      Util.startActivity(this, url);
      return;
    }
    else if(id == R.id.ButtonAlarm) {
      try {
        // If no installed app handles ACTION_SET_ALARM, startActivity throws
        // ActivityNotFoundException; the catch shows a notice instead, and its OK button only
        // dismisses it.
        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
        startActivity(intent);
      }
      catch(Exception e) {
        AlertDialog alert = new AlertDialog.Builder(this).setTitle(R.string.app_name).setIcon(R.drawable.icon).setMessage(R.string.alarm_limited_msg).create();
        alert.setButton("OK", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
          }
        });
        alert.show();        
      }
    }
    return;
  }
}
