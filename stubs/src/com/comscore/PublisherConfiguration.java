// Stand-in for the Comscore analytics SDK, which no registry reachable here serves: a publisher's
// id and persistent labels.
package com.comscore;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a publisher id and one label map. Each persistentLabels call on the Builder merges into
 * that map, and build hands the same map to the new object without copying it, so using a builder
 * again after build changes earlier results. Analytics.Configuration.addClient reads the labels
 * through the package-private getter.
 */
public final class PublisherConfiguration {
  private final String publisherId;
  private final Map<String, String> persistentLabels;

  private PublisherConfiguration(String publisherId, Map<String, String> persistentLabels) {
    this.publisherId = publisherId;
    this.persistentLabels = persistentLabels;
  }

  Map<String, String> getPersistentLabels() {
    return persistentLabels;
  }

  public static final class Builder {
    private String publisherId;
    private final Map<String, String> persistentLabels = new HashMap<>();

    public Builder publisherId(String publisherId) {
      this.publisherId = publisherId;
      return this;
    }

    public Builder persistentLabels(Map<String, String> labels) {
      persistentLabels.putAll(labels);
      return this;
    }

    public PublisherConfiguration build() {
      return new PublisherConfiguration(publisherId, persistentLabels);
    }
  }
}
