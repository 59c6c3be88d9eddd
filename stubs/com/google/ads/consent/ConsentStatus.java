// Stand-in for Google's old Consent SDK (com.google.android.ads.consent:consent-library), which
// isn't served here: the user's ad-personalisation choice.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
