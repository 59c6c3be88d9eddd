// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served here). There is
// no consent server and no user to ask: the device's consent state is what a test sets on
// StandInConsentInformation (by default consent is required and not given, so no ads may be
// requested). A form "shows" and closes at once, leaving that state as it is, and reports to its
// listener on the main thread like the real form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return StandInConsentInformation.INSTANCE;
    }

    /**
     * Unlike the real form, nothing is shown even when consent is required; listener always gets
     * null.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        StandInConsentInformation info = StandInConsentInformation.INSTANCE;
        FormError error = info.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                ? null : new FormError(2, "Privacy options form is not required.");
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(error));
    }
}
