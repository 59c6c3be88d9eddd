/*
 * Media-scan completion callback that performs no action on the scanned path or URI it receives.
 */
package app.convert;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        int i = VideoTrimFragment.DEFAULT_STATE;
    }
}
