// Stand-in for the IMA SDK's VideoProgressUpdate, which no registry reachable here serves (see
// ImaSdkFactory).
package com.google.ads.interactivemedia.v3.api.player;

public final class VideoProgressUpdate {
  public VideoProgressUpdate(long currentTimeMs, long durationMs) {}
}
