// Stand-in for Google Mobile Ads (play-services-ads, not served here): the SDK's settings manager
// that MainActivity prepares before it starts the SDK (MobileAds.initialize).
package adsdk;

public final class MobileAdsSettings {
    private static final MobileAdsSettings INSTANCE = new MobileAdsSettings();
    private boolean prepared;

    private MobileAdsSettings() {
    }

    public static MobileAdsSettings getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }
}
