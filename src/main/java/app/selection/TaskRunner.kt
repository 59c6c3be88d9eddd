/*
 * Runs one of several unrelated UI or billing tasks, chosen by taskId, and casts target to the
 * type that task needs. The tasks are: clearing an adapter's selection, querying subscription and
 * in-app purchases, starting billing with the ads-allowed flag, toggling a bottom sheet, swapping
 * in the settings preference fragment, showing a toast, running a callback and rebuilding a
 * slide-up panel. If taskId does not match the kind of target, the first cast throws a
 * ClassCastException.
 */
package app.selection

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdConsentAction
import app.ads.BillingManager
import app.ads.DeferredUpdate
import app.ads.PurchaseQueryListener
import app.convert.SettingsHostFragment
import logging.ErrorLogger
import sheet.SlideUpBuilder as PanelHolder
import app.util.AppUtils as Prefs
import com.qualedex.video.audio.remover.MainActivity
import app.storage.FileUtils
import app.util.AppUtils
import com.android.billingclient.api.QueryPurchasesParams
import app.ui.click.SharedClickListener
import com.google.android.gms.internal.ads.g6_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Ref

class TaskRunner(private val target: Any, private val taskId: Int) : Runnable {
    override fun run() {
        // This holds the panel view's layout params across its move to a new parent in the default
        // branch, so they can be put back afterwards.
        var savedParams: ViewGroup.LayoutParams? = null
        when (taskId) {
            0 -> {
                val adapter = target as MediaAdapter
                // notifyDataSetChanged is used because clearing the set can change any selected
                // row, not just one known position.
                adapter.selectedItems.clear()
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val purchaseHandler = target as Function3<*, *, *, *>
                val bQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs")
                val uQueryParams = QueryPurchasesParams.newBuilder().setProductType("inapp")
                // The Ref holders let the two listeners and DeferredUpdate share results and
                // flags. trackingLive and completeFlag go to the subs listener, revenueLive and
                // inAppFlag go to the in-app listener, and sharedFlag goes to both.
                val trackingLive = Ref.ObjectRef<Any?>()
                val revenueLive = Ref.ObjectRef<Any?>()
                val completeFlag = Ref.BooleanRef()
                val inAppFlag = Ref.BooleanRef()
                val sharedFlag = Ref.BooleanRef()
                val deferredUpdate = DeferredUpdate(completeFlag, inAppFlag, purchaseHandler, trackingLive, revenueLive, sharedFlag)
                val subsClient = BillingManager.billingClient
                // Each query is started only if BillingManager holds a client at that moment; with
                // no client, that query is skipped.
                if (subsClient != null) {
                    subsClient.queryPurchasesAsync(
                        bQueryParams.build(),
                        PurchaseQueryListener(trackingLive, sharedFlag, completeFlag, deferredUpdate, 0)
                    )
                }
                // The client is read again rather than reused, so the in-app query depends only on
                // the client present at this point.
                val inAppClient = BillingManager.billingClient
                if (inAppClient != null) {
                    inAppClient.queryPurchasesAsync(
                        uQueryParams.build(),
                        PurchaseQueryListener(revenueLive, sharedFlag, inAppFlag, deferredUpdate, 1)
                    )
                }
            }
            2 -> {
                val applicationContext = target as Application
                // The ads-allowed flag is read when the task runs, not when it is created.
                val allowedFlag = AppUtils.isAllowed(applicationContext)
                BillingManager.init(applicationContext, AdConsentAction(allowedFlag, 1))
            }
            3 -> {
                val dma = target as g6_2
                // The sheet toggles. When it is not expanded, the review button is shown or hidden
                // from SHOW_REVIEW_BUTTON (shown when the key is missing) and the sheet is
                // expanded. Otherwise it is collapsed.
                if (!dma.b().isExpanded) {
                    val reviewButton = (dma.a as MainActivity).binding.j.o
                    if (Prefs.prefs(dma.a as Activity).getBoolean("SHOW_REVIEW_BUTTON", true)) {
                        FileUtils.showView(reviewButton)
                    } else {
                        FileUtils.hideView(reviewButton)
                    }
                    val behavior = dma.b().behavior.value as BottomSheetBehavior<*>
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    val behavior = dma.b().behavior.value as BottomSheetBehavior<*>
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    FileUtils.sdPaths
                }
            }
            4 -> {
                val fragment = target as SettingsHostFragment
                val default = SettingsHostFragment.DEFAULT_FLAG
                // The host is checked step by step: a context exists, the container view is
                // present, and the Activity is neither destroyed nor finishing. The replace
                // therefore runs only while the Activity can still show it.
                if (fragment.context != null) {
                    if ((fragment.context as AppCompatActivity).findViewById<FrameLayout>(2131362129) != null) {
                        try {
                            val contextTemp = fragment.context as AppCompatActivity
                            if (!contextTemp.isDestroyed && !contextTemp.isFinishing) {
                                val fragmentManager = contextTemp.supportFragmentManager
                                val transaction = fragmentManager.beginTransaction()
                                transaction.replace(2131362129, SettingsHostFragment.SettingsPreferenceFragment())
                                // commitAllowingStateLoss lets the replace go through even after
                                // the Activity has saved its state; the change is then not kept in
                                // that saved state.
                                transaction.commitAllowingStateLoss()
                            }
                        } catch (e: Exception) {
                            FileUtils.sdPaths
                            ErrorLogger.getInstance().recordException(e)
                        }
                    }
                }
            }
            5 -> {
                val toastMessage = target as Toast
                FileUtils.sdPaths
                toastMessage.show()
            }
            6 -> {
                // The callback runs on whichever thread executes this runnable.
                val runnable = target as () -> Unit
                val list = FileUtils.sdPaths
                runnable()
            }
            else -> {
                // Any other taskId rebuilds the slide-up panel. The panel view moves out of
                // container into the frame from frameSupplier, panelContent takes its place in
                // container, and the saved layout params are restored after the move.
                val viewHolder = target as PanelHolder
                val v = viewHolder.panelView
                if (v != null) {
                    savedParams = v.layoutParams
                }
                val originalParent = viewHolder.panelView
                val newParent = viewHolder.container
                // The view must leave its old parent first, because addView rejects a child that
                // already has a parent.
                newParent.removeView(originalParent)
                val replacementView = viewHolder.frameSupplier.value
                replacementView.addView(viewHolder.panelView)
                newParent.addView(viewHolder.panelContent())
                viewHolder.panelView?.layoutParams = savedParams
                val top = newParent.paddingTop
                // Only the top padding is kept; left, right and bottom are set to zero.
                newParent.setPadding(0, top, 0, 0)
                val expandedLayout = viewHolder.panelContent()
                val expParams = viewHolder.panelContent().layoutParams
                // The panel content is stretched to MATCH_PARENT in both directions inside
                // container.
                expParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                expParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                expandedLayout.layoutParams = expParams
                // scrollSupplier must hold a view here; a null value throws at the !!.
                val closeBtn = viewHolder.scrollSupplier.value!!
                val btnClose = closeBtn.findViewById<ImageView>(2131361979)
                btnClose.setOnClickListener(SharedClickListener(viewHolder, 14))
                val drawHolder = viewHolder.backgroundHolder
                // The background drawable gets the holder's colour and corner radius, plus a
                // stroke of width 4.
                drawHolder.value.setColor(viewHolder.context.resources.getColor(viewHolder.colorRes))
                drawHolder.value.setCornerRadius(viewHolder.cornerRadius)
                drawHolder.value.setStroke(4, Color.parseColor("#10000000"))
            }
        }
    }
}
