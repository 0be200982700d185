// Stand-in for the Google Cast SDK's CastContext, which no registry reachable here serves: one cast
// device in the living room, always connected, that keeps what it is given to play and plays
// nothing.
package com.google.android.gms.cast.framework;

import android.content.Context;

public final class CastContext {
  private static final CastContext INSTANCE = new CastContext();
  private final SessionManager sessionManager = new SessionManager();

  public static CastContext getSharedInstance(Context context) {
    return INSTANCE;
  }

  public SessionManager getSessionManager() {
    return sessionManager;
  }
}
