// Stand-in for the Google Cast SDK's CastSession (see CastContext).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastSession {
  private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

  public RemoteMediaClient getRemoteMediaClient() {
    return remoteMediaClient;
  }
}
