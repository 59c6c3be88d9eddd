package app.pages

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.convert.ProcessingFragment
import app.convert.VideoAction
import app.selection.SelectionAdapter2
import app.storage.FileUtils
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation

/**
 * Implements a suspending function over a CoroutineScope, so an instance can be passed as a
 * coroutine block; the secondary constructor ignores its continuation and keeps only holder and
 * context.
 */
internal class PageListLoader(
    private val holder: VideoListPresenter,
    private val context: Context
): suspend (CoroutineScope) -> Unit {
    /** ProcessingFragment's form: the continuation is that of the coroutine, which the launch provides. */
    constructor(holder: VideoListPresenter, context: Context, continuation: Continuation<*>?) : this(holder, context)

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast is unchecked: if holder.view is not a ProcessingFragment, this throws
        // ClassCastException before anything is shown.
        val fragment = holder.view as ProcessingFragment
        fragment.binding?.card?.let {
            FileUtils.showView(it)
        }
        // While loading, the text is made INVISIBLE, which keeps its space in the layout.
        fragment.binding?.progress?.show()
        fragment.binding?.text?.let {
            it.visibility = View.INVISIBLE
        }
        // This call suspends until VideoListLoader has run through AppUtils.withCoroutineContext
        // with Dispatchers.IO and returned the items.
        val items = AppUtils.withCoroutineContext(Dispatchers.IO, VideoListLoader(holder, context))
        // The binding is read again: the fragment's views may have gone while loading.
        fragment.binding?.progress?.hide()
        fragment.binding?.card?.let {
            FileUtils.hideView(it)
        }
        if (items.isNotEmpty()) {
            fragment.binding?.text?.let {
                FileUtils.hideView(it)
            }
            fragment.binding?.recycler?.let {
                // A new LinearLayoutManager is set on every non-empty load.
                it.layoutManager = LinearLayoutManager(it.context)
                var adapter = it.adapter as? SelectionAdapter2
                // An adapter is created only when the recycler has none and its context is an
                // AppCompatActivity; otherwise no adapter is set.
                if (adapter == null) {
                    if (it.context is AppCompatActivity) {
                        adapter = SelectionAdapter2((it.context as AppCompatActivity), items, fragment, VideoAction(fragment, 1))
                        it.adapter = adapter
                    }
                } else if (items.hashCode() != adapter.items.hashCode()) {
                    // An existing adapter gets the new items only when the hash codes differ;
                    // equal hashes leave its items and selection untouched.
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                    adapter.closeSelection()
                }
            }
        } else {
            // With no items the list is emptied and the text is shown.
            (fragment.binding?.recycler?.adapter as? SelectionAdapter2)?.let {
                // The existing adapter receives the empty list and its selection is closed; with
                // no adapter, only the text changes.
                it.items = items
                it.notifyDataSetChanged()
                it.closeSelection()
            }
            fragment.binding?.text?.let {
                FileUtils.showView(it)
            }
        }
    }
}
