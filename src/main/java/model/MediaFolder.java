package model;

import java.util.ArrayList;

/** A folder of the picker's folder grid: its name and the videos in it. */
public final class MediaFolder {
    public final String name;
    /**
     * VideoFileLoader fills this list in query order, newest first.
     */
    public final ArrayList<VideoEntry> items = new ArrayList<>();

    public MediaFolder(String name) {
        this.name = name;
    }
}
