package app.ads;

/**
 * Holds a single boolean, fixed at construction.
 */
public final class FlagHolder {
    public final boolean flag;

    public FlagHolder(boolean z) {
        this.flag = z;
    }
}
