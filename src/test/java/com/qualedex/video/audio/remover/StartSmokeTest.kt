package com.qualedex.video.audio.remover

import androidx.lifecycle.Lifecycle
import com.qualedex.video.audio.remover.adutils.OpenAdsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: the manifest's Application, then MainActivity through onCreate, onStart and onResume. */
@RunWith(RobolectricTestRunner::class)
class StartSmokeTest {
    @Test
    fun startRunsToTheEndOfOnResume() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.application is OpenAdsManager)
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertEquals(3, activity.binding.m.tabLayout.tabCount)
    }
}
