/*
 * Orders Comparable values from largest to smallest by swapping the compareTo operands;
 * SelectionTask uses it to sort positions highest first.
 */
package app.sort;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    public static final DescendingComparator DESCENDING = new DescendingComparator();

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        Comparable comparable = (Comparable) a;
        Comparable comparable2 = (Comparable) b;
        // compare(1, 3) returns a positive value, so 3 sorts before 1.
        return comparable2.compareTo(comparable);
    }

    @Override // java.util.Comparator
    public final Comparator reversed() {
        return AscendingComparator.ASCENDING;
    }
}
