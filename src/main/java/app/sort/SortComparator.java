package app.sort;

import java.util.Comparator;

import app.model.VideoItem;

/**
 * Orders the saved videos newest first by their date (dateToShow): kind 9 for the merged
 * MediaStore rows of all volumes (date_added), kind 10 for the files of the save folder
 * (lastModified).
 */
public final class SortComparator implements Comparator<VideoItem> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(VideoItem a, VideoItem b) {
        // Arguments are swapped for newest first: dates 200 and 100 put the 200 item first.
        // Integer.compare avoids subtraction overflow; kind does not change the order.
        return Integer.compare(b.dateToShow, a.dateToShow);
    }
}
