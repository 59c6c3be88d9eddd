/*
 * Decides from the IAB TCF strings in the app's default shared preferences whether ads, and
 * personalized ads, may be shown. Both checks read four strings and test position 755 of the
 * vendor consent and vendor legitimate-interest strings. They then require some purposes by
 * consent, and purposes 2, 7, 9 and 10 by either consent or legitimate interest. ConsentHelper
 * instances, which hold the UMP ConsentInformation, are obtained through consentProvider.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import consent.ConsentHelperCompanion;
import android.app.Activity;

import com.google.android.ump.ConsentRequestParameters;

import java.util.Collection;
import java.util.List;

public final class ConsentHelper {
    public static volatile ConsentHelper instance;
    public final ConsentInformation consentInformation;
    public static final ConsentHelperCompanion consentProvider = new ConsentHelperCompanion();

    public ConsentHelper(Context context) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        Intrinsics.checkNotNullExpressionValue(consentInformation, "getConsentInformation(...)");
        this.consentInformation = consentInformation;
    }


    /** The one helper of the process (made on first use). */
    public static ConsentHelper getInstance(Context context) {
        return consentProvider.getInstance(context);
    }

    /** Refreshes the consent information from the consent service. */
    public void update(Activity activity) {
        // The update runs asynchronously and both its success and failure callbacks are empty, so
        // the caller learns nothing of the outcome and must read the consent state later.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> { }, error -> { });
    }

    /** The user's stored choice (the TCF strings) lets ads be shown: nothing is left to ask. */
    public static boolean isConsentResolved(Context context) {
        return canShowAds(context);
    }

    public static boolean canShowAds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The package name plus _preferences is the file Android uses for default shared
        // preferences, where the TCF keys are kept.
        String prefsName = context.getPackageName() + "_preferences";
        boolean result = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        String string = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        // A stored null becomes an empty string, and an empty string makes every bit test below
        // false.
        String purposeConsents = string == null ? "" : string;
        String string2 = sharedPreferences.getString("IABTCF_VendorConsents", "");
        String vendorConsents = string2 == null ? "" : string2;
        String string3 = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        String vendorLI = string3 == null ? "" : string3;
        String string4 = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
        String purposeLI = string4 == null ? "" : string4;
        // Vendor consent and vendor legitimate interest are each read from character 755 of their
        // string; a string shorter than 755 characters counts as not set.
        boolean hasVendorConsent = hasConsentBit(755, vendorConsents);
        boolean hasVendorLI = hasConsentBit(755, vendorLI);
        // Example: purposes "1111111111" with the vendor consent bit set passes, since purpose 1
        // is consented and 2, 7, 9 and 10 are each covered by consent; if purpose 7 is 0 in both
        // purpose strings, the result is false.
        if (hasPurposeConsents(purposeConsents, AppUtils.singletonList2(1), hasVendorConsent) && hasAllLegitimateConsents(AppUtils.asImmutableList(new Integer[]{2, 7, 9, 10}), purposeConsents, purposeLI, hasVendorConsent, hasVendorLI)) {
            result = true;
        }
        return result;
    }


    public static boolean canShowPersonalizedAds(Context context) {
        String prefsName = context.getPackageName() + "_preferences";
        boolean result = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        String string = sharedPreferences.getString("IABTCF_PurposeConsents", "");
        String purposeConsents = string == null ? "" : string;
        String string2 = sharedPreferences.getString("IABTCF_VendorConsents", "");
        String vendorConsents = string2 == null ? "" : string2;
        String string3 = sharedPreferences.getString("IABTCF_VendorLegitimateInterests", "");
        String vendorLI = string3 == null ? "" : string3;
        String string4 = sharedPreferences.getString("IABTCF_PurposeLegitimateInterests", "");
        String purposeLI = string4 == null ? "" : string4;
        boolean hasVendorConsent = hasConsentBit(755, vendorConsents);
        boolean hasVendorLI = hasConsentBit(755, vendorLI);
        // Differs from canShowAds only by also requiring consent for purposes 3 and 4, so true
        // here implies canShowAds is true.
        if (hasPurposeConsents(purposeConsents, AppUtils.asImmutableList(new Integer[]{1, 3, 4}), hasVendorConsent) && hasAllLegitimateConsents(AppUtils.asImmutableList(new Integer[]{2, 7, 9, 10}), purposeConsents, purposeLI, hasVendorConsent, hasVendorLI)) {
            result = true;
        }
        return result;
    }

    public static boolean hasConsentBit(int bit, String consentString) {
        // Positions are 1-based: for bit 3 of "1101", charAt(2) is '0', so the result is false. A
        // bit of 0 or less throws instead of returning false.
        return consentString.length() >= bit && consentString.charAt(bit - 1) == '1';
    }

    public static boolean hasPurposeConsents(String purposeConsents, List purposeIds, boolean vendorConsent) {
        Iterable iterable = purposeIds;
        // An empty purpose list skips the loop, and the result then depends on vendorConsent
        // alone.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (Number number : (Iterable<Number>) iterable) {
                if (!hasConsentBit(number.intValue(), purposeConsents)) {
                    return false;
                }
            }
        }
        return vendorConsent;
    }

    public static boolean hasAllLegitimateConsents(List requiredPurposes, String purposeConsents, String purposeLI, boolean hasVendorConsent, boolean hasVendorLI) {
        Iterable<Number> iterable = requiredPurposes;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (Number number : iterable) {
                int purposeId = number.intValue();
                // A purpose passes if its legitimate-interest bit and vendor legitimate interest
                // are both set, or if its consent bit and vendor consent are both set. The first
                // purpose that meets neither condition fails the whole check.
                if ((!hasConsentBit(purposeId, purposeLI) || !hasVendorLI) && (!hasConsentBit(purposeId, purposeConsents) || !hasVendorConsent)) {
                    return false;
                }
            }
        }
        return true;
    }
}
