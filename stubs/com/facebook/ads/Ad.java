// Stand-in for the Audience Network ads SDK (com.facebook.ads), written for this project from
// its callers: no ad service exists in this build. Ad marks the objects that are ads
// (AdView, InterstitialAd); listener callbacks receive them.
package com.facebook.ads;

public interface Ad {
}
