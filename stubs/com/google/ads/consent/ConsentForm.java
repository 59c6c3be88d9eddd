// Stand-in for Google's old Consent SDK (consent-library, not served here): the consent form. There
// is no user to ask: load() succeeds, show() opens and closes the form at once with the status kept
// by ConsentInformation (UNKNOWN unless a test set another) and no ad-free choice, unless a test
// called chooseAdFree() first.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private static boolean adFreeChoice;

    private final Context context;
    private final ConsentFormListener listener;
    private final boolean adFreeOption;
    private boolean loaded;
    private boolean showing;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.adFreeOption = builder.adFreeOption;
    }

    /** Makes the next closed form report that the user prefers the ad-free version (tests only). */
    public static void chooseAdFree(boolean value) {
        adFreeChoice = value;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onConsentFormLoaded();
            }
        });
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (!loaded) {
            if (listener != null) {
                listener.onConsentFormError("Consent form is not ready to be displayed.");
            }
            return;
        }
        showing = true;
        if (listener != null) {
            listener.onConsentFormOpened();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            showing = false;
            boolean adFree = adFreeOption && adFreeChoice;
            if (listener != null) {
                listener.onConsentFormClosed(ConsentInformation.getInstance(context).getConsentStatus(), adFree);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean adFreeOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            // Kept but never used; the SDK links to it on the form.
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This and the next option do nothing here; the SDK adds these choices to the form.
         */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            adFreeOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
