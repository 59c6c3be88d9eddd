package app.convert;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.qualedex.video.audio.remover.R;
import com.qualedex.video.audio.remover.view.MyViewPager;
import com.qualedex.video.audio.remover.view.VideoTrimmerView;

import app.storage.FileUtils;
import binding.EditorBinding;
import kotlin.jvm.internal.Ref;

/**
 * Main-thread end of an export that was copied from the cache into MediaStore
 * (ConvertResultHandler, kind 2). When the copy worked, the editor shows the saved video with its
 * share, open and choose buttons, the pager swipes again, the rate dialog and a "Finished" toast
 * follow; when it failed, ErrorHandler puts the editor back to the source video.
 */
public final class CopyResultRunnable implements Runnable {
    public final Object fragment;
    public final Object name;
    public final Object uri;
    public final Object copied;
    public final Object context;
    public final int kind;

    public CopyResultRunnable(Object fragment, Object name, Object uri, Object copied, Object context, int kind) {
        this.fragment = fragment;
        this.name = name;
        this.uri = uri;
        this.copied = copied;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideoTrimFragment host = (VideoTrimFragment) fragment;
        // copied is the flag set by the background copy; when it stayed false, only ErrorHandler
        // runs and it puts back the source video.
        if (!((Ref.BooleanRef) copied).element) {
            new ErrorHandler(host, 1).run();
            return;
        }
        Context ctx = (Context) context;
        // Order is undo, cut, save, pause, play, panel, thumbnail, info: save, pause and the
        // controls panel are hidden, the rest shown.
        host.setControlsVisibility(true, true, false, false, true, false, true, true);
        MyViewPager pager = ((Activity) ctx).findViewById(R.id.viewpager);
        // The pager may not be in the activity's layout, so swiping is turned back on only when it
        // is found.
        if (pager != null) {
            pager.setScollEnabled(true);
        }
        if (host.infoText != null) {
            host.infoText.setText((String) name);
        }
        EditorBinding binding = host.binding;
        VideoTrimmerView trimmerView = binding != null ? binding.trimmerView : null;
        if (trimmerView != null) {
            trimmerView.setVideoInformationVisibility(false);
            // From here the trimmer plays the saved video by its MediaStore uri.
            trimmerView.setVideoURI((Uri) uri);
        }
        FileUtils.showAlertDialog(ctx);
        FileUtils.showToast(1, ctx, "Finished");
    }
}
