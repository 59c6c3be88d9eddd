package app.binding

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of the saved-videos page (layout fragment_processing), filled by
 * ProcessingFragment.onCreateView: [text] shows the export progress and the empty-list message,
 * [extra] the storage-permission message above the [action] button; [cardView] holds the loading
 * [progressBar].
 */
class BindingHolder {
    /**
     * Every field stays null until ProcessingFragment.onCreateView fills it, so each use must
     * handle null.
     */
    @JvmField var root: RelativeLayout? = null
    @JvmField var action: Button? = null
    @JvmField var progressBar: ContentLoadingProgressBar? = null
    @JvmField var cardView: CardView? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var text: TextView? = null
    @JvmField var extra: TextView? = null

    /** The names app.pages.PageListLoader reads the loading card, the progress bar and the list by. */
    val card: CardView? get() = cardView
    /**
     * These aliases only read the fields, so they are null too before the views are bound.
     */
    val progress: ContentLoadingProgressBar? get() = progressBar
    val recycler: RecyclerView? get() = recyclerView
}
