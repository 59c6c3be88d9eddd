package app.picker;

/**
 * When the picker returns on its own (the picker's return mode): ALL returns as soon as a video is
 * picked or a photo taken, GALLERY_ONLY only for a picked video, CAMERA_ONLY only for a photo, NONE
 * waits for the Done button.
 */
public enum MediaType {
    /**
     * Parcelled by ordinal, so reordering the constants changes what an earlier parcel reads back
     * as.
     */
    ALL,
    GALLERY_ONLY,
    CAMERA_ONLY,
    NONE
}
