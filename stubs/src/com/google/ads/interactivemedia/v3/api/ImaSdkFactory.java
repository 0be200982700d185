// Stand-in for the IMA SDK (interactive media ads, dynamic ad insertion), which no registry
// reachable here serves: its ads loaders keep each stream request they are given and answer it, on
// the main thread, with an ad error, as the SDK does when no stream can be had; nothing is
// requested over the network.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import java.util.ArrayList;
import java.util.List;

public final class ImaSdkFactory {
  private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();
  private final List<StreamRequest> streamRequests = new ArrayList<>();

  public static ImaSdkFactory getInstance() {
    return INSTANCE;
  }

  public static StreamDisplayContainer createStreamDisplayContainer(ViewGroup container, VideoStreamPlayer player) {
    return new StreamDisplayContainer() {};
  }

  public ImaSdkSettings createImaSdkSettings() {
    return new ImaSdkSettings() {};
  }

  public AdsRenderingSettings createAdsRenderingSettings() {
    return new AdsRenderingSettings() {};
  }

  public StreamRequest createLiveStreamRequest(String assetKey, String apiKey) {
    return new StreamRequest(assetKey);
  }

  /** The stream requests the ads loaders were given, oldest first. */
  public List<StreamRequest> getStreamRequests() {
    return streamRequests;
  }

  public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, StreamDisplayContainer container) {
    return new AdsLoader() {
      private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

      @Override
      public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
      }

      @Override
      public void addAdsLoadedListener(AdsLoadedListener listener) {}

      @Override
      public String requestStream(StreamRequest streamRequest) {
        streamRequests.add(streamRequest);
        AdError error = new AdError("No stream for asset " + streamRequest.getAssetKey());
        new Handler(Looper.getMainLooper()).post(() -> {
          for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
            listener.onAdError(() -> error);
          }
        });
        return "";
      }
    };
  }
}
