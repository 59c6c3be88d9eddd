package app.ads.interstitial

import android.content.Context
import app.convert.TrimExportTask
import app.storage.FileUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * The interstitial shown before an export: the export runs once the ad is closed or could not
 * show; a click counts against the ad-click ban.
 */
class InterstitialExportCallback(private val context: Context, private val task: TrimExportTask) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // The value returned by registerAdClick is saved as the last interstitial click time,
        // which the ad-click ban is counted from.
        InterstitialAds.saveLastInterstitialClickTime(context, InterstitialAds.registerAdClick(context))
    }

    override fun onAdDismissedFullScreenContent() {
        // Closing the ad and failing to show it end the same way: the loaded ad is cleared and the
        // export starts.
        InterstitialAds.loadedInterstitial = null
        // The export runs in the background, not inside the ad callback.
        FileUtils.runInBackground { task.invoke() }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        InterstitialAds.loadedInterstitial = null
        FileUtils.runInBackground { task.invoke() }
    }
}
