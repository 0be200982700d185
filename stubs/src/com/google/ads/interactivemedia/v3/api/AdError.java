// Stand-in for the IMA SDK's AdError, which no registry reachable here serves (see ImaSdkFactory).
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {
  public AdError(String message) {
    super(message);
  }
}
