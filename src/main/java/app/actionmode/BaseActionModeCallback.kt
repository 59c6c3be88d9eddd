package app.actionmode

import android.view.Menu
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder

/**
 * The action-mode callback of the selectable lists: [active] is true from the mode's creation to
 * its end. AppCompat hands its action modes a MenuBuilder, which the subclasses take.
 */
abstract class BaseActionModeCallback : ActionMode.Callback {
    @JvmField
    var active = false

    abstract fun onCreateActionMode(mode: ActionMode, menu: MenuBuilder): Boolean

    abstract fun onPrepareActionMode(mode: ActionMode, menu: MenuBuilder): Boolean

    /**
     * A Menu that is not a MenuBuilder fails this cast with ClassCastException.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean =
        onCreateActionMode(mode, menu as MenuBuilder)

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean =
        onPrepareActionMode(mode, menu as MenuBuilder)
}
