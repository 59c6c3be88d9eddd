/*
 * Holds the thumbnail image, dimming overlay, file-type label and square root layout of a media
 * row, read from an ItemBinding built by MediaAdapter, whose first, second and third views are the
 * label, the image and the overlay.
 */
package app.selection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemBinding;

import com.qualedex.video.audio.remover.view.SquareFrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final View dimOverlay;
    public final TextView fileTypeIndicator;
    public final SquareFrameLayout root;

    public MediaViewHolder(ItemBinding binding) {
        // The square root layout becomes itemView; the same object is kept again in root below.
        super((SquareFrameLayout) binding.root);
        ImageView imageView = (ImageView) binding.secondView;
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        this.imageView = imageView;
        View viewAlpha = (View) binding.thirdView;
        Intrinsics.checkNotNullExpressionValue(viewAlpha, "viewAlpha");
        this.dimOverlay = viewAlpha;
        TextView efItemFileTypeIndicator = (TextView) binding.firstView;
        Intrinsics.checkNotNullExpressionValue(efItemFileTypeIndicator, "efItemFileTypeIndicator");
        this.fileTypeIndicator = efItemFileTypeIndicator;
        SquareFrameLayout root;
        // Both branches read binding.root, so a layout type of 27, 28 or any other yields the same
        // root.
        switch(binding.layoutType) {
            case 27:
                root = (SquareFrameLayout) binding.root;
                break;
            default:
                root = (SquareFrameLayout) binding.root;
                break;
        }
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.root = root;
    }
}
