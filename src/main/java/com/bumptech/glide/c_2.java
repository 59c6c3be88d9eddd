package com.bumptech.glide;

import media.PickerImageLoaderFactory;

/**
 * Holder of the video picker's shared parts (camera, thumbnail loader, video loader); set by
 * ImagePickerFileProvider when the app starts, read by ImagePickerActivity and its fragment.
 */
public final class c_2 {
    public static PickerImageLoaderFactory a;

    private c_2() {
    }
}
