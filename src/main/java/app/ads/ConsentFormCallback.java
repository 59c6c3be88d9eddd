package app.ads;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import kotlin.jvm.internal.Ref;

/**
 * Events of the old Consent SDK's form (MAX path, ConsentUpdateListener): shows the form once
 * loaded, stores the user's choice and delivers it once to the callback. An ad-free choice is
 * delivered as "ADS_FREE", which AdsConsentCallback answers with the purchase sheet. Opening the
 * form disarms the 3.5 s fallback (they share the delivered flag), so a slow choice is not lost; a
 * form error delivers the fallback value if nothing was delivered yet.
 */
public final class ConsentFormCallback extends ConsentFormListener {
    public final Ref.BooleanRef delivered;
    public final Ref.ObjectRef form;
    public final CallbackAdapter callback;
    public final Ref.ObjectRef fallback;
    public final Context context;
    private boolean opened;

    public ConsentFormCallback(Ref.BooleanRef delivered, Ref.ObjectRef form, CallbackAdapter callback, Ref.ObjectRef fallback, Context context) {
        this.delivered = delivered;
        this.form = form;
        this.callback = callback;
        this.fallback = fallback;
        this.context = context;
    }

    @Override
    public void onConsentFormLoaded() {
        // A form that loads after a result went out, or with no form stored, is not shown.
        if (!delivered.element && form.element != null) {
            ((ConsentForm) form.element).show();
        }
    }

    @Override
    public void onConsentFormOpened() {
        opened = true;
        delivered.element = true;
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // A close with no open before it is ignored, so each opening gives at most one result.
        if (!opened) {
            return;
        }
        opened = false;
        if (userPrefersAdFree != null && userPrefersAdFree) {
            callback.invoke("ADS_FREE");
            return;
        }
        // An ad-free choice returns before this, so only consent statuses are stored.
        e6.d_2.D(context, consentStatus.name());
        callback.invoke(consentStatus.name());
    }

    @Override
    public void onConsentFormError(String reason) {
        // A form that opened before failing has set delivered, so no fallback is sent then.
        if (!delivered.element) {
            delivered.element = true;
            callback.invoke(fallback.element);
        }
    }
}
