// Stand-in for Google Mobile Ads' AdManagerAdView, which no registry reachable here serves: loading
// an ad shows a grey placeholder of the first fixed size, labelled with the ad unit; nothing is
// requested over the network.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdSize;

public final class AdManagerAdView extends FrameLayout {
  private String adUnitId;
  private AdSize[] adSizes = new AdSize[0];
  private AdManagerAdRequest request;

  public AdManagerAdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdSizes(AdSize... adSizes) {
    this.adSizes = adSizes;
  }

  public AdManagerAdRequest getRequest() {
    return request;
  }

  public void loadAd(AdManagerAdRequest request) {
    this.request = request;
    removeAllViews();
    AdSize size = new AdSize(300, 250);
    for (AdSize s : adSizes) {
      if (s.getWidth() > 0) {
        size = s;
        break;
      }
    }
    float density = getResources().getDisplayMetrics().density;
    TextView placeholder = new TextView(getContext());
    placeholder.setText("Ad: " + adUnitId);
    placeholder.setGravity(Gravity.CENTER);
    placeholder.setBackgroundColor(Color.LTGRAY);
    addView(placeholder, new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
  }
}
