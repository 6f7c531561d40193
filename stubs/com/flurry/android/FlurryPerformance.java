package com.flurry.android;

/** Stand-in for the Flurry SDK, which no registry here serves: only the members this app calls. */
public final class FlurryPerformance {
    public static final int ALL = 3;
}
