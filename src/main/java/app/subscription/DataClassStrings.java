package app.subscription;

/** The end of a data class's toString: appends the last value and the closing text. */
public final class DataClassStrings {
    private DataClassStrings() {
    }

    /**
     * For example, "X(a=1, b=", 5 and ")" give "X(a=1, b=5)".
     */
    public static String finish(StringBuilder builder, long value, String end) {
        return builder.append(value).append(end).toString();
    }
}
