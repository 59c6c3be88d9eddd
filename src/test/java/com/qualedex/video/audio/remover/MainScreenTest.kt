package com.qualedex.video.audio.remover

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qualedex.video.audio.remover.adutils.OpenAdsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The start shows three icon tabs over the three-page pager; tabs, tints and Back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val tabs = activity.binding.m.tabLayout
    private val pager = activity.binding.o

    private fun tint(position: Int) = tabs.getTabAt(position)!!.icon!!.colorFilter

    private fun pressBack() {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startShowsThreeIconTabsOverTheEditorSavedVideosAndSettingsPages() {
        assertTrue(activity.application is OpenAdsManager)
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertEquals(3, tabs.tabCount)
        for (i in 0..2) assertNotNull(tabs.getTabAt(i)!!.icon)
        val pages = (0..2).map { activity.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$it")!!.javaClass.simpleName }
        assertEquals(listOf("VideoTrimFragment", "ProcessingFragment", "SettingsHostFragment"), pages)
        assertEquals(0, pager.currentItem)
        assertTrue(tabs.bottom <= pager.top)
    }

    @Test
    fun selectingATabMovesThePagerAndTintsTheIcons() {
        val white = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        val blue = PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.colorBlue), PorterDuff.Mode.SRC_IN)
        assertEquals(listOf(white, blue, blue), (0..2).map(::tint))
        tabs.getTabAt(2)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(blue, blue, white), (0..2).map(::tint))
    }

    @Test
    fun backCollapsesTheSheetThenGoesToPageZeroThenCloses() {
        pager.currentItem = 1
        // the purchase sheet opens by itself a second after the first start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val sheet = activity.purchaseManager.b()
        assertTrue(sheet.f)
        pressBack()
        assertFalse(sheet.f)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.q.value.state)
        assertEquals(1, pager.currentItem)
        pressBack()
        assertEquals(0, pager.currentItem)
        assertFalse(activity.isFinishing)
        pressBack()
        assertTrue(activity.isFinishing)
    }
}
