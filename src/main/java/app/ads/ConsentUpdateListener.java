/*
 * Turns a consent-info update into a result string for onResult. Outside the EEA it stores and
 * reports PERSONALIZED. Inside it, a known status is stored and reported, a stored choice is
 * reused, and with neither a consent form is loaded. A failed update reports NON_PERSONALIZED, and
 * the shared done flag lets only the first outcome through.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import app.task.SwitchRunnable;

import java.net.URL;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {

    /**
     * Shared with the creator of this listener; once it is true, later callbacks do nothing.
     */
    public final Ref.BooleanRef done;

    public final Context context;

    public final Function1 onResult;

    public ConsentUpdateListener(Ref.BooleanRef done, Context context, AdsConsentCallback adsConsentCallback) {
        this.done = done;
        this.context = context;
        this.onResult = adsConsentCallback;
    }

    @Override
    public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        b(consentStatus);
    }

    @Override
    public final void onFailedToUpdateConsentInfo(String reason) {
        a();
    }

    public final void b(ConsentStatus consentStatus) {
        try {
            Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
            if (!this.done.element) {
                this.done.element = true;
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "<this>");
                // True both inside the EEA and when the location could not be determined, so
                // unknown locations follow the EEA path.
                boolean inEea = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
                Function1 adsConsentCallback = this.onResult;
                if (inEea) {
                    e6.d_2.m(context).edit().putBoolean("IS_EEA", true).apply();
                    // Compared case-insensitively by enum name; only UNKNOWN leads to the stored
                    // choice or the form.
                    if (StringsKt.equals(consentStatus.name(), "UNKNOWN", true)) {
                        if (StringsKt.equals(e6.d_2.r(context), "UNKNOWN", true)) {
                            CallbackAdapter callbackAdapter = new CallbackAdapter(0, adsConsentCallback);
                            Ref.ObjectRef result = new Ref.ObjectRef();
                            URL url = new URL("https://policy.example/app-privacy");
                            Ref.ObjectRef result2 = new Ref.ObjectRef();
                            // NON_PERSONALIZED is the starting value in the holder shared by the
                            // delayed SwitchRunnable and the form callback.
                            result2.element = "NON_PERSONALIZED";
                            Ref.BooleanRef resultFlag = new Ref.BooleanRef();
                            Handler handler = new Handler(Looper.getMainLooper());
                            // 3500 ms later on the main thread, a SwitchRunnable receives the same
                            // flag, adapter and result holder as the form callback.
                            handler.postDelayed(new SwitchRunnable(resultFlag, callbackAdapter, result2, 18), 3500L);
                            ConsentForm.Builder builder = new ConsentForm.Builder(context, url);
                            builder.withListener(new ConsentFormCallback(resultFlag, result, callbackAdapter, result2, context));
                            builder.withPersonalizedAdsOption();
                            builder.withNonPersonalizedAdsOption();
                            builder.withAdFreeOption();
                            ConsentForm consentForm = builder.build();
                            // The form is stored in result before load, so ConsentFormCallback,
                            // which holds this same holder, can reach it.
                            result.element = consentForm;
                            consentForm.load();
                        } else if (StringsKt.equals(e6.d_2.r(context), "PERSONALIZED", true)) {
                            adsConsentCallback.invoke("PERSONALIZED");
                        } else {
                            adsConsentCallback.invoke("NON_PERSONALIZED");
                        }
                    } else {
                        // A known status is saved first and then read back, so onResult gets the
                        // stored string. checkNotNull throws if the read gives null.
                        e6.d_2.D(context, consentStatus.name());
                        String storedStatus = e6.d_2.r(context);
                        Intrinsics.checkNotNull(storedStatus);
                        adsConsentCallback.invoke(storedStatus);
                    }
                } else {
                    e6.d_2.m(context).edit().putBoolean("IS_EEA", false).apply();
                    e6.d_2.D(context, "PERSONALIZED");
                    adsConsentCallback.invoke("PERSONALIZED");
                }
            }
        } catch (Throwable th) {
            // new URL declares a checked exception; rethrowUnchecked passes it, and any other
            // Throwable, on unchanged without wrapping.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Failure path: reports NON_PERSONALIZED, and only if no outcome has been delivered yet.
     */
    public final void a() {
        if (!this.done.element) {
            this.done.element = true;
            this.onResult.invoke("NON_PERSONALIZED");
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}
