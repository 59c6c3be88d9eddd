/*
 * Hosts the main screen: a tabbed pager with tinted tab icons, banner ads, a slide-up purchase
 * sheet and a consent dialog, all built in onCreate from views fetched by ID. onCreate must run
 * first, because it assigns binding, purchaseManager and consentDialogManager, which later
 * callbacks read. Conversion, ad, product-list, purchase-state and consent events arrive through
 * EventBus on the main thread while the activity is registered, from onCreate until onDestroy. The
 * converting flag, set and cleared by the convert events, swaps the main banner for a second one
 * and blocks the back key. onActivityResult takes the folder-picker result and keeps access to an
 * external volume root.
 */
package com.qualedex.video.audio.remover

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.internal.ads.g6_2
import com.google.android.gms.internal.ads.ow
import com.google.android.gms.internal.ads.pn0
import com.google.android.gms.internal.ads.z40
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.qualedex.video.audio.remover.view.MyViewPager

import adapter.MainPagerAdapter1
import app.selection.TaskRunner as SlideUpTask

import app.ads.interstitial.InterstitialAds as AdPrefs

import adsdk.MobileAdsSettings

import app.subscription.SubsAdapter

import dialogs.DialogHolder

import events.ConvertFinishedEvent
import events.ConvertStartedEvent
import events.ProgressEvent

import app.storage.FileUtils

import id.rizmaulana.floatingslideupsheet.view.FloatingSlideUpLayout

import io.armcha.playtablayout.core.PlayTabLayout

import listeners.ItemSelectHandler

import managers.AdsLoadedEvent
import app.ads.BannerAdController
import app.ads.BillingManager
import app.ads.PurchaseSheetClickListener
import managers.ConsentCallback
import app.ads.DialogButtonListener as ConsentClickListener
import app.ads.ConsentHelper
import app.ads.NameHolder
import app.ads.FlagHolder
import managers.IapListEvent
import app.ads.ProUiUpdater
import app.ads.PurchaseBindingHolder
import app.ads.PurchaseClickListener
import app.ads.StringValue

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sheet.SlideUpBuilder

import storage.StoragePermission

import ui.DeferredAction
import ui.StartupPreDrawListener

import app.ui.click.SharedClickListener
import app.util.AppUtils

import java.util.regex.Pattern

class MainActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener, ConsentCallback {

    /**
     * True from a ConvertStartedEvent until the matching ConvertFinishedEvent; while it is true,
     * onBackPressed ignores the back key.
     */
    var converting = false
    lateinit var binding: z40
    lateinit var bannerManager: BannerAdController
    /**
     * Stays null until the first ConvertStartedEvent creates it, so the ?. calls in the lifecycle
     * methods skip it until then.
     */
    var bannerManager2: BannerAdController? = null

    /**
     * Set by gotAdsLoaded when an AdsLoadedEvent arrives, even if the layout update there throws.
     */
    var adsLoaded: Boolean = false

    lateinit var purchaseManager: g6_2
    lateinit var consentDialogManager: DialogHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the last banner click time and lets AdPrefs.canShowAd decide whether the banner
        // may show. The default is 0L when no click was saved. onResume repeats the same check.
        val canShowBanner = AdPrefs.canShowAd(AdPrefs.getPrefs(this).getLong("LAST_BANNER_CLICK", 0L))
        // Assigned at the very start, so the lateinit field exists before onStart's
        // updateBannerLayout and the pause, resume and destroy calls use it.
        bannerManager = BannerAdController(this, "YOUR_ADMOB_BANNER_ID", "YOUR_APPLOVIN_BANNER_ID", canShowBanner, 1, 0, 0)

        super.onCreate(savedInstanceState)

        // Inflated without a parent and attached later by setContentView, so each view is first
        // looked up in this detached tree.
        val rootView = this.layoutInflater.inflate(R.layout.activity_main, null, false)

        // requireView fails right away with the resource name instead of returning null, so a
        // missing view stops startup here rather than at a later cast.
        val adView2 = requireView(rootView, 2131361872) as RelativeLayout
        val adViewMain = requireView(rootView, 2131361874) as RelativeLayout
        val settingsButton = requireView(rootView, R.id.main_btn_settings) as ImageView
        val drawerIn = requireView(rootView, R.id.main_drawer_in)
        val progressBar = requireView(rootView, R.id.main_progress) as ContentLoadingProgressBar
        val purchaseHolderView = requireView(rootView, R.id.main_purchase_holder) as LinearLayout
        val purchaseCard = requireView(rootView, R.id.main_purchase_layout) as CardView
        val purchasedLayout = requireView(rootView, R.id.main_purchased_layout) as RelativeLayout
        val purchaseView = requireView(rootView, R.id.bg)

        //views of the included purchase layout
        val buySubButton = requireView(purchaseView, R.id.buy_sub) as Button
        val closeButton = requireView(purchaseView, R.id.btn_close) as Button
        val moreButton = requireView(purchaseView, R.id.main_btn_more) as ImageView
        val purchaseRow1 = requireView(purchaseView, 2131362202) as LinearLayout
        val purchaseRow2 = requireView(purchaseView, R.id.main_btn_no) as LinearLayout
        val llFreeView = requireView(purchaseView, 2131362204) as LinearLayout
        val llProView = requireView(purchaseView, 2131362206) as LinearLayout
        val purchaseRow3 = requireView(purchaseView, R.id.main_btn_sub) as LinearLayout
        // The purchase layout root is itself the ConstraintLayout, so the same view is passed as
        // both the first and the tenth argument below.
        val purchaseRoot = purchaseView as ConstraintLayout
        val productList = requireView(purchaseView, R.id.rv_list) as RecyclerView
        val purchaseText1 = requireView(purchaseView, 2131362506) as TextView
        val purchaseText2 = requireView(purchaseView, 2131362516) as TextView
        val purchaseText3 = requireView(purchaseView, 2131362526) as TextView
        val purchaseBinding = ow(purchaseRoot, buySubButton, closeButton, moreButton,
            purchaseRow1, purchaseRow2, llFreeView, llProView,
            purchaseRow3, purchaseRoot, productList, purchaseText1, purchaseText2,
            purchaseText3)

        val rlLoading = requireView(rootView, 2131362365) as RelativeLayout
        val slidingPanel = requireView(rootView, R.id.sliding_panel) as FloatingSlideUpLayout
        val playTabs = requireView(rootView, R.id.tab_layout) as PlayTabLayout
        val tvProgress = requireView(rootView, R.id.tv_progress) as TextView
        val viewPager = requireView(rootView, R.id.viewpager) as MyViewPager
        val coordinator = rootView as CoordinatorLayout

        // The constructor is positional. Later code reaches these views through binding's fields,
        // so this argument order decides which view each field holds.
        this.binding = z40(coordinator, adView2, adViewMain, settingsButton,
            drawerIn, progressBar, purchaseHolderView, purchaseCard, purchasedLayout,
            purchaseBinding, rlLoading, slidingPanel, playTabs,
            tvProgress, viewPager)
        // The findViewById calls below search the activity's content tree, so they only find these
        // views after this call.
        this.setContentView(coordinator)

        // Captured just before the pre-draw listener is installed; the listener receives it
        // together with the saved state.
        val startTime = System.currentTimeMillis()
        val mainView = findViewById<View>(android.R.id.content) // This'll get the main root view
        mainView.viewTreeObserver.addOnPreDrawListener(StartupPreDrawListener(this, savedInstanceState, startTime))

        // Paired with the unregister in onDestroy. Each @Subscribe method below runs on the main
        // thread while the activity is registered.
        EventBus.getDefault().register(this)

        //extend the tab bar height by the status bar height
        val params = (binding.m as PlayTabLayout).layoutParams as ViewGroup.MarginLayoutParams
        val size = params.height
        val r = Rect()
        val window: Window = this.window
        // r.top of the visible display frame is added to the tab bar's layout height. For example,
        // a 168 px bar with r.top of 72 becomes 240 px.
        window.decorView.getWindowVisibleDisplayFrame(r)
        params.height = (size + r.top)

        (this.binding.o as MyViewPager).adapter = MainPagerAdapter1(this.supportFragmentManager)
        (this.binding.o as MyViewPager).offscreenPageLimit = 2

        val playTabLayout = this.binding.m as PlayTabLayout
        // Color resource IDs are passed, one per tab.
        playTabLayout.setColors(intArrayOf(R.color.colorRed, R.color.colorGreenMedium, R.color.colorAccent))
        val tabLayout = playTabLayout.tabLayout
        tabLayout.setupWithViewPager(binding.o as MyViewPager)
        tabLayout.setSelectedTabIndicatorHeight(7)
        tabLayout.setSelectedTabIndicatorColor(tabLayout.getResources().getColor(2131099760))
        tabLayout.addOnTabSelectedListener(this)
        tabLayout.setTabMode(1)
        tabLayout.setTabGravity(0)
        //white text for the selected tab, blue for the others
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.colorBlue), Color.WHITE)

        // Tabs 0 to 2 get fixed icons. getTabAt returns null past the adapter's page count, so ?.
        // skips any tab that does not exist.
        playTabLayout.tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_lock)
        playTabLayout.tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_edit)
        playTabLayout.tabLayout.getTabAt(2)?.setIcon(R.drawable.ic_help)

        val pagerAdapter = (this.binding.o as MyViewPager).adapter as MainPagerAdapter1
        // Collects the three icons once. A missing tab or icon stays in the list as null and is
        // skipped by the ?. in both tinting passes.
        val icons = (0..2).map { playTabLayout.tabLayout.getTabAt(it) }.map { it?.icon }
        // The current page's icon is white like a selected tab's; the second pass tints all others
        // blue.
        icons.forEachIndexed { index, icon ->
            if (index == (binding.o as MyViewPager).currentItem) icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }
        icons.forEachIndexed { index, icon ->
            if (index != (binding.o as MyViewPager).currentItem) icon?.setColorFilter(ContextCompat.getColor(this, R.color.colorBlue), PorterDuff.Mode.SRC_IN)
        }

        // The holder gets the activity before the dialog is built, because the dialog below is
        // created from m.activity.
        val m = DialogHolder()
        m.activity = this

        //init consent dialog
        m.callback = this
        val holder = this.layoutInflater.inflate(R.layout.dialog_consent_holder, null)

        val dialog = pn0(m.activity as Activity).l()
        dialog.setView(holder)
        // The no-title feature is requested before the dialog is first shown, as Android requires.
        // Turning off outside-touch and back cancelling leaves the buttons below, or a dismiss
        // from code, as the only ways to close it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        m.dialog = dialog

        val positiveButton = holder.findViewById<Button>(R.id.btn_gotit)
        val negativeButton = holder.findViewById<Button>(R.id.btn_negative)
        val knowMore = holder.findViewById<TextView>(R.id.know_more)

        // All three buttons use the same listener class bound to m; the listeners differ only in
        // the index 0, 1 or 2.
        positiveButton.setOnClickListener(ConsentClickListener(m, 0))
        negativeButton.setOnClickListener(ConsentClickListener(m, 1))
        knowMore.setOnClickListener(ConsentClickListener(m, 2))

        consentDialogManager = m

        //purchase ui
        val pm = g6_2()
        pm.a = this
        pm.b = findViewById<View>(R.id.sliding_panel) as FloatingSlideUpLayout
        pm.c = findViewById<View>(R.id.bg) as ConstraintLayout
        pm.d = findViewById<View>(2131362206) as LinearLayout
        pm.e = findViewById<View>(2131362204) as LinearLayout
        pm.i = findViewById<View>(R.id.main_btn_no) as LinearLayout
        pm.j = findViewById<View>(R.id.main_btn_sub) as LinearLayout
        pm.k = findViewById<View>(R.id.main_btn_more) as ImageView

        val purchaseHolder = findViewById<LinearLayout>(R.id.main_purchase_holder)

        val c = pm.c as ConstraintLayout
        val recyclerView = c.findViewById<RecyclerView>(R.id.rv_list)

        val buySub = findViewById<Button>(R.id.buy_sub)
        pm.h = findViewById<View>(R.id.btn_close) as Button

        //ui check if user already subscribed
        if (AppUtils.isPro(this)) {
            FileUtils.beVisible(pm.d as LinearLayout)
            (pm.e as LinearLayout).visibility = View.INVISIBLE
        } else {
            (pm.d as LinearLayout).visibility = View.INVISIBLE
            FileUtils.beVisible(pm.e as LinearLayout)
        }

        //set pro updater
        BillingManager.proUpdater = ProUiUpdater(pm, 0)

        //set rv adapter
        val products = BillingManager.products
        // The adapter starts from BillingManager's current product list and selected index.
        pm.f = SubsAdapter(products, BillingManager.selectedIndex(), ItemSelectHandler(pm, 3, recyclerView))
        // The list gets pm.c() once pm.f is assigned. gotIAPList and gotPchListener later resubmit
        // BillingManager.products through the same pm.c().differ.
        recyclerView.adapter = pm.c()

        //update rv items
        pm.c().differ.submitList(products)

        // defaultDisplay.getSize fills the point with the display size in pixels; only the height
        // is used below.
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val so = Point()
        wm.defaultDisplay.getSize(so)

        //purchase sheet height, at least 550dp
        val c16 = pm.c as ConstraintLayout
        val ly16 = c16.layoutParams
        val y = so.y
        // Example: a 2000 px display gives 2000 - 160 = 1840 px, about 92 percent. toInt
        // truncates, so 8 percent of 1999 (159.92) becomes 159.
        ly16.height = y - (y * 0.08).toInt()

        // Floor for short screens: with y = 600, the height is 600 - 48 = 552, which is replaced
        // by AppUtils.dpToPx(550) whenever that value is at least 552.
        if (ly16.height <= AppUtils.dpToPx(550)) ly16.height = AppUtils.dpToPx(550)

        // If any step in this block throws, the rest of it is skipped, including the buy and close
        // listeners, and control moves to the catch below.
        try {
            //set up the floating slide up menu
            val po = SlideUpBuilder(this, pm.b as FloatingSlideUpLayout)
            val context = po.context
            // Converts 32 dp to pixels using Android's 160 dpi baseline. densityDpi 480 gives 480
            // / 160 * 32 = 96 px; float division handles densities such as 420, which gives 84 px.
            po.menuRadius = (context.resources.displayMetrics.densityDpi.toFloat() / 160 * 32).toInt()
            po.menuColor = R.color.colorAccentDark
            po.menuView = purchaseHolder as View

            // Posted to the view's queue, so the task runs later on the main thread instead of
            // during onCreate.
            po.slideLayout.post(SlideUpTask(po, 7))
            pm.g = po

            //set slide listener
            pm.b().g = PurchaseClickListener(pm)

            //buy button
            buySub.setOnClickListener(PurchaseSheetClickListener(this, 0))

            //close button
            (pm.h as Button).setOnClickListener(PurchaseSheetClickListener(this, 1))
        } catch (ex: Exception) {
            // Fallback: collapses the sheet through the BottomSheetBehavior held by pm.b().q. If
            // that also throws, the whole layout is hidden instead.
            try {
                //bottom sheet behaviour
                (pm.b().q.value as BottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_COLLAPSED
            } catch (ex: Exception) {
                (pm.b as FloatingSlideUpLayout).visibility = View.INVISIBLE
            }
        }
        // Set only at the end of onCreate. onResume, onBackPressed and several subscribers call
        // purchaseManager.b() or c().
        purchaseManager = pm

        (binding.d as ImageView).setOnClickListener(SharedClickListener(this, 7))
    }

    /**
     * Returns the child or throws a NullPointerException that names the resource, so callers can
     * cast without null checks. getResourceName itself throws if the ID is unknown to the
     * resources.
     */
    private fun requireView(parent: View, id: Int): View =
        parent.findViewById<View>(id)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Both banners are destroyed and the activity is unregistered before super.onDestroy, so no
     * event reaches the destroyed activity.
     */
    override fun onDestroy() {
        bannerManager.destroy(true)
        bannerManager2?.destroy(true)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Banners pause before super.onPause and resume after super.onResume, mirroring the usual
     * lifecycle order.
     */
    override fun onPause() {
        bannerManager.pause()
        bannerManager2?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each banner is resumed with a fresh canShowAd check on its own last-click key, so the
        // two banners are gated separately.
        bannerManager.resume(
            AdPrefs.canShowAd(
                AdPrefs.getPrefs(this).getLong(
                    "LAST_BANNER_CLICK",
                    0L
                )
            )
        )

        bannerManager2?.resume(
            AdPrefs.canShowAd(
                AdPrefs.getPrefs(this).getLong(
                    "LAST_BANNER_2_CLICK",
                    0L
                )
            )
        )

        // The free or pro view is toggled again on every resume, so a change in pro status shows
        // up when the user returns.
        if (AppUtils.isPro(this)) {
            FileUtils.beVisible((binding.j as ow).g as LinearLayout)
            ((binding.j as ow).f as LinearLayout).visibility = View.INVISIBLE
        } else {
            ((binding.j as ow).g as LinearLayout).visibility = View.INVISIBLE
            FileUtils.beVisible((binding.j as ow).f as LinearLayout)

            //show in app purchase if:
            //2 days passed since it was last shown
            if (System.currentTimeMillis() - AdPrefs.getPrefs(this).getLong(
                    "LAST_SHOW_PURCHASE", 0L) >= 48 * 3600 * 1000
            ) {
                //purchase sheet not already expanded
                if (!purchaseManager.b().f) {

                    // DeferredAction(this, 1) runs one second later on the main thread. The time
                    // is saved now, so the 48-hour wait restarts whatever that action does.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(DeferredAction(this, 1), 1000)

                    //save last show time
                    val nTime: Long = System.currentTimeMillis()
                    AdPrefs.getPrefs(this).edit().putLong("LAST_SHOW_PURCHASE", nTime).apply()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        //check if should load ads
        if (!AppUtils.isPro(this) && AdPrefs.isAdsEnabled(this)) {
            if (AdPrefs.canShowAd(AdPrefs.getLastAdClick(this))) {
                AdPrefs.shouldInitAds = false
                //check if should load admob
                if (AppUtils.useAdMob(this)) {
                    // Any exception during AdMob setup is swallowed, so a failure leaves ads unset
                    // without stopping onStart.
                    try {
                        val rc = MobileAdsSettings.getInstance()
                        rc.prepare()
                        AdPrefs.initAdMob(this, AdPrefs.initListener)
                    } catch (ex: Exception) {}
                } else {
                    // On the non-AdMob path, this only fetches the AppLovin SDK instance for this
                    // context.
                    AppLovinSdk.getInstance(this)
                    if (false) {
                        AdPrefs.initAppLovin(this)
                    }
                }
            }
        }
        //update banner layout
        updateBannerLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 71 is passed on to AdPrefs. Request 31 is the folder picker's result, and this
        // method relaunches the picker with the same code until a valid folder is picked or the
        // picker is cancelled.
        when (requestCode) {
            71 -> {
                AdPrefs.handleLinksResult(this)
            }
            31 -> {
                //prepare regex to make sure selected folder is external only selected!
                var subStrig = ""
                try {
                    val pref = AppUtils.getPrefs(this)
                    // substring(9, 18) takes the nine characters at indices 9 to 17. A stored
                    // string shorter than 18 characters, or a null from getString, throws here;
                    // the exception is logged and subStrig stays empty.
                    subStrig = pref.getString("CHECKED_DOCUMENT", "")!!.substring(9, 18) //to get uuid of external sd card
                } catch (ex: Exception) { AppUtils.logException(this, ex) }
                // Matches four letters or digits, a hyphen and four more: exactly nine characters,
                // the length of the slice taken above.
                val splitPem = "^[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$"
                val regex = Pattern.compile(splitPem)

                if (resultCode == RESULT_OK && data != null && data.data != null) {
                    //without a known card uuid any folder passes this check
                    var isDocumentOk = true
                    // When the slice matches, the picked URI string must also contain it, which
                    // ties the pick to the identifier taken from CHECKED_DOCUMENT.
                    if (subStrig.isNotEmpty() && regex.matcher(subStrig).matches()) {
                        isDocumentOk = regex.matcher(subStrig).matches()
                        isDocumentOk = isDocumentOk && data.dataString!!.contains(subStrig)
                    }

                    //the selected folder must be the root of an external (non primary) volume
                    val selectedUri = data.data!!
                    // Example: a tree document ID of "ABCD-1234:" ends with a colon, so it is a
                    // volume root and passes. "primary:" also passes this test but is rejected
                    // just below. "ABCD-1234:Movies" fails here.
                    if ("com.android.externalstorage.documents" == selectedUri.authority &&
                        DocumentsContract.getTreeDocumentId(selectedUri).endsWith(":")
                    ) {
                        val isPrimary = "com.android.externalstorage.documents" == selectedUri.authority &&
                                DocumentsContract.getTreeDocumentId(selectedUri).contains("primary")
                        // On success, the URI is stored under TREE_URI and read and write access
                        // is persisted so it survives restarts. The callback then gets true and is
                        // cleared, so it fires once, and return skips the retry below.
                        if (!isPrimary && isDocumentOk) {
                            //Grant permanent access to the whole tree with given URI
                            val treeUri = data.data
                            val treeUriString = treeUri.toString()
                            AppUtils.getPrefs(this).edit().putString("TREE_URI", treeUriString).apply()
                            val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            contentResolver.takePersistableUriPermission(treeUri!!, takeFlags)
                            StoragePermission.callback?.invoke(true)
                            StoragePermission.callback = null
                            return
                        }
                    }

                    // Reached when the picker returned a folder that failed the checks. The user
                    // sees a toast and the picker reopens with the same request code; the callback
                    // is not invoked meanwhile.
                    FileUtils.toast(this, R.string.worng_folder)
                    startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode)
                } else
                    StoragePermission.callback?.invoke(false)
            }
        }
    }


    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Unselected tab icons are tinted blue, matching the unselected text color set in
        // onCreate.
        tab!!.icon?.setColorFilter(ContextCompat.getColor(this, R.color.colorBlue), PorterDuff.Mode.SRC_IN)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The selected tab's icon turns white, like the selected tab text.
        tab.icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    }

    override fun onBackPressed() {
        // While a conversion runs, back does nothing: it neither collapses the sheet nor changes
        // the page or leaves.
        if (converting) return
        //collapse the purchase sheet first
        if (purchaseManager.b().f) {
            (purchaseManager.b().q.value as BottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_COLLAPSED
            // The back press is consumed here, so collapsing the sheet takes priority over paging
            // and leaving.
            return
        }

        //if current item is not zero
        if ((binding.o as MyViewPager).currentItem != 0) {
            //go back to the first page
            (binding.o as MyViewPager).setCurrentItem(0)
        } else {
            // The activity is left only from the first page; any other page returns to page 0
            // first.
            super.onBackPressed()
        }
    }

    fun updateBannerLayout() {
        // With AdMob, the margin is the banner's ad size height in pixels, or dpToPx(50) when
        // adSize is null. Other networks always get dpToPx(50).
        val marginBottom = when {
            AppUtils.useAdMob(this) -> {
                bannerManager.adView.adSize?.getHeightInPixels(this) ?: AppUtils.dpToPx(50)
            }
            else -> AppUtils.dpToPx(50)
        }
        // Gives loadBanner the container binding.c, the pager and the computed margin.
        bannerManager.loadBanner(binding.c as RelativeLayout, binding.o as MyViewPager, marginBottom)
    }

    /**
     * The text is the in_progress string followed by, for example, "42/100" for progress 42.
     * Building it by concatenation is why SetTextI18n is suppressed.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun convertProgress(event: ProgressEvent) {
        (binding.n as TextView).text = "${getString(R.string.in_progress)}${event.progress}/100"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun convertStarted(event: ConvertStartedEvent) {
        converting = true
        FileUtils.beVisible(binding.k as RelativeLayout)
        //stop banner and show it again after converting
        bannerManager.pause()
        (binding.c as RelativeLayout).visibility = View.INVISIBLE

        // A new controller is created on each start and destroyed in convertFinished. Its banner
        // loads into binding.b with no pager and a zero margin, unlike the main banner.
        bannerManager2 = BannerAdController(this, "YOUR_ADMOB_BANNER_ID_2", "YOUR_APPLOVIN_BANNER_ID_2",
            AdPrefs.canShowAd(AdPrefs.getPrefs(this).getLong(
            "LAST_BANNER_2_CLICK", 0L)), 2, 300, 250)
        bannerManager2!!.loadBanner(binding.b as RelativeLayout, null, 0)

        (binding.f as ContentLoadingProgressBar).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun convertFinished(event: ConvertFinishedEvent) {
        // Undoes convertStarted: the second banner is destroyed and the main one resumes after a
        // fresh click check. Then its container reappears and the progress bar and overlay are
        // hidden.
        converting = false
        bannerManager2?.destroy(true)
        bannerManager.resume(AdPrefs.canShowAd(AdPrefs.getPrefs(this).getLong("LAST_BANNER_CLICK", 0L)))
        //show banner again
        FileUtils.beVisible(binding.c as RelativeLayout)

        //hide progress dialog
        (binding.f as ContentLoadingProgressBar).hide()
        FileUtils.beGone(binding.k as RelativeLayout)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSetAdRequestAndLoadAds(event: FlagHolder) {
        // Forwards the event's flag to the main banner's ad request.
        bannerManager.setAdRequest(this, event.flag)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotAdsLoaded(event: AdsLoadedEvent) {
        try {
            // Relayouts only while the pager's bottom margin is at most dpToPx(49), just under the
            // 50 dp fallback above. Any exception, such as layout params of another type, is
            // swallowed.
            if (((binding.o as MyViewPager).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin <= AppUtils.dpToPx(49)) {
                //update banner layout
                updateBannerLayout()
            }
        } catch (ex: Exception) {}
        adsLoaded = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotIAPList(event: IapListEvent) {
        ((binding.j as ow).j as RecyclerView).adapter =
            purchaseManager.c()
        // Reattaches pm.c() and resubmits BillingManager.products, so the list shows the product
        // list just received.
        purchaseManager.c().differ.submitList(BillingManager.products)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotPchListener(event: PurchaseBindingHolder) {
        // A purchase shows the pro view and dismisses the consent dialog if it is showing;
        // otherwise the free view returns. Both paths resubmit the product list.
        if (event.isPurchased) {
            FileUtils.beVisible((binding.j as ow).g as LinearLayout)
            ((binding.j as ow).f as LinearLayout).visibility = View.INVISIBLE

            //close consent dialog
            val dh = consentDialogManager
            // Cast to a nullable AlertDialog, so a holder without a dialog is skipped.
            val d = dh.dialog as AlertDialog?
            if (d != null && d.isShowing) {
                (dh.dialog as AlertDialog?)?.dismiss()
            }
        } else {
            ((binding.j as ow).g as LinearLayout).visibility = View.INVISIBLE
            FileUtils.beVisible((binding.j as ow).f as LinearLayout)
        }
        purchaseManager.c().differ.submitList(BillingManager.products)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showPurchaseView(event: NameHolder) {
        //nothing to do when the sheet is already expanded
        if (purchaseManager.b().f) return
        //check if undesired activity
        if (event.name != localClassName) return
        (purchaseManager.b().q.value as BottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_EXPANDED
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showAskConsent(event: StringValue) {
        // A null value addresses every activity; otherwise only the activity whose localClassName
        // matches continues. The returns below stop it if consent is resolved, there is no
        // network, the sheet flag is set, the stored consent is not "false" or the user is pro;
        // only then is DeferredAction(this, 0) posted.
        if (event.value == null || localClassName == event.value) {
            ConsentHelper.instance.update(this)
            if (ConsentHelper.isConsentResolved(this)) return
            //skip when not connected
            val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From Android Q on, the check reads the active network's NetworkCapabilities; older
            // versions use NetworkInfo.isConnected. In both cases a null network counts as not
            // connected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                val hasInternetConnection = networkCapabilities != null && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET)

                if (!hasInternetConnection) return
            } else {
                val activeNetworkInfo = cm.activeNetworkInfo
                val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
                if (!isConnected) return
            }

            if (purchaseManager.b().f) return
            if (AdPrefs.getConsent(this) != "false") return

            if (AppUtils.isPro(this)) return
            Handler(Looper.getMainLooper()).post(DeferredAction(this, 0))
        }
    }

    companion object {
        @JvmField
        val DEFAULT_PAGE = 0
    }
}
