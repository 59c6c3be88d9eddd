/*
 * Three-argument callback whose behaviour is chosen by the type given at construction. Type 0
 * handles the end of a conversion for a VideoTrimFragment. On success it publishes the new file;
 * on failure it reports to Crashlytics and posts an error handler to the main thread. Any other
 * type treats the stored object as a Context and, when the third argument is false, turns the
 * review button off through a saved preference.
 */
package app.convert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.event.RefreshEvent;
import events.ConvertFinishedEvent;
import app.util.AppUtils;
import app.task.SwitchRunnable;
import app.storage.FileUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import org.greenrobot.eventbus.EventBus;

public final class ConvertResultHandler2 extends Lambda implements Function3 {
    public final int type;
    public final Object fragment;

    /**
     * obj must be a VideoTrimFragment for type 0 and a Context for any other type, because invoke
     * casts it without checking.
     */
    public ConvertResultHandler2(Object obj, int i) {
        super(3);
        this.type = i;
        this.fragment = obj;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.type) {
            case 0:
                // Type 0 receives a success flag, the new output path, and a second string that
                // only SwitchRunnable uses.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String str = (String) obj2;
                String str2 = (String) obj3;
                Object obj4 = this.fragment;
                if (booleanValue) {
                    // From Android 10 on, the result is handed to the main thread and announced
                    // through refresh and finish events; earlier versions skip those events and go
                    // through scanVideoFile alone.
                    if (FileUtils.isAndroid10OrLater()) {
                        new Handler(Looper.getMainLooper()).post(new SwitchRunnable((VideoTrimFragment) obj4, str2, str, 19));
                        ((VideoTrimFragment) obj4).extraText = str;
                        EventBus.getDefault().post(new RefreshEvent());
                        EventBus.getDefault().post(new ConvertFinishedEvent());
                    } else {
                        VideoTrimFragment.scanVideoFile((VideoTrimFragment) obj4, str);
                    }
                } else {
                    try {
                        // The exception is thrown and caught at once only so that Crashlytics
                        // receives a stack trace along with the two path keys set below.
                        throw new Exception("Convert new return false");
                    } catch (Exception e) {
                        Context context = ((VideoTrimFragment) obj4).getContext();
                        if (context != null) {
                            AppUtils.setCrashKey("path", ((VideoTrimFragment) obj4).pathText, context);
                        }
                        Context context2 = ((VideoTrimFragment) obj4).getContext();
                        if (context2 != null) {
                            AppUtils.setCrashKey("new_path", str, context2);
                        }
                        ArrayList paths = FileUtils.externalSdPaths;
                        FirebaseCrashlytics.getInstance().recordException(e);
                        new Handler(Looper.getMainLooper()).post(new ErrorHandler((VideoTrimFragment) obj4, 0));
                    }
                }
                return Unit.INSTANCE;
            default:
                if (!((Boolean) obj3).booleanValue()) {
                    AppUtils.getPrefs((Context) this.fragment).edit().putBoolean("SHOW_REVIEW_BUTTON", false).apply();
                }
                return Unit.INSTANCE;
        }
    }
}
