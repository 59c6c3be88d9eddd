/*
 * Base for the media RecyclerView adapters, holding the context and image loader that subclasses
 * use when binding rows; a null imageLoader throws in the constructor, while context is not
 * checked.
 */
package app.selection;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import imageloader.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseMediaAdapter extends RecyclerView.Adapter {

    public final ImageLoader imageLoader;
    public final Context context;

    public BaseMediaAdapter(Context context, ImageLoader imageLoader) {
        Intrinsics.checkNotNullParameter(imageLoader, "imageLoader");
        this.context = context;
        this.imageLoader = imageLoader;
        Intrinsics.checkNotNullExpressionValue(LayoutInflater.from(context), "from(...)");
    }
}
