// Stand-in for the IMA SDK's AdsLoader, which no registry reachable here serves (see ImaSdkFactory).
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
  void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

  void addAdsLoadedListener(AdsLoadedListener listener);

  String requestStream(StreamRequest streamRequest);

  interface AdsLoadedListener {
    void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
  }
}
