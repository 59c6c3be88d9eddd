package com.qualedex.video.audio.remover.helper;

import android.content.Context;

import androidx.core.content.FileProvider;

import com.bumptech.glide.c_2;

import kotlin.jvm.internal.Intrinsics;

import media.PickerImageLoaderFactory;

public final class ImagePickerFileProvider extends FileProvider {
    @Override
    public final boolean onCreate() {
        Context ctx = getContext();
        Intrinsics.checkNotNull(ctx);
        c_2.a = new PickerImageLoaderFactory(ctx);
        return true;
    }
}
