// Stand-in for the IMA SDK's StreamDisplayContainer, which no registry reachable here serves (see
// ImaSdkFactory).
package com.google.ads.interactivemedia.v3.api;

public interface StreamDisplayContainer {}
