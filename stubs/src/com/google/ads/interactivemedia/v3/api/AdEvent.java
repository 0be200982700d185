// Stand-in for the IMA SDK's AdEvent, which no registry reachable here serves (see ImaSdkFactory).
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
  AdEventType getType();

  interface AdEventListener {
    void onAdEvent(AdEvent adEvent);
  }

  enum AdEventType {
    AD_PROGRESS,
  }
}
