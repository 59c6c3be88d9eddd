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

/**
 * Turns a consent info update into a single result string: PERSONALIZED or NON_PERSONALIZED, or
 * the stored status.
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateListener {

    public final pa.o_2 done;

    public final Context context;

    public final oa.l_2 onResult;

    public ConsentUpdateListener(pa.o_2 done, Context context, AdsConsentCallback adsConsentCallback) {
        this.done = done;
        this.context = context;
        this.onResult = adsConsentCallback;
    }

    @Override
    public final void b(ConsentStatus consentStatus) {
        try {
            n6.n_2.k(consentStatus, "consentStatus");
            // Either b or a may report first; the shared done flag makes sure only the first
            // result is delivered.
            if (!this.done.a) {
                this.done.a = true;
                Context context = this.context;
                n6.n_2.k(context, "<this>");
                boolean inEea = ConsentInformation.e(context).g();
                oa.l_2 adsConsentCallback = this.onResult;
                if (inEea) {
                    e6.d_2.m(context).edit().putBoolean("IS_EEA", true).apply();
                    // An UNKNOWN status inside the EEA uses the stored choice. The form is shown
                    // only when the stored choice is also UNKNOWN.
                    if (va.h_2.Y(consentStatus.name(), "UNKNOWN")) {
                        if (va.h_2.Y(e6.d_2.r(context), "UNKNOWN")) {
                            CallbackAdapter callbackAdapter = new CallbackAdapter(0, adsConsentCallback);
                            pa.q_2 result = new pa.q_2();
                            URL url = new URL("https://policy.example/app-privacy");
                            pa.q_2 result2 = new pa.q_2();
                            result2.a = "NON_PERSONALIZED";
                            pa.o_2 resultFlag = new pa.o_2();
                            Handler handler = new Handler(Looper.getMainLooper());
                            // After 3500 ms the switch runnable gets NON_PERSONALIZED as its
                            // fallback value; the form callback shares resultFlag with it.
                            handler.postDelayed(new SwitchRunnable(resultFlag, callbackAdapter, result2, 18), 3500L);
                            ConsentForm.Builder builder = new ConsentForm.Builder(context, url);
                            builder.h(new ConsentFormCallback(resultFlag, result, callbackAdapter, result2, context));
                            builder.j();
                            builder.i();
                            builder.g();
                            ConsentForm consentForm = new ConsentForm(builder);
                            // The form is stored before it loads so that the form callback can
                            // reach it.
                            result.a = consentForm;
                            consentForm.g();
                        } else if (va.h_2.Y(e6.d_2.r(context), "PERSONALIZED")) {
                            adsConsentCallback.invoke("PERSONALIZED");
                        } else {
                            adsConsentCallback.invoke("NON_PERSONALIZED");
                        }
                    } else {
                        // A known status is saved first and then read back, so the callback gets
                        // the stored value.
                        e6.d_2.D(context, consentStatus.name());
                        String storedStatus = e6.d_2.r(context);
                        n6.n_2.h(storedStatus);
                        adsConsentCallback.invoke(storedStatus);
                    }
                } else {
                    // Outside the EEA consent is not asked; PERSONALIZED is stored and reported.
                    e6.d_2.m(context).edit().putBoolean("IS_EEA", false).apply();
                    e6.d_2.D(context, "PERSONALIZED");
                    adsConsentCallback.invoke("PERSONALIZED");
                }
            }
        } catch (Throwable th) {
            // Rethrows checked exceptions, such as from new URL, without wrapping them.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final void a() {
        // On failure NON_PERSONALIZED is reported, unless a result was already delivered.
        if (!this.done.a) {
            this.done.a = true;
            this.onResult.invoke("NON_PERSONALIZED");
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}
