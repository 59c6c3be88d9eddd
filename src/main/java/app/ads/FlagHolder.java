package app.ads;

/**
 * Holds a single boolean, fixed at construction.
 */
public final class FlagHolder {
    public final boolean consentInfoUpdateInProgress;
    /** MainActivity.getSetAdRequestAndLoadAds's name for it: load personalised ads. */
    public final boolean flag;

    public FlagHolder(boolean z) {
        this.consentInfoUpdateInProgress = z;
        this.flag = z;
    }
}
