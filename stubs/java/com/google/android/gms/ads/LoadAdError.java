// Stand-in for the AdMob SDK (play-services-ads), which is not served here: nothing ever loads.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The error every load ends with here: no ad server can be reached. */
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No ad config.");

    public LoadAdError(int code, String message) { super(code, message); }
}
