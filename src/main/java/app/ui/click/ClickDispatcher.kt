/*
 * Routes a view click to one of seven actions picked by kind. Each action casts target and payload
 * to the types it expects, so a mismatched pairing fails with ClassCastException at click time.
 * Kind 1 selects a subscription product, and kinds 2 and 4 toggle selection on list or grid
 * holders. Kind 3 hands a folder to the adapter's folder-click handler, and kind 5 closes a help
 * dialog and reshows the held one. Kind 6 hides trimmer controls and stops playback, and any other
 * kind opens the app's system details page and dismisses a held snackbar.
 */
package app.ui.click

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import app.convert.VideoTrimFragment
import binding.EditorBinding
import com.google.android.material.snackbar.Snackbar
import dialogs.DialogHolder
import kotlin.jvm.internal.Ref
import model.MediaFolder
import app.selection.FolderListAdapter
import app.selection.SelectionGridViewHolder
import app.selection.SelectionViewHolder
import app.subscription.SubsAdapter
import app.subscription.SubsViewHolder
import com.qualedex.video.audio.remover.R
import com.qualedex.video.audio.remover.view.MyViewPager
import com.qualedex.video.audio.remover.view.VideoTrimmerView

/** Click listener that performs one of several actions, chosen by [kind]. */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val adapter = target as SubsViewHolder
                val subsAdapter = payload as SubsAdapter
                // Nothing happens while the holder has no product bound. Otherwise the adapter's
                // selected position becomes the product's index in its items, or -1 if it is
                // absent. Then the holder's click handler runs, and the row gets its selected
                // background and icon.
                if (adapter.product != null) {
                    val items = subsAdapter.items
                    subsAdapter.selectedPosition = items.indexOf(adapter.product)
                    val selectedProduct = adapter.product!!
                    adapter.onClick(selectedProduct)
                    val bgResource = AppCompatResources.getDrawable(view.context, 2131230984)
                    adapter.container.setBackground(bgResource)
                    adapter.iconView.setImageResource(2131231064)
                }
            }
            2 -> {
                val holder = target as SelectionViewHolder
                holder.toggleSelection(payload)
            }
            3 -> {
                val adapter = target as FolderListAdapter
                val folder = payload as MediaFolder
                adapter.onFolderClick(folder)
            }
            4 -> {
                val holder = target as SelectionGridViewHolder
                holder.toggleSelection(payload)
            }
            5 -> {
                val dialog = target as AlertDialog
                val cameraHolder = payload as DialogHolder
                // Closed by its button, help hands back to the held dialog, so the holder keeps it
                // (help's dismiss listener, which clears it, stays for Back only).
                dialog.setOnDismissListener(null)
                dialog.dismiss()
                // The held dialog is shown again only when it exists and is not already visible.
                val isShowing = cameraHolder.dialog as AlertDialog?
                // Bring the previous dialog back once help is closed
                if (isShowing != null && !isShowing.isShowing()) {
                    val dialog = cameraHolder.dialog as AlertDialog?
                    if (dialog != null) {
                        dialog.show()
                    }
                }
            }
            6 -> {
                val fragment = target as VideoTrimFragment
                val binding = payload as EditorBinding
                fragment.setControlsVisibility(false, false, false, false, true, false, false, false)
                (binding.trimmerView as VideoTrimmerView).videoView.stopPlayback()
                val viewPager = (fragment.l() as AppCompatActivity).findViewById<MyViewPager>(R.id.viewpager)
                // Re-enables paging in the activity's pager. fragment.l() must return a non-null
                // AppCompatActivity containing R.id.viewpager, or the cast or lookup fails.
                viewPager.setScollEnabled(true)
                (binding.trimmerView as VideoTrimmerView).setVideoInformationVisibility(false)
                val dialog = fragment.infoText
                if (dialog != null) {
                    dialog.setText("")
                }
            }
            else -> {
                val fragment = target as VideoTrimFragment
                val result = payload as Ref.ObjectRef<*>
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val context = fragment.l()
                intent.setData(Uri.fromParts("package", context?.packageName, null))
                fragment.X(intent)
                // After the settings screen is requested, the snackbar in the reference is
                // dismissed if one is held.
                val dialog = result.element as Snackbar?
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
        }
    }
}
