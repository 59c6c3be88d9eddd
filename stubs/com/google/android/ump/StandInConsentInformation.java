// Stand-in for Google's User Messaging Platform (not served here): the one ConsentInformation of the
// process. Defaults: consent REQUIRED and not given, ads may not be requested, privacy options
// required. Only a test's own call changes them (setConsentStatus, setCanRequestAds,
// setPrivacyOptionsRequirementStatus); reset() brings the defaults back.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class StandInConsentInformation implements ConsentInformation {
    public static final StandInConsentInformation INSTANCE = new StandInConsentInformation();

    private int consentStatus;
    private boolean canRequestAds;
    private PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus;

    private StandInConsentInformation() {
        reset();
    }

    public void setConsentStatus(int consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void setCanRequestAds(boolean canRequestAds) {
        this.canRequestAds = canRequestAds;
    }

    public void setPrivacyOptionsRequirementStatus(PrivacyOptionsRequirementStatus status) {
        this.privacyOptionsRequirementStatus = status;
    }

    @Override
    public int getConsentStatus() {
        return consentStatus;
    }

    @Override
    public boolean canRequestAds() {
        return canRequestAds;
    }

    @Override
    public boolean isConsentFormAvailable() {
        // Fixed true; the SDK answers from the last update.
        return true;
    }

    @Override
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsRequirementStatus;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Always succeeds without changing state; onFailure is never called.
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    @Override
    public void reset() {
        consentStatus = ConsentStatus.REQUIRED;
        canRequestAds = false;
        privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
