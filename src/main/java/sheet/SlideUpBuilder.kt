package sheet

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import id.rizmaulana.floatingslideupsheet.view.FloatingSlideUpLayout

/**
 * A floating slide-up sheet on a [FloatingSlideUpLayout] with a bottom-sheet behaviour: while
 * collapsed only the floating menu ([panelView], in a rounded frame of [colorRes] with
 * [cornerRadius]) shows; sliding up fades it out over the sheet's own content. TaskRunner kind 7
 * arranges the views once the layout exists; [g] is called when the floating menu is tapped.
 */
class SlideUpBuilder(val context: Context, slideLayout: FloatingSlideUpLayout) {

    val container: ViewGroup = slideLayout

    /** The floating menu. */
    var panelView: View? = null

    var colorRes: Int = 0

    var cornerRadius: Float = 0f

    /** Whether the sheet is expanded. */
    @JvmField
    var f: Boolean = false

    /** Called when the floating menu is tapped. */
    var g: View.OnClickListener? = null
        set(value) {
            field = value
            panelView?.setOnClickListener(value)
        }

    @JvmField
    val q: Lazy<BottomSheetBehavior<View>> = lazy { BottomSheetBehavior.from<View>(container) }

    val backgroundHolder: Lazy<GradientDrawable> = lazy { GradientDrawable() }

    /** The frame that holds the floating menu over the sheet's content; the collapsed sheet shows just the menu. */
    val frameSupplier: Lazy<FrameLayout> = lazy {
        val frame = FrameLayout(context)
        frame.background = backgroundHolder.value
        frame.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val menu = panelView
            if (menu != null && menu.height > 0) {
                val bottomMargin = (menu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                q.value.peekHeight = v.top + menu.bottom + bottomMargin
            }
        }
        frame
    }

    /** The sheet's own content: the first child of the slide layout that isn't the menu's frame. */
    val scrollSupplier: Lazy<View?> = lazy {
        (0 until container.childCount).map { container.getChildAt(it) }
            .firstOrNull { it !== frameSupplier.value && it !== panelView }
    }

    fun panelContent(): ViewGroup = frameSupplier.value

    init {
        q.value.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                f = newState == BottomSheetBehavior.STATE_EXPANDED
                // the expanded sheet takes its own touches
                if (frameSupplier.isInitialized()) {
                    frameSupplier.value.visibility = if (f) View.GONE else View.VISIBLE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (frameSupplier.isInitialized()) {
                    frameSupplier.value.visibility = View.VISIBLE
                    frameSupplier.value.alpha = 1f - slideOffset.coerceIn(0f, 1f)
                }
            }
        })
    }
}
