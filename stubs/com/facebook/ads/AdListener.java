// Stand-in for the Audience Network ads SDK (com.facebook.ads), written for this project from
// its callers: callbacks of an ad load. With no ad service only onError is ever called.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
