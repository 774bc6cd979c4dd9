// Stand-in for Google UMP (user-messaging-platform), which is not served here: no consent server is reached.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    private static final FormError OFFLINE = new FormError("No consent server is reachable.");

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                 OnConsentInfoUpdateSuccessListener onSuccess,
                                                 OnConsentInfoUpdateFailureListener onFailure) {
                // Fails at once on the calling thread with the same OFFLINE error, whatever the
                // parameters, where real UMP asks its server and can succeed.
                onFailure.onConsentInfoUpdateFailure(OFFLINE);
            }

            @Override
            public boolean isConsentFormAvailable() { return false; }

            @Override
            public int getConsentStatus() { return ConsentStatus.UNKNOWN; }

            @Override
            public void reset() {}
        };
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        onFailure.onConsentFormLoadFailure(OFFLINE);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
