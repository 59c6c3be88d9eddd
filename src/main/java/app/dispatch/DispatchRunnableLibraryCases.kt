// Library code that R8 merged into DispatchRunnable (kinds 0-6: listener notifiers of an unknown library, the
// AppLovin SDK and its bundled ExoPlayer); nothing builds these cases. Moved here verbatim and kept out of the
// build.
package app.dispatch

import com.applovin.exoplayer2.d.g_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.impl.sdk.utils.m_2
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinPostbackListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Carries a target, an int arg and a value, and on run forwards them to the call that kind
 * selects. Each kind casts target and value to its own types, so a pair that does not match fails
 * with ClassCastException when run, not when constructed.
 */
class DispatchRunnableLibraryCases(val target: Any, val arg: Int, val value: Any?, val kind: Int) : Runnable {
    override fun run() {
        // A kind outside 0 to 6 matches no branch, so the runnable does nothing.
        when (kind) {
            0 -> {
                // Kinds 0 and 1 both end in a Notifier dispatch of arg and value. Kind 0 reaches
                // that Notifier through the holder's notifier field.
                val dialog = target as ListenerHolder
                dialog.notifier.dispatch(arg, value)
            }
            1 -> {
                val notifier = target as Notifier
                notifier.dispatch(arg, value)
            }
            2 -> {
                val stream = target as g_2.a_2
                val stats = value as g_2
                // The place of arg among the forwarded parameters differs from kind to kind: third
                // here, second for kinds 3 and 6, last for kinds 4 and 5.
                g_2.a_2.b(stream, stats, arg)
            }
            3 -> {
                val listeners = target as CopyOnWriteArraySet<*>
                val action = value as p_2.a_2
                p_2.b(listeners, arg, action)
            }
            4 -> {
                val rewardCallback = target as AppLovinPostbackListener
                val url = value as String
                m_2.A(rewardCallback, url, arg)
            }
            5 -> {
                val rewardedVideoListener = target as AppLovinAdRewardListener
                val adResult = value as AppLovinAd
                m_2.s(rewardedVideoListener, adResult, arg)
            }
            6 -> {
                val collapsible = target as MaxAdPlacer
                @Suppress("UNCHECKED_CAST")
                val extraAdsInserted = value as Collection<Int>
                MaxAdPlacer.c(collapsible, arg, extraAdsInserted)
            }
        }
    }
}
