// Stand-in for the IMA SDK's AdErrorEvent, which no registry reachable here serves (see ImaSdkFactory).
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
  AdError getError();

  interface AdErrorListener {
    void onAdError(AdErrorEvent adErrorEvent);
  }
}
