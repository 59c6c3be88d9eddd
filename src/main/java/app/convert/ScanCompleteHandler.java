/*
 * Scan-completion listener with two behaviours chosen by type. Type 0 posts a g_2 built from a
 * VideoTrimFragment, 22 and a path string to the main thread. Any other type counts finished scans
 * down on a shared IntRef and runs the Function0 when the count reaches zero.
 */
package app.convert;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.sdk.nativeAd.g_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;

public final class ScanCompleteHandler implements MediaScannerConnection.OnScanCompletedListener {

    public final int type;
    public final Object first;
    public final Object second;

    public ScanCompleteHandler(Object obj, int i, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.type) {
            case 0:
                VideoTrimFragment videoTrimFragment = (VideoTrimFragment) this.first;
                String str2 = (String) this.second;
                int i = VideoTrimFragment.DEFAULT_STATE;
                new Handler(Looper.getMainLooper()).post(new g_2(videoTrimFragment, 22, str2));
                return;
            default:
                IntRef intRef = (IntRef) this.first;
                Function0 function02 = (Function0) this.second;
                // Each completed scan decrements the shared counter. With a count of 3, only the
                // third callback reaches 0 and runs the action, and a null action is skipped.
                int i2 = intRef.element - 1;
                intRef.element = i2;
                if (i2 != 0 || function02 == null) {
                    return;
                }
                function02.invoke();
                return;
        }
    }
}
