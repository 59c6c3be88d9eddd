package media;

/**
 * Holder of the video picker's shared parts (camera, thumbnail loader, video loader); set by
 * ImagePickerFileProvider when the app starts, read by ImagePickerActivity and its fragment.
 */
public final class PickerHolder {
    /**
     * This is null until ImagePickerFileProvider sets it when the app starts.
     */
    public static PickerImageLoaderFactory factory;

    private PickerHolder() {
    }
}
