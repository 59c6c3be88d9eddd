package app.selection;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemBinding;

import collections.CollectionUtils;

import com.applovin.mediation.R;
import com.qualedex.video.audio.remover.view.SquareFrameLayout;

import coroutines.CoroutineScope;

import files.FileUtils;

import functions.Function1;

import imageloader.ImageLoader;
import imageloader.ThumbnailKind;

import intrinsics.Checks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.datastore.DispatchLambda;
import app.datastore.ProvidersLambda;

import lazy.LazyValue;

import model.VideoEntry;

import refs.Result;
import refs.ResultFlag;

import text.StringsUtil;

import app.util.AppUtils;

/**
 * Gallery adapter whose rows come from a lazily created list differ. Selection is a list of
 * entries matched by path.
 */
public final class MediaAdapter extends BaseMediaAdapter {
    public Function1 onSelectionChanged;
    public final Function1 canSelect;
    public final CoroutineScope scope;
    public final LazyValue differ;
    public final ArrayList selectedItems;
    public final HashMap pathCache;

    public MediaAdapter(Context context, ImageLoader imageLoader, List items, DispatchLambda dispatchLambda, CoroutineScope lifecycleScope) {
        super(context, imageLoader);
        Checks.checkNotNullParameter(imageLoader, "imageLoader");
        Checks.checkNotNullParameter(lifecycleScope, "lifecycleScope");
        this.canSelect = dispatchLambda;
        this.scope = lifecycleScope;
        ProvidersLambda callback = new ProvidersLambda(this, 3);
        // The differ is built on the first getValue call.
        this.differ = new LazyValue(callback);
        this.selectedItems = new ArrayList();
        this.pathCache = new HashMap();
        if (!items.isEmpty()) {
            // Entries passed in start out selected.
            this.selectedItems.addAll(items);
        }
    }

    @Override
    public final int getItemCount() {
        // The count follows the differ's current list, not the items given to the constructor.
        return ((androidx.recyclerview.widget.g_2) this.differ.getValue()).f.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder viewHolder = (MediaViewHolder) holder;
        Checks.checkNotNullParameter(viewHolder, "viewHolder");
        List currentList = ((androidx.recyclerview.widget.g_2) this.differ.getValue()).f;
        Checks.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
        // Null for an out-of-range position, in which case the row is left unbound.
        VideoEntry entry = (VideoEntry) CollectionUtils.getOrNull(position, currentList);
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
                    if (Checks.areEqual(((VideoEntry) it.next()).path, path)) {
                        selectedAny = true;
                        break;
                    }
                }
            }

            this.imageLoader.load(entry, viewHolder.imageView, ThumbnailKind.GALLERY);

            ResultFlag isGif = new ResultFlag();
            Result mimeType = new Result();
            // The type label stays empty unless the file is a gif, and isGif stays false.
            mimeType.value = "";
            String path = entry.path;
            Checks.checkNotNullParameter(path, "path");
            // Only the "gif" extension sets the label and flag.
            if (StringsUtil.isEqual(FileUtils.getExtension(path), "gif")) {
                mimeType.value = this.context.getResources().getString(2131951786);
                isGif.value = true;
            }

            if (FileUtils.needsThumbnail(entry)) {
                // Content uri built from the numeric id appended to the external files uri.
                Uri uri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "" + entry.id);

                ThumbnailLoader loader = new ThumbnailLoader(this, entry, uri, mimeType, isGif, viewHolder, selectedAny, position, null);
                CoroutineScope lifecycleScope = this.scope;
                // The thumbnail work runs in the lifecycle scope passed in at construction.
                AppUtils.startCoroutineWith(lifecycleScope, null, loader, 3);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Checks.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558478, parent, false);
        // i tracks the id being looked up, so the exception names the first missing view.
        int i = 2131362086;
        TextView efItemFileTypeIndicator = (TextView) com.bumptech.glide.d_2.m(2131362086, view);
        if (efItemFileTypeIndicator != null) {
            i = R.id.image_view;
            ImageView imageView = (ImageView) com.bumptech.glide.d_2.m(R.id.image_view, view);
            if (imageView != null) {
                i = 2131362543;
                View viewAlpha = com.bumptech.glide.d_2.m(2131362543, view);
                if (viewAlpha != null) {
                    // 28 is the binding's layout type for gallery cells.
                    ItemBinding binding = new ItemBinding((SquareFrameLayout) view, efItemFileTypeIndicator, imageView, viewAlpha, 28);
                    return new MediaViewHolder(binding);
                }
            }
        }

        String string = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
