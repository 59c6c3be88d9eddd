/*
 * Handles a consent status string as a one-argument function. Each of three known statuses records
 * the consent outcome for the ads code. The two personalization statuses also store the mode and
 * post a FlagHolder on the default EventBus, whose flag is true only for PERSONALIZED. A refusal
 * records consent as "false" and starts BillingManager with the shared ConsentResultCallback. Any
 * other status goes to a default branch that posts a FlagHolder derived from the previously stored
 * mode.
 */
package app.convert;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.BillingManager;
import app.ads.FlagHolder;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.jvm.internal.Lambda;

import app.ads.interstitial.InterstitialAds;

import app.storage.FileUtils;

public final class AdStatusHandler extends Lambda implements Function1 {
    public final AppCompatActivity activity;

    public AdStatusHandler(AppCompatActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object status) {
        String sStatus = (String) status;
        Intrinsics.checkNotNullParameter(sStatus, "status");

        // The hash only picks a candidate case and the equals check confirms it, so a different
        // string that shares a hash breaks out to the default handling below.
        switch (sStatus.hashCode()) {
            case 670224186:
                if (sStatus.equals("User does not allow ads")) {
                    ArrayList<?> externalSdPaths = FileUtils.externalSdPaths;
                    InterstitialAds.saveUmpConsentResult(activity, "false");

                    BillingManager manager = BillingManager.INSTANCE;
                    Application application = this.activity.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                    ConsentResultCallback callback = ConsentResultCallback.INSTANCE;
                    manager.getClass();
                    // Billing setup gets the application rather than the activity, and its result
                    // is reported to the ConsentResultCallback singleton.
                    BillingManager.init(application, callback);
                    return Unit.INSTANCE;
                }
                break;
            case 1142406178:
                if (sStatus.equals("NON_PERSONALIZED")) {
                    InterstitialAds.saveUmpConsentResult(this.activity, "true");
                    InterstitialAds.setPersonalizationStatus(this.activity, "NON_PERSONALIZED");
                    EventBus.getDefault().post(new FlagHolder(false));
                    ArrayList<?> externalSdPaths = FileUtils.externalSdPaths;
                    return Unit.INSTANCE;
                }
                break;
            case 2059239376:
                if (sStatus.equals("PERSONALIZED")) {
                    InterstitialAds.saveUmpConsentResult(this.activity, "true");
                    InterstitialAds.setPersonalizationStatus(this.activity, "PERSONALIZED");
                    EventBus.getDefault().post(new FlagHolder(true));
                    ArrayList<?> externalSdPaths = FileUtils.externalSdPaths;
                    return Unit.INSTANCE;
                }
                break;
        }
        FileUtils.requireNonNull("setAdRequestAndLoadAds(default), status " + sStatus);
        // For an unrecognised status the flag comes from the mode stored earlier: a stored
        // PERSONALIZED gives FlagHolder(true), and any other stored value gives FlagHolder(false).
        EventBus.getDefault().post(new FlagHolder(Intrinsics.areEqual(InterstitialAds.getPersonalizationStatus(this.activity), "PERSONALIZED")));
        return Unit.INSTANCE;
    }
}
