/*
 * Shows videos from an AsyncListDiffer's current list and marks those whose path matches an entry
 * in selectedItems. Each bind loads the gallery thumbnail, checks for a gif extension and, for
 * entries FileUtils.needsThumbnail accepts, starts a ThumbnailLoader in the lifecycle scope with
 * the media content Uri, the gif flag and the selection state. Selection changes are made by
 * SelectionToggleListener, which asks canSelect and then reports the list through
 * onSelectionChanged.
 */
package app.selection;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemBinding;

import kotlin.collections.CollectionsKt;

import com.qualedex.video.audio.remover.R;
import com.qualedex.video.audio.remover.view.SquareFrameLayout;

import kotlinx.coroutines.CoroutineScope;

import files.FileUtils;

import kotlin.jvm.functions.Function1;

import imageloader.ImageLoader;
import imageloader.ThumbnailKind;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.datastore.DispatchLambda;
import app.datastore.ProvidersLambda;

import kotlin.Lazy;
import kotlin.LazyKt;

import model.VideoEntry;

import kotlin.jvm.internal.Ref;

import kotlin.text.StringsKt;

import app.util.AppUtils;

public final class MediaAdapter extends BaseMediaAdapter {
    /**
     * May stay null; SelectionToggleListener checks for null before passing it the selection list.
     */
    public Function1 onSelectionChanged;
    /**
     * Called by SelectionToggleListener with the row's previous selection state; its Boolean
     * result decides whether an unselected row may be added.
     */
    public final Function1 canSelect;
    public final CoroutineScope scope;
    /**
     * Built on first use from ProvidersLambda and used as an AsyncListDiffer; its current list,
     * not selectedItems, sets the item count and positions.
     */
    public final Lazy differ;
    /**
     * Seeded from the constructor's items and then changed in place by SelectionToggleListener.
     */
    public final ArrayList selectedItems;
    public final HashMap pathCache;

    public MediaAdapter(Context context, ImageLoader imageLoader, List items, DispatchLambda dispatchLambda, CoroutineScope lifecycleScope) {
        super(context, imageLoader);
        Intrinsics.checkNotNullParameter(imageLoader, "imageLoader");
        Intrinsics.checkNotNullParameter(lifecycleScope, "lifecycleScope");
        this.canSelect = dispatchLambda;
        this.scope = lifecycleScope;
        ProvidersLambda callback = new ProvidersLambda(this, 3);
        this.differ = LazyKt.lazy(callback);
        this.selectedItems = new ArrayList();
        this.pathCache = new HashMap();
        // Initial selection is copied into a new list, so later changes do not write back into the
        // caller's list.
        if (!items.isEmpty()) {
            this.selectedItems.addAll(items);
        }
    }

    @Override
    public final int getItemCount() {
        return ((AsyncListDiffer) this.differ.getValue()).getCurrentList().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder viewHolder = (MediaViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        List currentList = ((AsyncListDiffer) this.differ.getValue()).getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
        // getOrNull returns null past the end of the current list, which can happen while the
        // differ swaps lists; the row is then left as it was.
        VideoEntry entry = (VideoEntry) CollectionsKt.getOrNull(currentList, position);
        if (entry != null) {
            ArrayList selected = this.selectedItems;
            boolean selectedAny;

            // Whether an already selected item has the same path
            if (selected instanceof Collection && selected.isEmpty()) {
                selectedAny = false;
            } else {
                String path = entry.path;
                selectedAny = false;
                Iterator it = selected.iterator();
                while (true) {
                    if (!it.hasNext()) break;
                    if (Intrinsics.areEqual(((VideoEntry) it.next()).path, path)) {
                        selectedAny = true;
                        break;
                    }
                }
            }

            this.imageLoader.load(entry, viewHolder.imageView, ThumbnailKind.GALLERY);

            // Held in Ref holders so ThumbnailLoader shares them; mimeType stays "" and isGif
            // false unless the extension is gif.
            Ref.BooleanRef isGif = new Ref.BooleanRef();
            Ref.ObjectRef mimeType = new Ref.ObjectRef();
            mimeType.element = "";
            String path = entry.path;
            Intrinsics.checkNotNullParameter(path, "path");
            // Case-insensitive comparison, so "clip.GIF" and "clip.gif" both match.
            if (StringsKt.equals(FileUtils.getExtension(path), "gif", true)) {
                mimeType.element = this.context.getResources().getString(2131951786);
                isGif.element = true;
            }

            if (FileUtils.needsThumbnail(entry)) {
                // The external files collection Uri with the entry id appended as the last
                // segment, e.g. id 42 ends in "/42".
                Uri uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "" + entry.id);

                // selectedAny and position are captured at bind time; a later selection change
                // needs another bind to reach the loader.
                ThumbnailLoader loader = new ThumbnailLoader(this, entry, uri, mimeType, isGif, viewHolder, selectedAny, position);
                CoroutineScope lifecycleScope = this.scope;
                AppUtils.startCoroutineWith(lifecycleScope, null, loader, 3);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558478, parent, false);
        // As in FolderListAdapter, i tracks the id being looked up so a missing view is named in
        // the exception.
        int i = 2131362086;
        TextView efItemFileTypeIndicator = (TextView) view.findViewById(2131362086);
        if (efItemFileTypeIndicator != null) {
            i = R.id.image_view;
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
            if (imageView != null) {
                i = 2131362543;
                View viewAlpha = view.findViewById(2131362543);
                if (viewAlpha != null) {
                    // Order here, indicator first, image second, overlay third, is the order
                    // MediaViewHolder reads; 28 is the layout type tag.
                    ItemBinding binding = new ItemBinding((SquareFrameLayout) view, efItemFileTypeIndicator, imageView, viewAlpha, 28);
                    return new MediaViewHolder(binding);
                }
            }
        }

        String string = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
