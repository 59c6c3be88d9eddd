package app.ads;

/**
 * Holds a single boolean, fixed at construction.
 */
public final class FlagHolder {
    public final boolean consentInfoUpdateInProgress;

    public FlagHolder(boolean z) {
        this.consentInfoUpdateInProgress = z;
    }
}
