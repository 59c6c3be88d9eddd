// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk). The served SDK (11.5.3, 13.1.0) cannot
// be built beside this app: its obfuscated classes com.applovin.impl.a (13.1.0) and
// com.applovin.impl.a.a, com.applovin.impl.adview.activity.b, com.applovin.exoplayer2.a (11.5.3)
// have the names of packages the app itself uses (com/applovin/impl/a/a/c_2.java ...), which javac
// refuses ("package com.applovin.impl.a clashes with class of same name"); its Play-services
// dependencies are not served either.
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
