package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry SDK, which no registry here serves: only the members this app calls.
 * build starts the session with the builder's settings and logs it.
 */
public final class FlurryAgent {
    public static class Builder {
        private boolean dataSaleOptOut;
        private boolean captureUncaughtExceptions;
        private boolean includeBackgroundSessionsInMetrics;
        private int logLevel;
        private int performanceMetrics;

        public Builder withDataSaleOptOut(boolean optOut) {
            dataSaleOptOut = optOut;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            captureUncaughtExceptions = capture;
            return this;
        }

        public Builder withIncludeBackgroundSessionsInMetrics(boolean include) {
            includeBackgroundSessionsInMetrics = include;
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder withPerformanceMetrics(int metrics) {
            performanceMetrics = metrics;
            return this;
        }

        /**
         * Only logs the settings, unlike the Flurry SDK, whose build initializes the agent and
         * starts sending analytics.
         */
        public void build(Context context, String apiKey) {
            Log.i("FlurryAgent", "Session started for " + apiKey + " (log level " + logLevel
                    + ", data sale opt-out " + dataSaleOptOut + ", capture exceptions " + captureUncaughtExceptions
                    + ", background sessions " + includeBackgroundSessionsInMetrics
                    + ", performance metrics " + performanceMetrics + ")");
        }
    }
}
