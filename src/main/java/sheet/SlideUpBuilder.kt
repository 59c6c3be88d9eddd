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
 * collapsed only the floating menu ([menuView], in a rounded frame of [menuColor] with
 * [menuRadius] px corners) shows; sliding up fades it out over the sheet's own content. TaskRunner
 * kind 7 arranges the views once the layout exists (it reads the menu, the slide layout, the colour
 * and the radius as panelView, container, colorRes and cornerRadius); [g] is called when the
 * floating menu is tapped.
 */
class SlideUpBuilder(val context: Context, val slideLayout: FloatingSlideUpLayout) {

    /**
     * Set this before g. The setter of g attaches its listener only to the menu present at that
     * moment.
     */
    var menuView: View? = null

    var menuRadius: Int = 0

    var menuColor: Int = 0

    val panelView: View? get() = menuView

    val container: ViewGroup get() = slideLayout

    val colorRes: Int get() = menuColor

    /**
     * This is the menu radius in pixels, as a Float.
     */
    val cornerRadius: Float get() = menuRadius.toFloat()

    /** Whether the sheet is expanded. */
    @JvmField
    var f: Boolean = false

    val isExpanded: Boolean get() = f

    /** Called when the floating menu is tapped. */
    var g: View.OnClickListener? = null
        set(value) {
            field = value
            menuView?.setOnClickListener(value)
        }

    @JvmField
    val q: Lazy<BottomSheetBehavior<View>> = lazy { BottomSheetBehavior.from<View>(slideLayout) }

    val behavior: Lazy<BottomSheetBehavior<View>> get() = q

    val backgroundHolder: Lazy<GradientDrawable> = lazy { GradientDrawable() }

    /** The frame that holds the floating menu over the sheet's content; the collapsed sheet shows just the menu. */
    val frameSupplier: Lazy<FrameLayout> = lazy {
        val frame = FrameLayout(context)
        frame.background = backgroundHolder.value
        frame.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val menu = menuView
            // A height of 0 means the menu has not been laid out yet, and the peek height is left
            // as it is.
            if (menu != null && menu.height > 0) {
                val bottomMargin = (menu.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                // For example, a frame top of 400, a menu bottom of 120 and a margin of 16 give a
                // peek of 536, so the collapsed sheet shows the whole menu.
                q.value.peekHeight = v.top + menu.bottom + bottomMargin
            }
        }
        frame
    }

    /** The sheet's own content: the first child of the slide layout that isn't the menu's frame. */
    val scrollSupplier: Lazy<View?> = lazy {
        (0 until slideLayout.childCount).map { slideLayout.getChildAt(it) }
            .firstOrNull { it !== frameSupplier.value && it !== menuView }
    }

    fun panelContent(): ViewGroup = frameSupplier.value

    init {
        // This forces the behaviour at construction, so a wrong slideLayout fails here and not on
        // first use.
        q.value.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The sheet counts as expanded only in STATE_EXPANDED; dragging or settling counts
                // as not expanded.
                f = newState == BottomSheetBehavior.STATE_EXPANDED
                // the expanded sheet takes its own touches
                if (frameSupplier.isInitialized()) {
                    frameSupplier.value.visibility = if (f) View.GONE else View.VISIBLE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (frameSupplier.isInitialized()) {
                    // Any slide shows the frame again, even when it was hidden at STATE_EXPANDED.
                    frameSupplier.value.visibility = View.VISIBLE
                    // For example, an offset of 0.25 gives alpha 0.75. A negative offset is
                    // clamped, which gives alpha 1.
                    frameSupplier.value.alpha = 1f - slideOffset.coerceIn(0f, 1f)
                }
            }
        })
    }
}
