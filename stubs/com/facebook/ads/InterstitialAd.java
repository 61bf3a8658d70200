// Stand-in for the Audience Network ads SDK (com.facebook.ads), written for this project from
// its callers: a full-screen ad that never loads. loadAd(config) calls the config's listener
// onError at once (synchronously), so isAdLoaded() stays false and show() is never reached.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /**
     * context and placementId are ignored here, whereas the SDK uses the placement to request ads.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        if (config.listener != null) {
            config.listener.onError(this, new AdError(AdError.NO_AD_SERVICE));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** True: there is never a loaded ad that could still be shown. */
    public boolean isAdInvalidated() {
        return true;
    }

    /** Nothing to show; returns false. */
    public boolean show() {
        return false;
    }

    public static class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static class LoadConfig {
        private final InterstitialAdListener listener;

        LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
