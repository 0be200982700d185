// Stand-in for the IMA SDK's VideoStreamPlayer, which no registry reachable here serves (see
// ImaSdkFactory): the app's player as the SDK drives it.
package com.google.ads.interactivemedia.v3.api.player;

import java.util.HashMap;
import java.util.List;

public interface VideoStreamPlayer {
  void loadUrl(String url, List<HashMap<String, String>> subtitles);

  void addCallback(VideoStreamPlayerCallback callback);

  void removeCallback(VideoStreamPlayerCallback callback);

  void onAdBreakStarted();

  void onAdBreakEnded();

  void onAdPeriodStarted();

  void onAdPeriodEnded();

  void seek(long position);

  VideoProgressUpdate getContentProgress();

  void resume();

  void pause();

  int getVolume();

  interface VideoStreamPlayerCallback {
    void onUserTextReceived(String userText);
  }
}
