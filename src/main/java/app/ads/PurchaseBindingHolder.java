package app.ads;

/** Event: the lifetime purchase is (true) or is not owned; MainActivity switches its pro/free panels. */
public final class PurchaseBindingHolder {
    /**
     * PurchaseUpdateListener posts this only with true, after a completed purchase.
     */
    public final boolean isPurchased;

    public PurchaseBindingHolder(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }
}
