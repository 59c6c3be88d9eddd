/*
 * Fills in one list row once its label is known. The label is computed off the main thread once
 * per item id and cached in the adapter. The row is then bound only if the holder still sits at
 * the same position. Binding sets the label and its visibility, dims and masks selected rows, and
 * installs a click listener that toggles selection.
 */
package app.selection

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import model.VideoEntry
import app.thumbnail.ThumbnailDecoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThumbnailLoader(
    private val adapter: MediaAdapter,
    private val item: VideoEntry,
    private val thumbnailUri: Uri,
    private val titleRef: Ref.ObjectRef<Any?>,
    private val visibleRef: Ref.BooleanRef,
    private val viewHolder: MediaViewHolder,
    private val selected: Boolean,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val itemId = item.id
        // A cache hit skips the IO work, so a row that is bound again after scrolling reuses the
        // stored text.
        if (!adapter.pathCache.containsKey(itemId)) {
            val contextVal = adapter.context
            val loader = ThumbnailDecoder(contextVal, thumbnailUri)
            // withContext suspends this coroutine while ThumbnailDecoder runs on the IO
            // dispatcher, then resumes in the caller's context to write the cache and update the
            // views.
            val workerResult = withContext(Dispatchers.IO, loader)
            adapter.pathCache[itemId] = workerResult
        }
        // The holder may show another video by now (recycled while the label was read).
        if (viewHolder.bindingAdapterPosition != position) return
        titleRef.element = adapter.pathCache[itemId]
        visibleRef.element = true

        val holder = viewHolder
        holder.fileTypeIndicator.text = titleRef.element as CharSequence?
        holder.fileTypeIndicator.visibility = if (visibleRef.element) View.VISIBLE else View.GONE
        holder.dimOverlay.alpha = if (selected) 0.5f else 0.0f
        // The listener gets the current selected value and position, so one tap acts on the state
        // this row was bound with.
        holder.itemView.setOnClickListener(SelectionToggleListener(adapter, selected, item, position))

        val drawableRes = holder.root
        var mask: Drawable? = null
        // Without a root view nothing is masked. With one, foreground is reset to null for
        // unselected rows, so a recycled holder drops an earlier mask.
        if (drawableRes != null) {
            if (selected) {
                mask = ContextCompat.getDrawable(adapter.context, 2131231025)
            }
            drawableRes.foreground = mask
        }
    }
}
