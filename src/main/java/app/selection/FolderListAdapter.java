/*
 * Shows one row per MediaFolder, with the folder's first video as thumbnail, its name and its
 * video count. Rows are built from an inflated layout wrapped in an ItemBinding and
 * FolderViewHolder, and a ClickDispatcher carrying the folder is attached on each bind. The folder
 * list starts empty, and getItemCount follows its current size.
 */
package app.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemBinding;

import app.ui.click.ClickDispatcher;

import kotlin.collections.CollectionsKt;

import com.qualedex.video.audio.remover.R;
import com.qualedex.video.audio.remover.view.SquareFrameLayout;

import kotlin.jvm.functions.Function1;

import handlers.FolderClickAction;

import imageloader.ImageLoader;
import imageloader.ThumbnailKind;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import model.MediaFolder;
import model.VideoEntry;

public final class FolderListAdapter extends BaseMediaAdapter {
    public final Function1 onFolderClick;
    /**
     * Backing list read by position in onBindViewHolder; changing it needs a notify call for the
     * view to follow.
     */
    public final ArrayList folders;

    public FolderListAdapter(Context context, ImageLoader imageLoader, FolderClickAction onFolderClick) {
        super(context, imageLoader);
        this.onFolderClick = onFolderClick;
        this.folders = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // getOrNull yields null for a position outside the list, so a stale position leaves the
        // row unbound instead of throwing.
        MediaFolder folder = (MediaFolder) CollectionsKt.getOrNull(this.folders, position);
        if (folder != null) {
            ArrayList videos = folder.items;
            // Only the first video supplies the thumbnail; firstOrNull passes null when the folder
            // holds no videos.
            this.imageLoader.load((VideoEntry) CollectionsKt.firstOrNull(videos), viewHolder.thumbnailView, ThumbnailKind.FOLDER);
            viewHolder.nameView.setText(folder.name);
            // Count is the number of entries in folder.items, e.g. a folder with 12 videos shows
            // "12".
            viewHolder.countView.setText(String.valueOf(videos.size()));
            // Kind 3 with this adapter and the folder selects the folder branch of
            // ClickDispatcher; the listener is replaced on every bind so a recycled row never
            // keeps an old folder.
            viewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 3, folder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558477, parent, false);
        // i always holds the id of the view being looked up, so when a lookup returns null the
        // exception below names that exact view.
        int i = R.id.image;
        ImageView image = (ImageView) view.findViewById(R.id.image);
        if (image != null) {
            i = 2131362513;
            TextView tvName = (TextView) view.findViewById(2131362513);
            if (tvName != null) {
                i = 2131362514;
                TextView tvNumber = (TextView) view.findViewById(2131362514);
                if (tvNumber != null) {
                    // Argument order fixes the roles FolderViewHolder reads: image first, name
                    // second, count third; 27 is the layout type tag.
                    ItemBinding binding = new ItemBinding((SquareFrameLayout) view, image, tvName, tvNumber, 27);
                    return new FolderViewHolder(binding);
                }
            }
        }
        String string = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
