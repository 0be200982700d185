// Stand-in for the IMA SDK's AdsManagerLoadedEvent, which no registry reachable here serves (see
// ImaSdkFactory).
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
  StreamManager getStreamManager();
}
