package app.ads;

/** Pauses the banner while a full-screen ad shows and brings it back after (AdViewController). */
public interface AdViewHandler {
    /**
     * Called after stopAdView, once the full-screen ad has gone.
     */
    void startAdView();

    void stopAdView();
}
