package app.picker;

/** How many videos the picker lets the user select. */
public enum SelectionMode {
    /**
     * Parcelled by ordinal, so reordering the constants changes what an earlier parcel reads back
     * as.
     */
    SINGLE,
    MULTIPLE
}
