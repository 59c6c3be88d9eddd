/*
 * Starts the settings page with startSettings and checks four preference rows by key. REMOVE_ADS
 * opens the purchase sheet and is hidden once IS_PRO is stored. ABOUT starts AboutAppActivity.
 * OPEN_URI_METHOD stores "file" and shows its label. ADS_PREFERENCES appears only when the consent
 * information requires privacy options, which is read again on resume. Each test sets what it
 * needs before starting the page, and AdsTestStart.resetStatics runs after every test.
 */
package app.convert

import android.content.ComponentName
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.ads.AdsTestStart
import app.ads.interstitial.InterstitialAds
import app.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.ump.ConsentInformation
import com.google.android.ump.StandInConsentInformation
import com.qualedex.video.audio.remover.AboutAppActivity
import com.qualedex.video.audio.remover.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings page's remove-ads, ads-privacy, about and open-uri entries. */
@RunWith(RobolectricTestRunner::class)
class OtherSettingsTest {
    @After
    fun resetStatics() = AdsTestStart.resetStatics()

    @Test
    fun removeAdsOpensTheSheetAboutOpensItsScreenAndOpenUriKeepsTheChoice() {
        val (controller, page) = startSettings()
        val activity = controller.get()

        assertTrue(page.findPreference<Preference>("REMOVE_ADS")!!.isVisible)
        page.tapRow("REMOVE_ADS")
        // The sheet must be fully expanded after the tap, not just shown.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.purchaseManager.b().q.value.state)

        page.tapRow("ABOUT")
        val about = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName(activity, AboutAppActivity::class.java), about.component)
        // The started intent is run to check the screen it opens; its version text must contain
        // 1.0.
        val screen = Robolectric.buildActivity(AboutAppActivity::class.java, about).setup().get()
        assertTrue(screen.findViewById<TextView>(R.id.about_version).text.contains("1.0"))

        page.tapRow("OPEN_URI_METHOD")
        val openUri = page.findPreference<ListPreference>("OPEN_URI_METHOD")!!
        // Choosing the entry by its label must store the value "file" and make that label the
        // summary.
        chooseInListDialog(activity.getString(R.string.open_uri_file))
        assertEquals("file", AppUtils.getAppPreferences(activity).getString("OPEN_URI_METHOD", null))
        assertEquals(activity.getString(R.string.open_uri_file), openUri.summary)
    }

    @Test
    fun removeAdsIsHiddenForPro() {
        // Written before the page starts, so the page reads it when it builds its rows.
        AppUtils.getAppPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IS_PRO", true).commit()
        val (_, page) = startSettings()
        assertFalse(page.findPreference<Preference>("REMOVE_ADS")!!.isVisible)
    }

    @Test
    fun adsPrivacyShowsWhenTheFormIsRequiredAndItsAnswerIsKept() {
        val consent = StandInConsentInformation.INSTANCE
        // Not required at first, so the row starts hidden.
        consent.setPrivacyOptionsRequirementStatus(ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED)
        val (controller, page) = startSettings()
        val adsPreferences = page.findPreference<Preference>("ADS_PREFERENCES")!!
        assertFalse(adsPreferences.isVisible)

        consent.setPrivacyOptionsRequirementStatus(ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
        consent.setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED)
        // The new status shows only after pause and resume, when the page reads it again.
        controller.pause().resume()
        assertTrue(adsPreferences.isVisible)
        page.tapRow("ADS_PREFERENCES")
        // With consent itself not required, tapping the row must leave the status PERSONALIZED.
        assertEquals("PERSONALIZED", InterstitialAds.getStatus(controller.get()))
    }
}
