package listeners

import androidx.recyclerview.widget.RecyclerView
import app.subscription.SubsIap
import com.google.android.gms.internal.ads.g6_2
import handlers.ClickListener

/**
 * The purchase sheet's product list calls this with the product just chosen (kind 3): every row is
 * drawn again, so only the chosen one stays highlighted.
 */
class ItemSelectHandler(
    private val purchaseManager: g6_2,
    private val kind: Int,
    private val recyclerView: RecyclerView
) : ClickListener {
    override fun invoke(product: SubsIap) {
        // The refresh is posted, so it runs after the current tap handling returns.
        recyclerView.post { purchaseManager.c().notifyDataSetChanged() }
    }
}
