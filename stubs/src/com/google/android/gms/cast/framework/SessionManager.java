// Stand-in for the Google Cast SDK's SessionManager (see CastContext): the session with the one
// cast device.
package com.google.android.gms.cast.framework;

public final class SessionManager {
  private final CastSession session = new CastSession();

  public CastSession getCurrentCastSession() {
    return session;
  }
}
