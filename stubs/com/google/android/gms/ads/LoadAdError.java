package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls. */
public class LoadAdError extends AdError {
}
