// Stand-in for the Google Cast SDK's MediaInfo, which no registry reachable here serves: what is
// sent to the cast device, a URL and how it streams.
package com.google.android.gms.cast;

public final class MediaInfo {
  public static final int STREAM_TYPE_BUFFERED = 1;
  public static final int STREAM_TYPE_LIVE = 2;

  private final String contentId;
  private int streamType = STREAM_TYPE_BUFFERED;

  private MediaInfo(String contentId) {
    this.contentId = contentId;
  }

  public String getContentId() {
    return contentId;
  }

  public int getStreamType() {
    return streamType;
  }

  public static final class Builder {
    private final MediaInfo info;

    public Builder(String contentId) {
      info = new MediaInfo(contentId);
    }

    public Builder setStreamType(int streamType) {
      info.streamType = streamType;
      return this;
    }

    public MediaInfo build() {
      return info;
    }
  }
}
