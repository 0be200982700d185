// Stand-in for Google Mobile Ads' AdManagerAdRequest, which no registry reachable here serves: it
// only keeps its custom targeting.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

public final class AdManagerAdRequest {
  private final Bundle customTargeting;

  private AdManagerAdRequest(Bundle customTargeting) {
    this.customTargeting = customTargeting;
  }

  public Bundle getCustomTargeting() {
    return customTargeting;
  }

  public static final class Builder {
    private final Bundle targeting = new Bundle();

    public Builder addCustomTargeting(String key, String value) {
      targeting.putString(key, value);
      return this;
    }

    public AdManagerAdRequest build() {
      return new AdManagerAdRequest(targeting);
    }
  }
}
