// Stand-in for the Audience Network ads SDK (com.facebook.ads), written for this project from
// its callers: a banner slot. It is an empty View as tall as the banner size (in dp) that
// draws nothing; loadAd() reports an AdError to the attached listener, if any.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener listener;

    /**
     * placementId is ignored here, whereas the SDK uses it to choose which ads to request.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** There is no ad service: the listener attached so far (if any) gets onError. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError(AdError.NO_AD_SERVICE));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** withAdListener attaches the listener to this view at once; build() is optional. */
    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig();
        }
    }

    public static class LoadConfig {
    }
}
