package app.ads;

/**
 * Holds one string name; null is accepted.
 */
public final class StringValue {
    public final String name;
    /** MainActivity.showAskConsent's name for it: the activity to ask in (null: any). */
    public final String value;

    public StringValue(String str) {
        this.name = str;
        this.value = str;
    }
}
