// Stand-in for the IMA SDK's StreamRequest, which no registry reachable here serves (see
// ImaSdkFactory): a live stream's asset key and the ad tag parameters sent with it.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public final class StreamRequest {
  private final String assetKey;
  private Map<String, String> adTagParameters;

  StreamRequest(String assetKey) {
    this.assetKey = assetKey;
  }

  public String getAssetKey() {
    return assetKey;
  }

  public Map<String, String> getAdTagParameters() {
    return adTagParameters;
  }

  public void setAdTagParameters(Map<String, String> adTagParameters) {
    this.adTagParameters = adTagParameters;
  }
}
