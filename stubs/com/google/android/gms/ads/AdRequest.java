// Stand-in for the Google Mobile Ads AdRequest: not the real library. Only the builder the app calls.
package com.google.android.gms.ads;

/**
 * An ad request. It carries no targeting here; it is only handed to the load calls.
 */
public class AdRequest {

    /** Error code reported when no ad came back for a request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
