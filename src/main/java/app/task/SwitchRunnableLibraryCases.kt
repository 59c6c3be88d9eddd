// Library code that R8 merged into SwitchRunnable (kinds 0-17: androidx.emoji2 font loading, the AppLovin SDK
// and its bundled ExoPlayer, Firebase Crashlytics/Remote Config); nothing builds these cases. Moved here
// verbatim and kept out of the build.
package app.task

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import callback.LazyProvider
import analytics.AnalyticsInterface
import analytics.AnalyticsLogger
import emoji.EmojiConfig
import loader.LoaderCallback
import personalization.ArmAssigner
import experiment.ExperimentConfig
import experiment.ExperimentPatterns
import tasks.ContinuationHandler
import tasks.TaskExecutors
import font.FontProviders

/**
 * One Runnable that runs one of eighteen jobs, chosen by kind, taking its three arguments from
 * first, second and third. Each case casts them to the types its job needs, so a kind paired with
 * other arguments fails with ClassCastException when run. A kind outside 0 to 17 does nothing.
 */
class SwitchRunnableLibraryCases(val first: Any, val second: Any, val third: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Builds the font configuration from the request. A missing configuration, a loader of
            // another type or any throw while starting the load all end in the catch, which
            // reports the Throwable to callback and shuts the executor down.
            0 -> {
                val config = first as EmojiConfig
                val callback = second as LoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    val fontConfig = FontProviders.createConfig(config.request)
                    if (fontConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    // The loader must use our executor before loading starts
                    val emojiLoader = fontConfig.emojiLoader as FontMetadataLoader
                    synchronized(emojiLoader.lock) { emojiLoader.executor = executor }
                    // Only what load throws before it returns reaches the catch below.
                    fontConfig.emojiLoader.load(FontLoadCallback(callback, executor))
                } catch (th: Throwable) {
                    callback.onFailure(th)
                    executor.shutdown()
                }
            }

            // Cases 1 to 15 only cast the three arguments in order and pass them to one static
            // method each; nothing is caught here, so a throw from that method ends run.
            1 -> com.applovin.exoplayer2.b.g_2.a_2.h(
                first as com.applovin.exoplayer2.b.g_2.a_2,
                second as com.applovin.exoplayer2.v_2,
                third as com.applovin.exoplayer2.c.h_2,
            )

            2 -> com.applovin.exoplayer2.d.g_2.a_2.a(
                first as com.applovin.exoplayer2.d.g_2.a_2,
                second as com.applovin.exoplayer2.d.g_2,
                third as Exception,
            )

            3 -> com.applovin.exoplayer2.h.q_2.a_2.c(
                first as com.applovin.exoplayer2.h.q_2.a_2,
                second as com.applovin.exoplayer2.h.q_2,
                third as com.applovin.exoplayer2.h.m_2,
            )

            4 -> com.applovin.exoplayer2.m.n_2.a_2.i(
                first as com.applovin.exoplayer2.m.n_2.a_2,
                second as com.applovin.exoplayer2.v_2,
                third as com.applovin.exoplayer2.c.h_2,
            )

            5 -> com.applovin.impl.adview.d_2.b(
                first as com.applovin.impl.sdk.network.i_2,
                second as AppLovinPostbackListener,
                third as com.applovin.impl.sdk.n_2,
            )

            6 -> com.applovin.impl.mediation.d.b_2.a(
                first as com.applovin.impl.mediation.d.b_2,
                second as com.applovin.impl.mediation.b.h_2,
                third as com.applovin.impl.mediation.b.g_2.a_2,
            )

            7 -> com.applovin.impl.privacy.a.c_2.f(
                first as com.applovin.impl.privacy.a.c_2,
                second as Activity,
                third as com.applovin.impl.privacy.a.c_2.a_2,
            )

            8 -> com.applovin.impl.privacy.a.i_2.c(
                first as com.applovin.impl.privacy.a.i_2,
                second as com.applovin.impl.privacy.a.e_2,
                third as Activity,
            )

            9 -> com.applovin.impl.sdk.a.b_2.g(
                first as com.applovin.impl.sdk.a.b_2,
                second as View,
                third as List<*>,
            )

            10 -> com.applovin.impl.sdk.a.b_2.a(
                first as com.applovin.impl.sdk.a.b_2,
                second as String,
                third as Runnable,
            )

            11 -> com.applovin.impl.sdk.b.b_2.e(
                first as com.applovin.impl.sdk.b.b_2,
                second as com.applovin.impl.sdk.ad.e_2,
                third as Runnable,
            )

            12 -> com.applovin.impl.sdk.network.f_2.a(
                first as com.applovin.impl.sdk.network.f_2,
                second as com.applovin.impl.sdk.network.h_2,
                third as AppLovinPostbackListener,
            )

            13 -> com.applovin.impl.sdk.utils.l_2.f(
                first as com.applovin.impl.sdk.n_2,
                second as Bitmap,
                third as ImageView,
            )

            14 -> com.applovin.impl.sdk.utils.l_2.c(
                first as String,
                second as com.applovin.impl.sdk.n_2,
                third as ImageView,
            )

            15 -> com.applovin.impl.sdk.utils.m_2.z(
                first as MaxAdReviewListener,
                second as String,
                third as MaxAd,
            )

            // Runs callable on the calling thread and expects a Task back. It hands tcs to a
            // ContinuationHandler, which continueWith runs on executor once that Task finishes.
            16 -> {
                val callable = first as Callable<*>
                val executor = second as Executor
                val tcs = third as TaskCompletionSource<*>
                val service = TaskExecutors.executorService
                try {
                    (callable.call() as Task<*>).continueWith(
                        executor, ContinuationHandler(1, tcs)
                    )
                } catch (e: Exception) {
                    // A throw from call(), or a result that is null or not a Task and so fails the
                    // cast, fails tcs with that exception; an Error is not caught.
                    tcs.setException(e)
                }
            }

            17 -> {
                val assigner = first as ArmAssigner
                val armId = second as String
                val config = third as ExperimentConfig
                val pattern = ExperimentPatterns.pattern
                // binding supplies both the analytics provider and the map of choices already
                // logged, keyed by arm.
                val binding = assigner.binding
                // Without an analytics instance nothing is recorded or logged.
                val analytics = (binding.provider as LazyProvider<*>).get() as AnalyticsInterface?
                if (analytics != null) {
                    val arms = config.personalizationMetadata
                    // Both JSON objects must have at least one key; an empty metadata or values
                    // object ends the run without logging.
                    if (arms.length() >= 1) {
                        val payloads = config.configValues
                        if (payloads.length() >= 1) {
                            val armInfo = arms.optJSONObject(armId)
                            if (armInfo != null) {
                                val choiceId = armInfo.optString("choiceId")
                                // optString gives an empty string for a missing choiceId, which
                                // skips logging.
                                if (!choiceId.isEmpty()) {
                                    // Each choice is logged only once per arm
                                    val assignments = binding.value as MutableMap<String, String>
                                    // Check and store happen under the map's lock, so two runs for
                                    // the same arm and choice can't both pass. For example, a
                                    // first run for arm a with choice c1 stores c1 and logs. A
                                    // second run with c1 returns here, and a later one with c2
                                    // replaces c1 and logs again.
                                    synchronized(assignments) {
                                        if (choiceId == assignments[armId]) {
                                            // This return leaves run itself, since synchronized
                                            // takes an inline block.
                                            return
                                        }
                                        assignments[armId] = choiceId
                                    }
                                    // armIndex falls back to -1 when it is missing, and each
                                    // optString value falls back to an empty string.
                                    val assignment = Bundle().apply {
                                        putString("arm_key", armId)
                                        putString("arm_value", payloads.optString(armId))
                                        putString("personalization_id", armInfo.optString("personalizationId"))
                                        putInt("arm_index", armInfo.optInt("armIndex", -1))
                                        putString("group", armInfo.optString("group"))
                                    }
                                    val logger = analytics as AnalyticsLogger
                                    // The assignment event goes first, then the exposure event,
                                    // which carries only choiceId; both are sent after the lock is
                                    // released.
                                    logger.logEvent("fp", "personalization_assignment", assignment)
                                    val exposure = Bundle().apply {
                                        putString("_fpid", choiceId)
                                    }
                                    logger.logEvent("fp", "_fpc", exposure)
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
