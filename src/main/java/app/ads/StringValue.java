package app.ads;

/**
 * Holds one string name; null is accepted.
 */
public final class StringValue {
    public final String name;

    public StringValue(String str) {
        this.name = str;
    }
}
