// Stand-in for the Audience Network ads SDK (com.facebook.ads), written for this project from
// its callers: the listener of a full-screen ad. Display/dismiss are never called here,
// because no ad ever loads.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
