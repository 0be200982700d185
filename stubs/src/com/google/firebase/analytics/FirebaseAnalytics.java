// Stand-in for Firebase Analytics, which no registry reachable here serves: it keeps each logged
// event in memory and in the log, and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
  private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
  private final List<String> loggedEvents = new ArrayList<>();

  public static FirebaseAnalytics getInstance(Context context) {
    return INSTANCE;
  }

  public void logEvent(String name, Bundle params) {
    String event = name + " " + params;
    loggedEvents.add(event);
    Log.d("FirebaseAnalytics", event);
  }

  public List<String> getLoggedEvents() {
    return loggedEvents;
  }
}
