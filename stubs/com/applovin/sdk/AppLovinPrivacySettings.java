// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). The served SDK (11.5.3, 13.1.0) cannot
// be built beside this app: its obfuscated classes com.applovin.impl.a (13.1.0) and
// com.applovin.impl.a.a, com.applovin.impl.adview.activity.b, com.applovin.exoplayer2.a (11.5.3)
// have the names of packages the app itself uses (com/applovin/impl/a/a/c_2.java ...), which javac
// refuses ("package com.applovin.impl.a clashes with class of same name"); its Play-services
// dependencies are not served either.
// The user's consent as the app hands it to the SDK (not given until the app sets it).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean userConsentSet;

    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
        userConsentSet = true;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }

    public static boolean isUserConsentSet(Context context) {
        return userConsentSet;
    }
}
