/*
 * Builds one tab cell for TabLayout: a vertical layout with an optional icon above an optional
 * label. setTab stores a TabItem and refreshes the cell, creating the icon and text views on first
 * use and taking the text appearance, colors and selection state from the owning layout. onMeasure
 * caps the width at the layout's maximum, picks the label's size and line limit, and measures
 * again when either changes. Lifting a finger is reported to the layout's click listener, and a
 * click selects the tab through the TabItem's own layout.
 */
package tabs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.PointerIcon
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.armcha.playtablayout.R
import io.armcha.playtablayout.core.PlayTabLayout
import n8.c_2
import q5.g0_2
import r0.h0_2
import r0.i0_2
import r0.p0_2
import r0.y_2
import v0.p_2

/**
 * A tab view. Displays the tab's icon and/or text.
 */
@SuppressLint("ViewConstructor")
internal class TabView(val tabLayout: TabLayout, context: Context) :
    LinearLayout(context) {
    private var tab: TabItem? = null
    private var textView: TextView? = null
    private var iconView: ImageView? = null

    init {
        // A nonzero background resource is resolved and applied here, and for 0 the background is
        // cleared further down.
        this.tabLayout.mTabBackgroundResId.also {
            if (it != 0) {
                h0_2.q(this, xa.y_2.i(context, it))
            }
        }
        val tabStart: Int =  this.tabLayout.mTabPaddingStart
        val tabTop: Int =  this.tabLayout.mTabPaddingTop
        val tabEnd: Int = this.tabLayout.mTabPaddingEnd
        // The fourth padding value comes from the dp8 dimension rather than from the tab layout.
        val tabEndLast: Int =  context.resources.getDimension(R.dimen.dp8).toInt()
        i0_2.k(this, tabStart, tabTop, tabEnd, tabEndLast)
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        orientation = VERTICAL
        isClickable = true
        if (this.tabLayout.mTabBackgroundResId == 0) background = null
        // Hand pointer icon, only applied where pointer icons are supported
        val sdkInt = Build.VERSION.SDK_INT
        // PointerIcon exists only from API 24, so older versions get no hand icon.
        val handIcon = if (sdkInt >= 24) {
            c_2(y_2.b(context, PointerIcon.TYPE_HAND), 6)
        } else {
            c_2(null, 6)
        }
        if (sdkInt >= 24) {
            p0_2.d(this, handIcon.b as PointerIcon)
        }
    }

    /**
     * When the label is inflated, this takes the label's own max-lines value. onMeasure uses it
     * whenever no icon is shown.
     */
    var defaultMaxLines = 2

    /**
     * The views are created once and reused, and the icon is inserted at index 0 so it sits above
     * the text. This method only ever makes the cell visible, never hidden, even when the item has
     * neither icon nor text.
     */
    private fun updateTab() {
        val uaMenuItem: TabItem? = tab
        if (iconView == null) {
            iconView = LayoutInflater.from(context)
                .inflate(R.layout.play_ptl_tab_icon, this, false) as ImageView
            addView(iconView, 0)
        }
        if (textView == null) {
            textView = LayoutInflater.from(context)
                .inflate(R.layout.play_ptl_tab_text, this, false) as TextView
            addView(textView)
            defaultMaxLines = p_2.b(textView!!)
        }

        val textView = textView
        g0_2.l(textView!!, tabLayout.mTabTextAppearance)

        if (tabLayout.mTabTextColors != null) {
            textView.setTextColor(tabLayout.mTabTextColors!!)
        }
        val tv = textView
        val iv = iconView

        val tabLDrawable: Drawable? = uaMenuItem?.icon
        val tabCs: CharSequence? = uaMenuItem?.text

        if (iv != null) {
            if (tabLDrawable != null) {
                iv.setImageDrawable(tabLDrawable)
                iv.visibility = VISIBLE
                this.visibility = VISIBLE
            } else {
                iv.visibility = GONE
                iv.setImageDrawable(null)
            }
            iv.contentDescription = null
        }
        val hasText: Boolean = !TextUtils.isEmpty(tabCs)
        if (tv != null) {
            if (hasText) {
                tv.text = tabCs
                tv.visibility = VISIBLE
                this.visibility = VISIBLE
            } else {
                tv.visibility = GONE
                tv.text = null
            }
            tv.contentDescription = null
        }
        if (iv != null) {
            val lp = iv.layoutParams as ViewGroup.MarginLayoutParams
            var bottomMargin = 0
            // The 8dp gap appears only when both icon and text show, and a new layout is requested
            // only when the margin actually changes.
            if (hasText && iv.visibility == VISIBLE) {
                // Make the icon spaced to the text
                bottomMargin = tabLayout.dpToPx(8)
            }
            if (bottomMargin != lp.bottomMargin) {
                lp.bottomMargin = bottomMargin
                iv.requestLayout()
            }
        }
        com.bumptech.glide.d_2.G(
            this,
            null
        )
        var selected = false
        // A non-null item without a layout throws. Otherwise the cell is selected when its
        // position equals the layout's selected position.
        if (uaMenuItem != null) {
            val parent = uaMenuItem.tabLayout
                ?: throw IllegalArgumentException("Tab not attached to a CustomTabLayout")
            if (parent.getSelectedTabPosition() == uaMenuItem.position) {
                selected = true
            }
        }
        isSelected = selected

    }

    fun getTab(): TabItem? = tab

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.className = g0_2::class.java.name
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = g0_2::class.java.name
    }

    /**
     * Example: with tabMaxWidth 200, an exact spec of 300 or an unspecified spec becomes at most
     * 200, while an exact 150 passes through unchanged. A max width of 0 or less disables the cap.
     */
    public override fun onMeasure(origWidthMeasureSpec: Int, origHeightMeasureSpec: Int) {
        val specWidthSize = MeasureSpec.getSize(origWidthMeasureSpec)
        val specWidthMode = MeasureSpec.getMode(origWidthMeasureSpec)
        val maxWidth = tabLayout.tabMaxWidth

        val widthMeasureSpec =
            if ((maxWidth > 0) && ((specWidthMode == MeasureSpec.UNSPECIFIED) || (specWidthSize > maxWidth))) {
                // If we have a max width and a given spec which is either unspecified or
                // larger than the max width, limit the width spec to the max width
                MeasureSpec.makeMeasureSpec(tabLayout.tabMaxWidth, MeasureSpec.AT_MOST)
            } else {
                // Else, use the original width spec
                origWidthMeasureSpec
            }

        // Now lets measure
        super.onMeasure(widthMeasureSpec, origHeightMeasureSpec)

        // We need to switch the text size based on whether the text is spanning 2 lines or not
        if (textView != null) {
            val resources = resources
            var textSize = tabLayout.mTabTextSize
            var maxLines = defaultMaxLines

            // A visible icon forces one line at the normal size. Otherwise, text that already
            // spans several lines switches to the multi-line size.
            if (iconView != null && iconView!!.visibility == View.VISIBLE) {
                // If the icon view is being displayed, we limit the text to 1 line
                maxLines = 1
            } else if (textView != null && textView!!.lineCount > 1) {
                // Otherwise when we have multi-line text, we should use the multi-line text size
                textSize = tabLayout.mTabTextMultiLineSize
            }

            val curTextSize = textView!!.textSize
            val curLineCount = textView!!.lineCount
            val curMaxLines =
                p_2.b(textView!!)

            // A negative max-lines reading leaves the line limit out of the comparison.
            if (textSize != curTextSize || (curMaxLines >= 0 && maxLines != curMaxLines)) {
                // We've got a new text size and/or max lines...
                var updateTextView = true

                if (tabLayout.mMode == TabLayout.MODE_FIXED && textSize > curTextSize && curLineCount == 1) {
                    // In fixed mode, when a single line grows, keep the current size
                    // if the larger text would not fit into the available width
                    val layout = textView!!.layout
                    // A missing layout also keeps the current size.
                    if (layout == null || approximateLineWidth(
                            layout,
                            0,
                            textSize
                        ) > (measuredWidth - paddingLeft - paddingRight)
                    ) {
                        updateTextView = false
                    }
                }

                if (updateTextView) {
                    textView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    textView!!.maxLines = maxLines
                    // Measured again because the new size or line limit changes the text's height.
                    super.onMeasure(widthMeasureSpec, origHeightMeasureSpec)
                }
            }
        }
    }

    /**
     * Reports ACTION_UP with the tab's position, or 0 when there is no tab, before normal touch
     * handling. A tabClickListener of any other type makes the cast throw.
     */
    public override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            (tabLayout.tabClickListener as PlayTabLayout?)?.b(
                tab?.position ?: 0,
                event,
                true
            )
        }
        return super.onTouchEvent(event)
    }

    /**
     * Plays the click sound only when super.performClick did not handle the click. It then selects
     * the tab through its layout and reports the click as handled. Without a tab, the result from
     * super is returned unchanged.
     */
    override fun performClick(): Boolean {
        var handled = super.performClick()
        if (tab != null) {
            if (!handled) {
                playSoundEffect(SoundEffectConstants.CLICK)
            }
            val currentTab = tab!!
            val parent = currentTab.tabLayout
                ?: throw IllegalArgumentException("Tab not attached to a CustomTabLayout")
            parent.selectTab(currentTab, true)
            handled = true
        }
        return handled
    }

    /**
     * Passes the state on to the icon and text so their state-dependent appearance follows the
     * cell.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (textView != null) {
            textView!!.isSelected = selected
        }
        if (iconView != null) {
            iconView!!.isSelected = selected
        }
    }

    /**
     * Scales the line's width by the ratio of the two sizes, assuming width grows linearly with
     * text size. Example: 120px at size 30 becomes 144px at size 36.
     */
    private fun approximateLineWidth(layout: android.text.Layout, line: Int, textSize: Float): Float {
        return layout.getLineWidth(line) * (textSize / layout.paint.textSize)
    }

    /**
     * Refreshes only when the item differs by equals, so passing the same item again does not
     * refresh it. Passing null hides both icon and text.
     */
    fun setTab(tab: TabItem?) {
        if (tab != this.tab) {
            this.tab = tab
            updateTab()
        }
    }
}
