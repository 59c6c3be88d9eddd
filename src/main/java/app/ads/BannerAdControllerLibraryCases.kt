// Google Mobile Ads library code that was inlined into BannerAdController's constructor (the
// anchored adaptive size's internal marker, the request builder's internal argument and an
// unused SDK utility). BannerAdController uses the public AdSize / AdRequest.Builder instead.
// Moved here verbatim; nothing builds it (pom exclusion list, README).
package app.ads

import com.google.android.gms.internal.ads.aw0
import com.google.android.gms.internal.ads.`is`

/**
 * Changes to the banner size or request belong in BannerAdController; editing this copy changes
 * nothing that runs.
 */
object BannerAdControllerLibraryCases {
    fun inlinedLibraryCode(adSize: Any) {
            val adsUtil: aw0 = `is`.b
            adSize.d = true
                v0_2(20)
    }
}
