// Stand-in for the Google Cast SDK's RemoteMediaClient (see CastContext): it keeps the media the
// cast device was last given.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

public final class RemoteMediaClient {
  private MediaInfo mediaInfo;

  public void load(MediaInfo mediaInfo) {
    this.mediaInfo = mediaInfo;
  }

  public MediaInfo getMediaInfo() {
    return mediaInfo;
  }
}
