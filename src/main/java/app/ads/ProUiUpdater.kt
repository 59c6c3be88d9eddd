package app.ads

import android.view.View
import app.util.AppUtils
import com.google.android.gms.internal.ads.g6_2

/**
 * BillingManager runs this when the pro state may have changed (kind 0): the purchase sheet shows
 * its pro panel to pro users and its free panel (plans and buy button) to the others.
 */
class ProUiUpdater(private val purchaseManager: g6_2, private val kind: Int) : Runnable {
    override fun run() {
        // Views may only be changed on the UI thread, and run can be called from any thread.
        purchaseManager.a.runOnUiThread {
            val pro = AppUtils.isPro(purchaseManager.a)
            // INVISIBLE rather than GONE keeps each panel's space while it is hidden.
            purchaseManager.d.visibility = if (pro) View.VISIBLE else View.INVISIBLE
            purchaseManager.e.visibility = if (pro) View.INVISIBLE else View.VISIBLE
        }
    }
}
