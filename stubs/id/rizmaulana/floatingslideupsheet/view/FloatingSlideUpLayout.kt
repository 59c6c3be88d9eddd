// Stand-in for FloatingSlideUpLayout (id.rizmaulana:floating-slideup-sheet), which isn't served here:
// the sheet's container, a FrameLayout that slides with a Material bottom-sheet behaviour (set in
// the layout) and is arranged by the app's sheet.SlideUpBuilder.
package id.rizmaulana.floatingslideupsheet.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FloatingSlideUpLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
