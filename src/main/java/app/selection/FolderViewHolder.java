/*
 * Holds the thumbnail, name and count views of a folder row, taken from an ItemBinding whose
 * first, second and third views must be an ImageView and two TextViews in that order.
 */
package app.selection;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemBinding;

import com.qualedex.video.audio.remover.view.SquareFrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnailView;
    public final TextView nameView;
    public final TextView countView;

    /**
     * A binding built with another view order fails the casts below; a null view fails its Kotlin
     * null check with an exception.
     */
    public FolderViewHolder(ItemBinding binding) {
        super((SquareFrameLayout) binding.root);
        ImageView image = (ImageView) binding.firstView;
        Intrinsics.checkNotNullExpressionValue(image, "image");
        this.thumbnailView = image;
        TextView tvName = (TextView) binding.secondView;
        Intrinsics.checkNotNullExpressionValue(tvName, "tvName");
        this.nameView = tvName;
        TextView tvNumber = (TextView) binding.thirdView;
        Intrinsics.checkNotNullExpressionValue(tvNumber, "tvNumber");
        this.countView = tvNumber;
    }
}
