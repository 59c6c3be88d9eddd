package app.sort;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** SelectionTask deletes selected rows from the last index down with DescendingComparator. */
public class ComparatorOrderTest {
    @Test
    @SuppressWarnings("unchecked")
    public void descendingPutsLargerFirstAndReversedIsAscending() {
        List<Integer> indices = new ArrayList<>(Arrays.asList(3, 1, 5));
        indices.sort(DescendingComparator.DESCENDING);
        assertEquals(Arrays.asList(5, 3, 1), indices);
        indices.sort(DescendingComparator.DESCENDING.reversed());
        assertEquals(Arrays.asList(1, 3, 5), indices);
        indices.sort(AscendingComparator.ASCENDING.reversed());
        assertEquals(Arrays.asList(5, 3, 1), indices);
    }
}
