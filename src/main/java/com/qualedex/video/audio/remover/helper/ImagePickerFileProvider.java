/*
 * Content provider that, when the platform creates it, installs a PickerImageLoaderFactory built
 * from its own context into PickerHolder.factory, and always reports success.
 */
package com.qualedex.video.audio.remover.helper;

import android.content.Context;

import androidx.core.content.FileProvider;

import media.PickerHolder;

import kotlin.jvm.internal.Intrinsics;

import media.PickerImageLoaderFactory;

public final class ImagePickerFileProvider extends FileProvider {
    @Override
    public final boolean onCreate() {
        Context ctx = getContext();
        Intrinsics.checkNotNull(ctx);
        PickerHolder.factory = new PickerImageLoaderFactory(ctx);
        return true;
    }
}
