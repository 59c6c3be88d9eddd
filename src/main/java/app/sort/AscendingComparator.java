/*
 * Compares Comparable values in natural order through the shared ASCENDING instance; reversed()
 * returns the DESCENDING instance rather than a wrapper.
 */
package app.sort;

import java.util.Comparator;

public final class AscendingComparator implements Comparator {
    public static final AscendingComparator ASCENDING = new AscendingComparator();

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        Comparable comparable = (Comparable) a;
        Comparable comparable2 = (Comparable) b;
        // An argument that is not Comparable throws ClassCastException.
        return comparable.compareTo(comparable2);
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        return DescendingComparator.DESCENDING;
    }
}
