package imageloader;

/** Which grid a thumbnail is for: a folder cell or a video cell. */
public enum ThumbnailKind {
    /**
     * GlideImageLoader does not read the kind, so both values load alike.
     */
    FOLDER,
    GALLERY
}
