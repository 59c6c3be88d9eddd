/*
 * Robolectric tests of the pro purchase state and the purchase sheet, started through AdsTestStart
 * on the real billing client, which finds no store. Purchases are fed straight to
 * PurchaseUpdateListener and product details to ProductDetailsListener; a mock client replaces
 * BillingManager.billingClient where a billing flow must be seen. The stored IS_PRO,
 * IS_SUBSCRIBED_SP and LAST_SHOW_PURCHASE preferences carry state from one start to the next
 * within a test.
 */
package app.ads

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.selection.TaskRunner
import app.util.AppUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.qualedex.video.audio.remover.MainActivity
import com.qualedex.video.audio.remover.R
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.ArgumentCaptor
import org.mockito.ArgumentMatchers.eq
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The pro purchase sheet and the purchase state, on the real Play Billing client (no store here). */
@RunWith(RobolectricTestRunner::class)
class PurchaseSheetTest {
    private val start = AdsTestStart()
    private val app = start.app

    @After
    fun finish() = start.finish()

    /**
     * Visibilities of purchaseManager.d and e as a pair, compared with proPanel and freePanel.
     */
    private fun MainActivity.panels() = purchaseManager.d.visibility to purchaseManager.e.visibility
    private val proPanel = View.VISIBLE to View.INVISIBLE
    private val freePanel = View.INVISIBLE to View.VISIBLE

    /**
     * A purchased Purchase (purchaseState 0) for one product id, with a token made from that id.
     */
    private fun purchase(product: String) = Purchase(
        """{"orderId":"GPA.$product","packageName":"${app.packageName}","productId":"$product","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-$product"}""",
        "signature")

    @Test
    fun aFreshStartIsUnpaidAndAPurchaseMakesItProForGood() {
        val activity = start.start()
        // The start-up check ran on the real client, which finds no store: the user stays unpaid.
        assertNotNull(BillingManager.billingClient)
        assertFalse(AppUtils.isPro(app))
        assertEquals(freePanel, activity.panels())
        val banner = activity.binding.c as RelativeLayout
        assertSame(banner, activity.bannerManager.adView.parent)

        // The lifetime product and the subscription arrive in one update; both IS_PRO and
        // IS_SUBSCRIBED_SP are set after it.
        PurchaseUpdateListener(app).onPurchasesUpdated(AdsTestStart.OK,
            listOf(purchase("audio_remover_purchased"), purchase("audio_remover_subscription")))
        start.idle()
        val prefs = AppUtils.getAppPreferences(app)
        assertTrue(prefs.getBoolean("IS_PRO", false) && prefs.getBoolean("IS_SUBSCRIBED_SP", false))
        assertEquals(proPanel, activity.panels())
        // Becoming pro empties binding.c on the same activity, with no restart.
        assertEquals(0, banner.childCount)

        start.stop(activity)
        // After a restart the purchase check, failing again without a store, keeps the stored state.
        val again = start.start()
        // TaskRunner kind 2 is run by hand, then the looper is idled and advanced 2 s so that work
        // it posts, even with a delay, has run before the checks.
        TaskRunner(app, 2).run()
        start.idle()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(AppUtils.isPro(app))
        assertEquals(proPanel, again.panels())
        assertEquals(0, (again.binding.c as RelativeLayout).childCount)
        assertFalse(again.purchaseManager.b().f)
    }

    @Test
    fun aFailedPurchaseQueryReportsUnpaid() {
        var reported: Pair<Any?, Any?>? = null
        // The callback gets two values; without a store the query fails and both come back false.
        BillingManager.init(app) { subscribed, purchased -> reported = subscribed to purchased }
        start.idle()
        assertEquals(false to false, reported)
        assertFalse(AppUtils.isPro(app))
    }

    /**
     * ProductDetails has no public constructor; this builds one from JSON through its String
     * constructor by reflection.
     */
    private fun details(json: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)

    /**
     * One pricing phase; priceAmountMicros is the price times 1,000,000, so 2000000 goes with
     * $2.00.
     */
    private fun phase(price: String, micros: Long, period: String) =
        """{"formattedPrice":"$price","priceAmountMicros":$micros,"priceCurrencyCode":"USD","billingPeriod":"$period","billingCycleCount":1,"recurrenceMode":1}"""

    @Test
    fun productDetailsFillTheSheetAndBuySubBuysTheChosenRow() {
        val activity = start.start()
        // Three base plans: monthly with a free one-week phase before $2.00 a month, bimonthly at
        // $3.00 every 2 months, yearly at $12.00 a year.
        val subs = details("""{"productId":"audio_remover_subscription","type":"subs","title":"Pro","name":"Pro","description":"","skuDetailsToken":"t",
            "subscriptionOfferDetails":[
             {"basePlanId":"monthly","offerIdToken":"monthly-token","offerTags":[],"pricingPhases":[${phase("Free", 0, "P1W")},${phase("$2.00", 2000000, "P1M")}]},
             {"basePlanId":"bimonthly","offerIdToken":"bimonthly-token","offerTags":[],"pricingPhases":[${phase("$3.00", 3000000, "P2M")}]},
             {"basePlanId":"yearly","offerIdToken":"yearly-token","offerTags":[],"pricingPhases":[${phase("$12.00", 12000000, "P1Y")}]}]}""")
        val lifetime = details("""{"productId":"audio_remover_purchased","type":"inapp","title":"Pro","name":"Pro","description":"","skuDetailsToken":"t",
            "oneTimePurchaseOfferDetails":{"formattedPrice":"$30.00","priceAmountMicros":30000000,"priceCurrencyCode":"USD"}}""")
        // The two flags are shared: each listener gets its own flag first and the other's second,
        // kind 0 with the subscription and kind 1 with the lifetime product.
        val subsDone = Ref.BooleanRef()
        val inappDone = Ref.BooleanRef()
        ProductDetailsListener(subsDone, inappDone, 0).onProductDetailsResponse(AdsTestStart.OK, listOf(subs))
        ProductDetailsListener(inappDone, subsDone, 1).onProductDetailsResponse(AdsTestStart.OK, listOf(lifetime))
        start.idle()

        activity.binding.d.performClick()
        start.idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        // The list is measured and laid out at 720 by 1200 px by hand so that it binds rows;
        // findViewHolderForAdapterPosition finds only laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1200)
        assertEquals(4, list.adapter!!.itemCount)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // The monthly plan shows its recurring price, not the free trial's.
        assertEquals("$2.00", row(0).findViewById<TextView>(R.id.price).text.toString())
        assertEquals(" / month", row(0).findViewById<TextView>(R.id.period).text.toString())
        assertEquals(" for lifetime", row(3).findViewById<TextView>(R.id.period).text.toString())
        // Savings against the cheapest plan per month, for each billing period Play offers: $3.00 every 2 months saves 25%.
        assertEquals(" / 2 months", row(1).findViewById<TextView>(R.id.period).text.toString())
        // Worked: the cheapest per month is the monthly $2.00; $3.00 over 2 months is $1.50 a
        // month, 25% less; $12.00 over 12 months is $1.00, 50% less.
        assertEquals("  Save 25% ", row(1).findViewById<TextView>(R.id.badge).text.toString())
        assertEquals("  Save 50% ", row(2).findViewById<TextView>(R.id.badge).text.toString())

        // Selects the yearly row, then puts a mock in place of the real client so that buy_sub's
        // launchBillingFlow call can be captured.
        row(2).performClick()
        val client = mock(BillingClient::class.java)
        BillingManager.billingClient = client
        activity.findViewById<Button>(R.id.buy_sub).performClick()
        val params = ArgumentCaptor.forClass(BillingFlowParams::class.java)
        verify(client).launchBillingFlow(eq(activity), params.capture())
        // The flow's first product entry carries the subscription's details and the yearly offer
        // token.
        val bought = params.value.zzh()[0] as BillingFlowParams.ProductDetailsParams
        assertSame(subs, bought.zza())
        assertEquals("yearly-token", bought.zzb())
    }

    @Test
    fun theSheetOpensByItselfEvery48HoursAndTheSettingsButtonAndBackCloseIt() {
        val activity = start.start()
        // On a first start, b().f is true one second in.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sheet = activity.purchaseManager.b()
        assertTrue(sheet.f)
        // Back sets b().f false without finishing the activity, and clicks on binding.d toggle it.
        activity.onBackPressed()
        start.idle()
        assertFalse(sheet.f)
        assertFalse(activity.isFinishing)
        activity.binding.d.performClick()
        start.idle()
        assertTrue(sheet.f)
        activity.binding.d.performClick()
        start.idle()
        assertFalse(sheet.f)
        start.stop(activity)

        val again = start.start()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Within 48 hours of the last showing the next start leaves it false.
        assertFalse(again.purchaseManager.b().f)
        val prefs = AppUtils.getAppPreferences(app)
        // 49 hours back, 176,400,000 ms, is past the 48-hour gap, so the following start sets it
        // true again.
        prefs.edit().putLong("LAST_SHOW_PURCHASE", System.currentTimeMillis() - 49 * 3600 * 1000L).apply()
        start.stop(again)
        val later = start.start()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(later.purchaseManager.b().f)
    }
}
