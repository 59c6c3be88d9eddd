package app.ads

import android.view.View
import app.selection.TaskRunner
import com.google.android.gms.internal.ads.g6_2

/** A tap on the purchase sheet's floating menu opens the sheet. */
class PurchaseClickListener(private val purchaseManager: g6_2) : View.OnClickListener {
    override fun onClick(v: View) {
        // A tap while b().f is true does nothing.
        if (!purchaseManager.b().f) TaskRunner(purchaseManager, 3).run()
    }
}
