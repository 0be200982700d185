// Stand-in for the IMA SDK's StreamManager, which no registry reachable here serves (see
// ImaSdkFactory: no stream is ever loaded).
package com.google.ads.interactivemedia.v3.api;

public interface StreamManager {
  void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

  void addAdEventListener(AdEvent.AdEventListener listener);

  void init();
}
