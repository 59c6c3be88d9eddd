package app.ads;

/**
 * Holds one string name; null is accepted.
 */
public final class StringValue {
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }
}
