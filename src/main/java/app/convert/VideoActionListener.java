/*
 * Click handler for a VideoTrimFragment, where the action number fixed at construction picks one
 * of four behaviours. These are: launching the pick flow with a permission chosen by Android
 * version, starting the trim export, sharing the converted file, and opening the source video in
 * another app. The share action reads extraText, the output path, and the open action reads
 * pathText, the source path.
 */
package app.convert;

import app.ads.interstitial.InterstitialAds;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ShareCompat;
import events.ConvertStartedEvent;
import app.storage.FileUtils;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class VideoActionListener implements View.OnClickListener {

    public final int action;
    public final VideoTrimFragment fragment;

    public VideoActionListener(VideoTrimFragment videoTrimFragment, int i) {
        this.action = i;
        this.fragment = videoTrimFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = VideoTrimFragment.DEFAULT_STATE;
                ArrayList paths = FileUtils.externalSdPaths;
                // API 33 and up request READ_MEDIA_VIDEO, versions passing isAndroid10OrLater
                // request read access, and the rest request write access.
                if (Build.VERSION.SDK_INT >= 33) {
                    this.fragment.pickVideoLauncher.launch("android.permission.READ_MEDIA_VIDEO");
                    return;
                } else if (FileUtils.isAndroid10OrLater()) {
                    this.fragment.pickVideoLauncher.launch("android.permission.READ_EXTERNAL_STORAGE");
                    return;
                } else {
                    this.fragment.pickVideoLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                    return;
                }
            case 1:
                int i2 = VideoTrimFragment.DEFAULT_STATE;
                // The start event is posted before the ad step, so listeners learn of the export
                // before it actually runs.
                EventBus.getDefault().post(new ConvertStartedEvent());
                // The interstitial shows first, if one is loaded; the export runs once it is closed.
                InterstitialAds.showInterstitialAdWithCallback(this.fragment.requireContext(), new TrimExportTask(this.fragment, 0));
                return;
            case 2:
                int i3 = VideoTrimFragment.DEFAULT_STATE;
                ShareCompat.IntentBuilder shareIntentBuilder = new ShareCompat.IntentBuilder(this.fragment.requireContext());
                // extraText is the output path that ConvertResultHandler2 stores after a
                // successful conversion on Android 10 or later.
                Uri fileUri = FileUtils.getFileUri(this.fragment.requireContext(), this.fragment.extraText);
                ArrayList<Uri> arrayList = new ArrayList<>();
                shareIntentBuilder.addStream(fileUri);
                arrayList.add(fileUri);
                shareIntentBuilder.setType("video/mp4");
                shareIntentBuilder.setChooserTitle("Share video…");
                shareIntentBuilder.startChooser();
                return;
            default:
                // Any action number other than 0 to 2 opens the source video at pathText.
                int i4 = VideoTrimFragment.DEFAULT_STATE;
                Uri fileUri2 = FileUtils.getFileUri(this.fragment.requireContext(), this.fragment.pathText);
                Intent intent = new Intent("android.intent.action.VIEW", fileUri2);
                intent.setDataAndType(fileUri2, "video/mp4");
                if (FileUtils.isAndroid7OrLater()) {
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                    // app read the file URI.
                    intent.setFlags(1);
                }
                try {
                    this.fragment.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    FileUtils.showToast(0, this.fragment.requireContext(), "No application can open the video");
                    return;
                }
        }
    }
}
