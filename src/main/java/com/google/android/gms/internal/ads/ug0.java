package com.google.android.gms.internal.ads;

/** The end of a data class's toString: appends the last value and the closing text. */
public final class ug0 {
    private ug0() {
    }

    public static String n(StringBuilder builder, long value, String end) {
        return builder.append(value).append(end).toString();
    }
}
