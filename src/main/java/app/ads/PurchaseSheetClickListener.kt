/*
 * The listener reaches the purchase manager through MainActivity, so it works only on that
 * activity. Kind 0 buys the adapter's selected row through BillingManager.launchPurchase, and any
 * other kind, not just 1, collapses the sheet.
 */
package app.ads

import android.app.Activity
import android.view.View
import app.subscription.SubsIap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qualedex.video.audio.remover.MainActivity

/** The purchase sheet's buttons: kind 0 buys the chosen product, kind 1 closes the sheet. */
class PurchaseSheetClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val purchaseManager = (activity as MainActivity).purchaseManager
        when (kind) {
            0 -> {
                val adapter = purchaseManager.c()
                // getOrNull turns an index outside the list, such as -1 or 3 on a three-item list,
                // into null, and the tap then ends without a purchase.
                val product = adapter.items.getOrNull(adapter.selectedIndex) as SubsIap? ?: return
                BillingManager.launchPurchase(activity, product)
            }
            else -> purchaseManager.b().q.value.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
