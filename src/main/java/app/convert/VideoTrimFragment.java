/*
 * Hosts a video trimmer screen. It inflates a VideoTrimmerView, keeps it in an EditorBinding from
 * onCreateView until onDestroyView, and in onViewCreated looks up the play, pause, save, cut and
 * undo controls and attaches their click handlers. loadVideoInfo opens a chosen video through
 * several data-source fallbacks, requires a video track and records its rotation; on failure it
 * resets the screen to an idle state. copyStream writes a file while posting progress from 90 to
 * 100, and scanVideoFile registers a finished file with the media scanner and announces completion
 * on the default EventBus. setControlsVisibility switches all eight controls in one call.
 */
package app.convert;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.qualedex.video.audio.remover.R;
import com.qualedex.video.audio.remover.view.MyViewPager;
import com.qualedex.video.audio.remover.view.VideoTrimmerView;

import android.app.Activity;

import binding.EditorBinding;

import callbacks.LauncherCallback;

import app.ui.click.ClickDispatcher;

import contract.PickVideoContract;
import androidx.activity.result.contract.ActivityResultContracts;

import logging.ErrorLogger;

import org.greenrobot.eventbus.EventBus;

import events.ProgressEvent;
import events.ConvertFinishedEvent;
import app.event.RefreshEvent;

import fragment.PermissionFragment;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import keys.KeyEventListener;

import launch.ResultCallbackWrapper;

import permissions.PermissionRequester;

import androidx.activity.result.ActivityResultLauncher;

import app.storage.FileUtils;

import model.VideoEntry;

import app.util.AppUtils;

import widget.KeyEventLayout;

public final class VideoTrimFragment extends PermissionFragment {
    public static final int DEFAULT_STATE;
    public Button playButton;
    public Button pauseButton;
    public Button saveButton;
    public Button cutButton;
    public Button undoButton;
    public RelativeLayout controlsLayout;
    public ImageView thumbnailView;
    public TextView infoText;

    public String pathText = "";
    public String nameText = "";
    public String statusText = "";
    public String extraText = "";
    /**
     * Set by loadVideoInfo once a video track is found; it keeps its previous value when loading
     * fails or finds no video track.
     */
    public int rotation;
    /**
     * Written only on API 23 and above, when the retriever has no value under key 24 and the track
     * format has a width but no rotation-degrees key.
     */
    public int videoWidth;

    public KeyEventLayout keyEventHost;

    /**
     * Holds the launcher for the RequestPermission contract, whose result is delivered to
     * LauncherCallback.
     */
    public final ActivityResultLauncher pickVideoLauncher;
    public final ArrayList<VideoEntry> selectedItems = new ArrayList<>();

    /**
     * Used as a plain pair: first is the PermissionRequester and second is the launcher for
     * PickVideoContract.
     */
    public final EditorBinding trimmerLauncher;
    /**
     * Used as a view binding: first and second both hold the inflated VideoTrimmerView, and it is
     * null outside the view's lifetime.
     */
    public EditorBinding binding;

    static {
        DEFAULT_STATE = 0;
    }

    public VideoTrimFragment() {
        // Both launchers are registered during construction because registerForActivityResult must
        // be called before the fragment is created; the video-pick result is routed through
        // ContractCallback wrapped in ResultCallbackWrapper.
        ContractCallback videoCallback = new ContractCallback(this, 0);
        PermissionRequester permChecker = new PermissionRequester(this, 4);
        PickVideoContract videoContract = new PickVideoContract();

        ResultCallbackWrapper videoContractCallback = new ResultCallbackWrapper(videoCallback);
        ActivityResultLauncher launcher = registerForActivityResult(videoContract, videoContractCallback);

        EditorBinding pair = new EditorBinding();
        pair.first = permChecker;
        pair.second = launcher;
        this.trimmerLauncher = pair;

        ActivityResultContracts.RequestPermission trimContract = new ActivityResultContracts.RequestPermission();
        LauncherCallback permissionLambda = new LauncherCallback(this, 25);
        this.pickVideoLauncher = registerForActivityResult(trimContract, permissionLambda);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding once the view is gone stops the fragment from holding the old view
        // tree; onViewCreated and loadVideoInfo check it for null.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        KeyEventLayout layout = new KeyEventLayout(getContext());
        this.keyEventHost = layout;

        ArrayList<?> externalSdPaths = FileUtils.externalSdPaths;
        // addOnUnhandledKeyEventListener exists only from API 28, so older devices get the layout
        // without the listener.
        if (Build.VERSION.SDK_INT >= 28) {
            View.OnUnhandledKeyEventListener handler = new KeyEventListener(this, 2);
            layout.addOnUnhandledKeyEventListener(handler);
        }

        EditorBinding binding = this.binding;
        // Without a binding from onCreateView none of the controls can be looked up, so they stay
        // null and later visibility calls skip them.
        if (binding == null) {
            return;
        }

        VideoTrimmerView editorView = (VideoTrimmerView) binding.second;
        this.playButton = (Button) editorView.findViewById(R.id.play_video_button2);
        this.pauseButton = (Button) editorView.findViewById(R.id.pause_video_button2);
        this.saveButton = (Button) editorView.findViewById(R.id.save_video_button2);
        this.cutButton = (Button) editorView.findViewById(R.id.cut_video_button2);
        this.undoButton = (Button) editorView.findViewById(R.id.undo_video_button2);
        this.controlsLayout = (RelativeLayout) editorView.findViewById(R.id.layout);
        this.thumbnailView = (ImageView) editorView.findViewById(R.id.thumbnail_image_view2);
        this.infoText = (TextView) editorView.findViewById(R.id.text_fps2);

        View btn;
        btn = this.playButton;
        if (btn != null) btn.setOnClickListener(new VideoActionListener(this, 0));

        btn = this.pauseButton;
        if (btn != null) btn.setOnClickListener(new VideoActionListener(this, 1));

        btn = this.saveButton;
        // Only save goes through ClickDispatcher, which receives the binding. Play, pause, undo
        // and cut share VideoActionListener and are told apart by codes 0, 1, 2 and 3.
        if (btn != null) btn.setOnClickListener(new ClickDispatcher(this, 6, binding));

        btn = this.undoButton;
        if (btn != null) btn.setOnClickListener(new VideoActionListener(this, 2));

        btn = this.cutButton;
        if (btn != null) btn.setOnClickListener(new VideoActionListener(this, 3));

        // Starting state: the play button is the only visible control.
        setControlsVisibility(false, false, false, false, true, false, false, false);
    }

    /**
     * Copy all bytes from input stream to output stream and emit a ProgressEvent on the global bus
     * for every 10% of total bytes read. Logs and rethrows as Exception("full storage") if writing fails.
     *
     * @param source  input stream to read from (java.io.FileInputStream)
     * @param destination output stream to write to (java.io.OutputStream)
     * @throws Exception if write fails ("full storage")
     */
    public final void copyStream(FileInputStream source, OutputStream destination) throws Exception {
        byte[] buffer = new byte[8192];
        // available() is the estimated count of bytes still unread; when it is 0, copying still
        // runs but no progress events are posted.
        int totalBytes = source.available();
        // The first chunk is read before the loop, so each pass writes the previous read and then
        // fetches the next. A read of -1 ends the loop, so an empty source writes nothing.
        int bytesRead = source.read(buffer);
        long totalBytesRead = 0L;
        long lastProgress = 0L;

        while (bytesRead >= 0) {
            try {
                destination.write(buffer, 0, bytesRead);
            } catch (Exception e) {
                Context context = this.getContext();
                if (context != null) {
                    // buffer.toString() records the array's identity string, not its contents.
                    AppUtils.setCrashKey("buffer", buffer.toString(), context);
                }

                Context context2 = this.getContext();
                // The failing chunk size is logged only on debuggable builds.
                if (context2 != null && AppUtils.isDebuggable(context2)) {
                    String bytesRead_s = Integer.toString(bytesRead);
                    ErrorLogger.getInstance().logger.log("bytes", bytesRead_s);
                }

                ArrayList<?> externals = FileUtils.externalSdPaths;
                ErrorLogger.getInstance().logException(e);
                // The caught exception is logged but not attached as a cause, so callers see only
                // this message.
                throw new Exception("full storage");
            }

            totalBytesRead += bytesRead;
            bytesRead = source.read(buffer);
            if (totalBytes != 0) {
                // Progress counts tenths of the total and is posted with 90 added. With 1,000,000
                // bytes available, 106,496 bytes read gives 10 * 106496 / 1000000 = 1, posted as
                // 91; a full read reaches 10, posted as 100. Each value is posted once, when it
                // changes.
                long percent = (10L * totalBytesRead) / totalBytes;
                if (lastProgress != percent) {
                    EventBus.getDefault().post(new ProgressEvent(90L + percent));
                    lastProgress = percent;
                }
            }
        }
    }

    /**
     * Loads video information from the given path using MediaExtractor/MediaMetadata APIs.
     * Updates UI visibility, rotation and stream selection accordingly.
     *
     * @param context context to obtain file URI and resources
     * @param path    file path or content path of the selected video
     */
    public final void loadVideoInfo(Context context, String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        // fileUri is reassigned to the encoded form as soon as the retry starts, and whatever
        // value it holds afterwards is the one the metadata retriever opens later.
        Uri fileUri = FileUtils.getFileUri(context, path);
        int rotation = 0;

        boolean extractorSet = true;
        try {
            extractor.setDataSource(context, fileUri, null);
        } catch (Exception e) {
            String encoded = "";
            try {
                String encodedPath = URLEncoder.encode(path, "UTF-8");
                Intrinsics.checkNotNullExpressionValue(encodedPath, "encode(...)");
                // URLEncoder produces form encoding, turning spaces into "+", so these are
                // rewritten as %20. For example, "/a b.mp4" becomes "%2Fa%20b.mp4", because
                // slashes are encoded too.
                encoded = encodedPath.replace("+", "%20");
            } catch (Exception ignored) {}

            try {
                Uri alternative = Uri.parse(encoded);
                Intrinsics.checkNotNullExpressionValue(alternative, "parse(...)");
                // Try again with the fallback uri
                fileUri = alternative;
                extractor.setDataSource(context, fileUri, null);
                extractorSet = true;
            } catch (Exception e2) {
                extractorSet = false;
            }
        }

        if (!extractorSet) {
            // Fall back to the storage helper with the unencoded path
            extractorSet = FileUtils.setExtractorDataSource(extractor, context, Uri.parse(path));
        }

        if (!extractorSet) {
            try {
                // Throwing and catching at once gives ErrorLogger an exception with a stack trace
                // to record next to the path.
                throw new Exception();
            } catch (Exception e) {
                ErrorLogger.getInstance().log("path = ".concat(path));
                ErrorLogger.getInstance().logException(e);
                FileUtils.showToast(0, this.requireActivity(), "An error occurred, cannot get video path");
                // Resets to the idle layout: only play is visible, playback stops, pager swiping
                // is re-enabled, the video information is hidden and the info text is cleared.
                setControlsVisibility(false, false, false, false, true, false, false, false);

                // The view pager step after this block casts context to Activity, so callers must
                // pass an Activity or a ClassCastException is thrown.
                EditorBinding binding = this.binding;
                if (binding != null) {
                    VideoTrimmerView tr = (VideoTrimmerView) binding.second;
                    if (tr != null) {
                        VideoView vv = tr.videoView;
                        if (vv != null) vv.stopPlayback();
                    }
                }

                ((MyViewPager) ((Activity) context).findViewById(R.id.viewpager)).setScollEnabled(true);

                binding = this.binding;
                if (binding != null) {
                    VideoTrimmerView tr = (VideoTrimmerView) binding.second;
                    if (tr != null) tr.setVideoInformationVisibility(false);
                }

                if (this.infoText != null) {
                    this.infoText.setText("");
                }
            }
            // The extractor is released on this early return as well as at the end of the method.
            extractor.release();
            return;
        }

        int trackCount = extractor.getTrackCount();
        int videoTrackIndex = -1;
        // Only the first track whose MIME type starts with "video/" is selected; audio tracks and
        // any later video tracks are ignored.
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
            String mimeType = format.getString("mime");
            // Intrinsics.checkNotNull fails if a track has no MIME type.
            Intrinsics.checkNotNull(mimeType);
            if (mimeType.startsWith("video/")) {
                videoTrackIndex = i;
                extractor.selectTrack(i);
                break;
            }
        }

        // A file that opens but has no video track gets the same idle reset with a different
        // message, then falls through to release the extractor at the end.
        if (videoTrackIndex == -1) {
            FileUtils.showToast(1, context, "Please choose a valid video file");
            setControlsVisibility(false, false, false, false, true, false, false, false);

            EditorBinding binding = this.binding;
            if (binding != null) {
                VideoTrimmerView tr = (VideoTrimmerView) binding.second;
                if (tr != null) {
                    VideoView vv = tr.videoView;
                    if (vv != null) vv.stopPlayback();
                }
            }

            ((MyViewPager) ((Activity) context).findViewById(R.id.viewpager)).setScollEnabled(true);

            binding = this.binding;
            if (binding != null) {
                VideoTrimmerView tr = (VideoTrimmerView) binding.second;
                if (tr != null) tr.setVideoInformationVisibility(false);
            }

            if (this.infoText != null) {
                this.infoText.setText("");
            }
        } else {
            // Try to get rotation via MediaMetadataRetriever first
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, fileUri);
            } catch (Exception e) {
                // When the retriever cannot open the uri directly, the storage helper's way of
                // setting its source is used instead.
                FileUtils.setRetrieverDataSource(retriever, context, fileUri);
            }

            retriever.extractMetadata(24);
            if (retriever.extractMetadata(24) != null) {
                String rotValue = retriever.extractMetadata(24);
                Intrinsics.checkNotNull(rotValue);
                // Integer.valueOf throws NumberFormatException for non-numeric text, and that
                // exception propagates out of this method.
                Integer parsed = Integer.valueOf(rotValue);
                rotation = (parsed != null) ? parsed : rotation;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MediaFormat format = extractor.getTrackFormat(videoTrackIndex);
                Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                if (format.containsKey("rotation-degrees")) {
                    // For example, a track reporting rotation-degrees of 90 yields a rotation of
                    // 90.
                    rotation = extractor.getTrackFormat(videoTrackIndex).getInteger("rotation-degrees");
                } else if (format.containsKey("width")) {
                    this.videoWidth = format.getInteger("width");
                    int height = format.getInteger("height");
                    // Without a rotation tag, a landscape frame (width greater than height) is
                    // not rotated.
                    if (this.videoWidth > height) {
                        rotation = 0;
                    }
                }
            }

            // Saved only after a video track was found, and the retriever is released right after.
            this.rotation = rotation;
            retriever.release();
        }

        extractor.release();
    }

    /**
     * The arguments follow this order: undo, cut, save, pause, play, controls container,
     * thumbnail, info. Views not yet looked up are skipped, so a call made before onViewCreated
     * changes nothing.
     */
    public final void setControlsVisibility(boolean showUndo, boolean showCut, boolean showSave, boolean showPause,
                                            boolean showPlay, boolean showControlsContainer, boolean showThumbnail, boolean showInfo) {
        Button undo = this.undoButton;
        if (undo != null) setVisible(undo, showUndo);
        Button cut = this.cutButton;
        if (cut != null) setVisible(cut, showCut);
        Button save = this.saveButton;
        if (save != null) setVisible(save, showSave);
        Button pause = this.pauseButton;
        if (pause != null) setVisible(pause, showPause);
        Button play = this.playButton;
        if (play != null) setVisible(play, showPlay);
        RelativeLayout controls = this.controlsLayout;
        if (controls != null) setVisible(controls, showControlsContainer);
        ImageView thumb = this.thumbnailView;
        if (thumb != null) setVisible(thumb, showThumbnail);
        TextView info = this.infoText;
        if (info != null) setVisible(info, showInfo);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.video_trimmer_view2, container, false);
        if (rootView == null) throw new NullPointerException("rootView");

        // The layout's root must be a VideoTrimmerView, or this cast throws.
        VideoTrimmerView videoTrimmerView = (VideoTrimmerView) rootView;
        this.binding = new EditorBinding(videoTrimmerView, videoTrimmerView);

        VideoTrimmerView root = (VideoTrimmerView) this.binding.first;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    public static void setVisible(View view, boolean visible) {
        // INVISIBLE rather than GONE, so hidden controls keep their space and the layout does not
        // shift.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static final void scanVideoFile(VideoTrimFragment fragment, String filePath) {
        Context context = fragment.getContext();
        String[] paths = new String[]{filePath};
        String[] mimeTypes = new String[]{FileUtils.getMimeType(filePath)};
        // scanFile runs asynchronously, so both events below are posted without waiting for the
        // scan to finish and reach ScanCompleteHandler.
        MediaScannerConnection.scanFile(context, paths, mimeTypes, new ScanCompleteHandler(fragment, 0, filePath));
        EventBus.getDefault().post(new RefreshEvent());
        EventBus.getDefault().post(new ConvertFinishedEvent());
    }
}
