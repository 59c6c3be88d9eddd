// Stand-in for Google's old Consent SDK (consent-library, not served here). There is no consent
// server: an update reports the status kept here, which starts as UNKNOWN for a request located in
// the EEA (consent required, not given). Only a test's own call changes it (setConsentStatus, as in
// the SDK, and setRequestLocationInEeaOrUnknown).
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;

    private final List<String> testDevices = new ArrayList<>();
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private boolean requestLocationInEeaOrUnknown = true;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (publisherIds == null || publisherIds.length == 0) {
                listener.onFailedToUpdateConsentInfo("No publisher identifiers were given.");
            } else {
                listener.onConsentInfoUpdated(consentStatus);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return requestLocationInEeaOrUnknown;
    }

    public void setRequestLocationInEeaOrUnknown(boolean value) {
        requestLocationInEeaOrUnknown = value;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        // Kept in memory only; the SDK also stores the status on the device.
        this.consentStatus = consentStatus;
    }
}
