/*
 * Initialization-complete callback for the Mobile Ads SDK that holds no state; it stores and
 * forwards nothing from the status it receives.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.qualedex.video.audio.remover.adutils.OpenAdsManager;

public final class OpenAdsListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // only touches OpenAdsManager; the result itself is not used
        int counter = OpenAdsManager.adCounter;
    }
}
