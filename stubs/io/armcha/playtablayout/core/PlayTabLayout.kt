// Stand-in for PlayTabLayout (io.armcha:PlayTabLayout), which isn't served here: a tab bar whose
// background takes the colour given for the selected tab. Its tabLayout is a Material TabLayout.
package io.armcha.playtablayout.core

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout

class PlayTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val tabLayout: TabLayout = TabLayout(context)

    /** Colour resources, one per tab. */
    private var colors = IntArray(0)

    init {
        tabLayout.setBackgroundColor(Color.TRANSPARENT)
        addView(tabLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showColor(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    fun setColors(colors: IntArray) {
        this.colors = colors
        showColor(tabLayout.selectedTabPosition)
    }

    private fun showColor(position: Int) {
        if (colors.isNotEmpty() && position >= 0) {
            setBackgroundColor(ContextCompat.getColor(context, colors[position % colors.size]))
        }
    }
}
