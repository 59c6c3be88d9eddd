/*
 * Immutable holder for a single string, exposed as name.
 */
package app.ads;

public final class NameHolder {

    public final String name;

    public NameHolder(String str) {
        this.name = str;
    }
}
