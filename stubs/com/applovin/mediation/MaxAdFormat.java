// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). Maven Central serves the SDK, but not the
// Play-services libraries it depends on (play-services-ads-identifier, play-services-appset), and no ad
// server can be reached here.
// The ad formats the app uses.
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 300, 250);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0, 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 0, 0);

    private final String label;
    private final int width;
    private final int height;

    private MaxAdFormat(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    /** Size in dp of a banner-type format. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
