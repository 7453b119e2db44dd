/*
 * Shows the app's launcher screen. It inflates the main layout, picks Japanese or other-language
 * images, registers itself as the click listener for the banners and buttons that lead elsewhere,
 * and starts an AdManager. Each tap comes back to onClick, which matches the view id and either
 * opens the share dialog or passes a fixed web address to Util.startActivity.
 */
package org.garvivo.android.arisuclock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class MainActivity extends Activity implements View.OnClickListener
{
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);

    // setupViews runs first, so the layout is in place before AdManager.start is called.
    setupViews();
    
    AdManager ad = new AdManager(this);
    ad.start();
  }
  
  private void setupViews()
  {
    // setContentView must come first: every findViewById below searches this layout and returns
    // null before it is inflated.
    setContentView(R.layout.main);
    
    // One locale check drives every image choice below, so all five images switch language
    // together; bannerView only gets an image and no click listener.
    boolean isJapan = Util.isJapan();

    ImageView bannerView = findViewById(R.id.ImageBanner);
    ImageView clockBannerView = findViewById(R.id.ImageClockBanner);
    ImageView memoBannerView = findViewById(R.id.ImageMemoPad);
    ImageView mawashiBannerView = findViewById(R.id.ImagePesoMawashi);
    ImageButton reviewBtn = findViewById(R.id.ButtonCheckUpdate);
    if(isJapan) {
      bannerView.setImageResource(R.drawable.thumb_large);
      clockBannerView.setImageResource(R.drawable.peso_clock);
      memoBannerView.setImageResource(R.drawable.peso_memo_07);
      mawashiBannerView.setImageResource(R.drawable.pesomawashi_bnr);
      reviewBtn.setImageResource(R.drawable.review);
    } else {
      bannerView.setImageResource(R.drawable.thumb_large_en);
      clockBannerView.setImageResource(R.drawable.peso_clock_en);
      memoBannerView.setImageResource(R.drawable.peso_memo_07_en);
      mawashiBannerView.setImageResource(R.drawable.pesomawashi_bnr_en);
      reviewBtn.setImageResource(R.drawable.review_en);
    }
    clockBannerView.setOnClickListener(this);
    memoBannerView.setOnClickListener(this);
    mawashiBannerView.setOnClickListener(this);
    reviewBtn.setOnClickListener(this);

    ImageView UrumaDelviBannerView = findViewById(R.id.ImageUrumaDelviBanner);
    UrumaDelviBannerView.setOnClickListener(this);
    
    TextView shareBtn = findViewById(R.id.TextShare);
    shareBtn.setOnClickListener(this);
    
    Button marketBtn = findViewById(R.id.ButtonMarket);
    marketBtn.setOnClickListener(this);

    Button pesoBtn = findViewById(R.id.ButtonPeso);
    pesoBtn.setOnClickListener(this);
    
    return;
  }
  
  @Override
  public void onClick(View v)
  {
    // Dispatch is by view id, so a new clickable view needs both a listener in setupViews and a
    // branch here; an id with no branch falls through to the final return and does nothing.
    int id = v.getId();
    if(id == R.id.TextShare) {
      Share.openDialog(this);
      return;
    }
    else if(id == R.id.ButtonMarket) {
      // The address branches differ only in the fixed string passed to Util.startActivity, and
      // each returns at once.
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=detail&val=org.garvivo.android.arisuclockfull";
      Util.startActivity(this, url);
      return;
    }
    else if(id == R.id.ButtonPeso) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=pub&val=peso.apps.pub.arts";
      Util.startActivity(this, url);
      return;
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
    else if(id == R.id.ImagePesoMawashi) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=detail&val=org.garvivo.android.pesomawashi";
      Util.startActivity(this, url);
      return;
    }
    else if(id == R.id.ButtonCheckUpdate) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=detail&val=org.garvivo.android.arisuclock";
      Util.startActivity(this, url);
      return;
    }
    else if(id == R.id.ImageUrumaDelviBanner) {
      String url = "http://apps.example/lite/market.php?from=arisuclock&type=pub&val=Example Publisher";
      Util.startActivity(this, url);
      return;
    }
    return;
  }
}
