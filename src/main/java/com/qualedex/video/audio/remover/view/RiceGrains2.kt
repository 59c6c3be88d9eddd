/*
 * Shows a folder path as wrapping rows of tappable segments. setRiceGrain turns the display form
 * of a path into one inflated view per segment, each tagged with a directory entry whose path
 * grows by one folder per segment. onMeasure estimates the row count from summed child widths, and
 * onLayout places the children in rows using the width captured after layout. A tap on the first
 * segment opens the storage chooser, and a tap on any other segment sends its path to the
 * listener, which must be a FolderPickerDialog.
 */
package com.qualedex.video.audio.remover.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.qualedex.video.audio.remover.R
import app.filepicker.FolderPickerAction
import app.filepicker.FolderPickerDialog
import app.filepicker.PathRadioDialog
import app.filepicker.RiceGrainListener
import app.model.FileEntry as FileItemDir
import app.storage.FileUtils
import app.storage.GlobalLayoutListener
import kotlin.math.max

class RiceGrains2 @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet
) :
    LinearLayout(ctx, attrs), View.OnClickListener {
    private val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val textColor = ctx.resources.getColor(R.color.text_color_secondary)
    /**
     * Stays 0 until the first global layout callback runs, so until then onMeasure takes its width
     * from the measure spec.
     */
    private var availableWidth: Int = 0
    private var currentPath: String = ""
    var listener: RiceGrainListener? = null
    @JvmField var textSize:Float =resources.getDimension(R.dimen.fp_item_text_size)
    init {
        val externalStorageDirectories = FileUtils.externalSdPaths
        // Remember the width the path items wrap within once the view has been laid out
        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this) { availableWidth = width })
    }

    /**
     * Returns the deepest segment's entry. With no children the null child makes the cast throw,
     * so call this only after setRiceGrain has added a segment.
     */
    fun getLastItem(): FileItemDir {
        return getChildAt(childCount - 1).tag as FileItemDir
    }

    override fun onClick(v: View) {
        for (i in 0 until childCount) {
            if (getChildAt(i) != null && getChildAt(i) == v && listener != null) {
                if (i == 0) {
                    // The first item opens the storage chooser
                    (listener as FolderPickerDialog?)?.apply {
                        PathRadioDialog(activity, currentPath,FolderPickerAction(this,2))
                    }
                } else {
                    val folderPickerDialog = listener as FolderPickerDialog
                    // The entry is read from the dialog's container at the same index, so that
                    // container's children must line up with these segments.
                    val item = folderPickerDialog.binding.container.getChildAt(i).tag as FileItemDir
                    // Segment paths always end with '/', so a current path of "/a/b" already
                    // matches the segment "/a/b/" and no reload happens.
                    if (folderPickerDialog.currentPath != item.path.trimEnd('/')) {
                        folderPickerDialog.currentPath = item.path
                        folderPickerDialog.loadFiles()
                    }
                }
            }
        }
    }
    /**
     * Places children left to right and starts a new row when a child would reach the right
     * padding edge. Example: measuredWidth 300 and padding 10 give an edge of 290. Children 200
     * and 100 wide go to x 10, then the second wraps to x 10 of the next row, because 210 + 100 is
     * not below 290.
     */
    override fun onLayout(changed:Boolean, left:Int, top:Int, right:Int, bottom:Int) {
        val maxWidth = (measuredWidth - paddingRight)
        val maxHeight = measuredHeight - paddingBottom - paddingTop
        val availableWidth = availableWidth - paddingLeft - paddingRight
        var currentLeft = paddingLeft
        var currentTop = paddingTop
        var currentRowHeight = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            )
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // Wrap to a new row when the child does not fit into the current one
            if (childWidth + currentLeft < maxWidth) {
                currentRowHeight = max(currentRowHeight, childHeight)
            } else {
                currentLeft = paddingLeft
                currentTop += currentRowHeight
                currentRowHeight = childHeight
            }
            child.layout(
                currentLeft, currentTop, currentLeft + childWidth, currentTop + childHeight
            )
            currentLeft += childWidth
        }
    }

    /**
     * Counts a new row each time the running width sum reaches the inner width. Example: an inner
     * width of 280 and three children 150 wide give sums of 150, then 300 (row 2, restart at 150),
     * then 300 again (row 3).
     */
    override fun onMeasure(i:Int, i2:Int) {
        var myWidth = (this.availableWidth - paddingLeft - paddingRight)
        // Before the first layout the width is not known yet: the measure spec gives it
        if (myWidth <= 0) myWidth = max(1, MeasureSpec.getSize(i) - paddingLeft - paddingRight)
        var rowCount = 1
        var accumulatedWidth = 0
        // With no children this stays null, so the height is only the vertical padding.
        var tempChild: View? = null

        for (childIndex in 0 until childCount) {
            tempChild = getChildAt(childIndex)
            measureChild(tempChild, i, i2)
            val measuredWidth = tempChild.measuredWidth
            accumulatedWidth += measuredWidth
            if (accumulatedWidth / myWidth > 0) {
                rowCount++
                accumulatedWidth = measuredWidth
            }
        }
        // Height is the last child's height times the number of rows
        setMeasuredDimension(
            MeasureSpec.getSize(i),
            ((tempChild?.measuredHeight ?: 0) * rowCount) + paddingTop + paddingBottom
        )
    }

    /**
     * Entry paths start at the storage root, and each later segment appends its name and '/'.
     * Example: root "/r" and display path "Home/Docs" give "Home" with path "/r/" and "/ Docs"
     * with path "/r/Docs/".
     */
    fun setRiceGrain(fullPath: String) {
        currentPath = fullPath
        var startingPath =
            FileUtils.getStorageRoot(context, fullPath)
        val displayPath = FileUtils.toDisplayPath(context, fullPath)

        removeAllViewsInLayout()
        val splitPath =
            displayPath.split("/")
        val subList = splitPath.dropLastWhile { it.isEmpty() }

        for (listIndex in subList.indices) {
            val subItemName = subList[listIndex]
            if (listIndex > 0) {
                startingPath = "${startingPath}${subItemName}/"
            }
            if (subItemName.isNotEmpty()) {
                // Trims every trailing '/' and adds one back, which the path comparison in onClick
                // relies on.
                startingPath= "${startingPath.trimEnd('/')}/"
                val item =
                    FileItemDir(startingPath, subItemName, true, 0, 0, 0)
                val isAfterFirstSubString = listIndex > 0
                val inflate =
                    inflater.inflate(R.layout.file_picker_drop_item, null as ViewGroup?, false)
                var itemText = item.name
                if (isAfterFirstSubString) {
                    itemText = "/ $itemText"
                }
                // Only the first segment actually added gets the chip background and padding, and
                // onClick treats that same child as the storage chooser.
                if (this@RiceGrains2.childCount == 0) {
                    val resources = inflate.resources
                    inflate.background = resources.getDrawable(R.drawable.bg_rice_grain_file_picker)
                    val cnvtDpToPx =
                        (resources.getDimension(R.dimen.file_picker_drop_item_horizontal_padding) ).toInt()
                    inflate.setPadding(
                        cnvtDpToPx,
                        cnvtDpToPx,
                        cnvtDpToPx,
                        cnvtDpToPx
                    )
                }
                val rightText = inflate.findViewById<TextView>(R.id.right_text)
                rightText.text = itemText
                rightText.setTextColor(textColor)
                rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                addView(inflate)
                inflate.setOnClickListener(this)
                // getLastItem and onClick read this tag back.
                inflate.tag = item
            }
        }
    }
}
