/*
 * Turns the end of the privacy options form into one text result for callback. With no form error,
 * the UMP consent status is checked first and then ConsentHelper reads the stored consent strings
 * to choose between personalized, non-personalized or no ads. A form error skips all of those
 * checks and reports its message.
 */
package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;
import consent.ConsentHelperCompanion;
import kotlin.jvm.functions.Function1;

/**
 * Handles dismissal of the privacy options form and reports a text outcome to callback:
 * "PERSONALIZED", "NON_PERSONALIZED", "User does not allow ads", or an error message, once per
 * dismissal.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Activity activity;
    public final Function1 callback;

    public ConsentDismissListener(Activity activity, Function1 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (formError == null) {
            ConsentHelperCompanion provider = ConsentHelper.consentProvider;
            // Status 1 is NOT_REQUIRED in the UMP ConsentStatus constants, so a user who needs no
            // consent gets PERSONALIZED without the stored strings being read.
            if (provider.getInstance(activity).consentInformation.getConsentStatus() == 1) {
                callback.invoke("PERSONALIZED");
            } else {
                provider.getInstance(activity);
                // Personalized is tested first because its required purposes (1, 3, 4) include the
                // only purpose canShowAds requires, so a true result there already implies
                // canShowAds.
                if (!ConsentHelper.canShowPersonalizedAds(activity)) {
                    provider.getInstance(activity);
                    if (ConsentHelper.canShowAds(activity)) {
                        callback.invoke("NON_PERSONALIZED");
                    } else {
                        callback.invoke("User does not allow ads");
                    }
                } else {
                    callback.invoke("PERSONALIZED");
                }
            }
        } else {
            callback.invoke("Error: " + formError.getMessage());
        }
    }
}
