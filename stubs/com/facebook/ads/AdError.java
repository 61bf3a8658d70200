// Stand-in for the Audience Network ads SDK (com.facebook.ads), written for this project from
// its callers: the error passed to AdListener.onError. In this build every load fails with it.
package com.facebook.ads;

public class AdError {
    public static final String NO_AD_SERVICE = "No ad service is available in this build";

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
