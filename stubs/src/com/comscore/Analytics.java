// Stand-in for the Comscore analytics SDK, which no registry reachable here serves: it keeps the
// publisher configurations and persistent labels it is given, and measures and sends nothing.
package com.comscore;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
  private static final Configuration CONFIGURATION = new Configuration();

  private Analytics() {}

  public static Configuration getConfiguration() {
    return CONFIGURATION;
  }

  public static void start(Context context) {}

  public static final class Configuration {
    private final List<PublisherConfiguration> clients = new ArrayList<>();
    private final Map<String, String> persistentLabels = new HashMap<>();

    public void addClient(PublisherConfiguration client) {
      clients.add(client);
      persistentLabels.putAll(client.getPersistentLabels());
    }

    public void addPersistentLabels(Map<String, String> labels) {
      persistentLabels.putAll(labels);
    }

    public String getPersistentLabel(String name) {
      return persistentLabels.get(name);
    }
  }
}
