/*
 * Copies ad and rate-app settings from Firebase Remote Config into the preferences editor obtained
 * from n6.n_2.A for its OpenAdsManager. It copies only when a completed task reports true. Nine
 * keys are copied under the same names, with longs kept as longs and booleans as booleans, so
 * readers must use the matching getter.
 */
package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.qualedex.video.audio.remover.adutils.OpenAdsManager;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigFetchListener implements OnCompleteListener {

    public final OpenAdsManager openAdsManager;

    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigFetchListener(OpenAdsManager openAdsManager, FirebaseRemoteConfig remoteConfig) {
        this.openAdsManager = openAdsManager;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(Task task) {
        int counter = OpenAdsManager.adCounter;
        OpenAdsManager this$0 = this.openAdsManager;
        // Both captured references and the task must be non-null; a null throws with the
        // parameter's name.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FirebaseRemoteConfig remoteConfig = this.remoteConfig;
        Intrinsics.checkNotNullParameter(remoteConfig, "$remoteConfig");
        Intrinsics.checkNotNullParameter(task, "task");
        // A failed task or a false result leaves every stored value untouched, so the earlier
        // settings stay in force.
        if (task.isSuccessful()) {
            // The result must be a Boolean; a null result throws at checkNotNull before any key is
            // written.
            Boolean result = (Boolean) task.getResult();
            Intrinsics.checkNotNull(result);
            if (result) {
                // A key missing from Remote Config reads as the library's static default, 0 for
                // getLong and false for getBoolean, and that default is stored.
                long fetchDelay = remoteConfig.getLong("fetch_delay");
                // Each key gets its own edit and apply. Each apply updates memory at once and
                // writes to disk in the background, so another thread could see some keys updated
                // before others.
                n6.n_2.A(this$0).edit().putLong("fetch_delay", fetchDelay).apply();
                boolean showRewarded = remoteConfig.getBoolean("show_rewarded");
                n6.n_2.A(this$0).edit().putBoolean("show_rewarded", showRewarded).apply();
                boolean openAds = remoteConfig.getBoolean("open_ads");
                n6.n_2.A(this$0).edit().putBoolean("open_ads", openAds).apply();
                long openAdsCount = remoteConfig.getLong("open_ads_count");
                n6.n_2.A(this$0).edit().putLong("open_ads_count", openAdsCount).apply();
                long openAdsInterval = remoteConfig.getLong("open_ads_interval");
                n6.n_2.A(this$0).edit().putLong("open_ads_interval", openAdsInterval).apply();
                boolean interstitialAfterOpenAds = remoteConfig.getBoolean("interstitial_after_open_ads");
                n6.n_2.A(this$0).edit().putBoolean("interstitial_after_open_ads", interstitialAfterOpenAds).apply();
                long interstitialDuration = remoteConfig.getLong("interstitial_duration_after_open_ads");
                n6.n_2.A(this$0).edit().putLong("interstitial_duration_after_open_ads", interstitialDuration).apply();
                long rateAppSession = remoteConfig.getLong("rate_app_session");
                n6.n_2.A(this$0).edit().putLong("rate_app_session", rateAppSession).apply();
                long rateAppMinInterval = remoteConfig.getLong("rate_app_min_interval");
                n6.n_2.A(this$0).edit().putLong("rate_app_min_interval", rateAppMinInterval).apply();
            }
        }
    }
}
