/*
 * Copies the first video track of a source video into a new MP4 container, cut to the start and
 * end milliseconds read from the host fragment's trimmer view. Only that one track is added to the
 * muxer, so no other source track is written. invoke is the entry point and calls runExport. In
 * mode 0, runExport takes one of two routes: on Android 10 or later with AppUtils.isAllowed true,
 * it inserts a new MediaStore video entry and reports through ConvertResultHandler2 with a success
 * flag, the output URI string and the display name; otherwise it writes to the host's nameText
 * path and reports through ConvertResultHandler with a success flag alone. Both routes seek the
 * extractor, copy samples to the muxer up to the end time or the end of the track, and post
 * ProgressEvent values on the default EventBus, while any other mode only shows an alert dialog.
 */
package app.convert;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.storage.FileUtils;
import app.util.AppUtils;

import binding.EditorBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.qualedex.video.audio.remover.R;
import com.qualedex.video.audio.remover.view.VideoTrimmerView;

import androidx.documentfile.provider.DocumentFile;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import logging.ErrorLogger;
import media.MuxerFactory;
import events.ProgressEvent;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * A Kotlin Lambda of arity zero that also implements Function0, so Kotlin callers can run it as a
 * no-argument function that returns Unit; the work is chosen by mode and all inputs are read from
 * host when the task runs, not when it is built.
 */
public final class TrimExportTask extends Lambda implements Function0 {
    /**
     * Selects the work done by runExport: 0 runs the trim export, and 1 or any other value only
     * shows the alert dialog.
     */
    public final int mode;
    /**
     * Supplies the context, the source path in pathText, the fallback output path in nameText, the
     * binding holding the trimmer view and the rotation; it is also handed to the result handler
     * that receives the outcome.
     */
    public final VideoTrimFragment host;

    /**
     * The 0 passed to Lambda is the arity, matching the no-argument invoke of Function0.
     */
    public TrimExportTask(VideoTrimFragment host, int mode) {
        super(0);
        this.mode = mode;
        this.host = host;
    }

    /**
     * Runs the work for the current mode on the calling thread, blocking until every sample has
     * been copied. Every outcome of the export is reported through a result handler call, except a
     * missing context, which returns silently, and an exception that escapes the inner handlers,
     * which is rethrown to the caller of invoke.
     */
    public final void runExport() {
        // checked exceptions of the media APIs are rethrown unchanged
        try {
            switch (mode) {
                case 0: {
                    VideoTrimFragment host = this.host;
                    // A null context means no toast, preferences or content resolver can be
                    // reached, so nothing is done and no result handler is called.
                    if (host.getContext() == null) {
                        return;
                    }
                    // Together with AppUtils.isAllowed, this decides the route: both true runs the
                    // MediaStore route below, and anything else falls through to the route that
                    // writes to host.nameText.
                    boolean isAndroid10 = FileUtils.isAndroid10OrLater();
                    // Declared this early because only the fallback route assigns it; it stays
                    // null if the binding or trimmer view is missing, and the checkNotNull on it
                    // then throws.
                    Double endValue2 = null;
                    // Stays null unless a writable descriptor is opened; a null descriptor makes
                    // the muxer fall back to a file path.
                    ParcelFileDescriptor videoMuxerPfd = null;
                    if (isAndroid10) {
                        Context allowedContext = host.getContext();
                        Intrinsics.checkNotNull(allowedContext);
                        if (AppUtils.isAllowed(allowedContext)) {
                            Context h = host.getContext();
                            Intrinsics.checkNotNull(h);
                            String videoPath = host.pathText;
                            EditorBinding binding = host.binding;
                            VideoTrimmerView trimmerView;
                            Double startValue;
                            // A missing binding or trimmer view leaves startValue null, so the
                            // checkNotNull below throws a NullPointerException that leaves
                            // runExport through the outer catch.
                            if (binding != null && (trimmerView = (VideoTrimmerView) binding.trimmerView) != null) {
                                startValue = trimmerView.startMs;
                            } else {
                                startValue = null;
                            }
                            Intrinsics.checkNotNull(startValue);
                            // The cast drops the fraction, so a start of 1234.9 ms becomes 1234.
                            long start = (long) startValue.doubleValue();
                            EditorBinding binding2 = host.binding;
                            VideoTrimmerView trimmerView2;
                            Double endValue;
                            if (binding2 != null && (trimmerView2 = (VideoTrimmerView) binding2.trimmerView) != null) {
                                endValue = trimmerView2.endMs;
                            } else {
                                endValue = null;
                            }
                            Intrinsics.checkNotNull(endValue);
                            long end = (long) endValue.doubleValue();
                            int rotation = host.rotation;
                            // This handler is called with three values: a Boolean outcome, the
                            // output location (empty on failure) and the generated file name
                            // (empty only when no video track is found).
                            ConvertResultHandler2 result = new ConvertResultHandler2(host, 0);
                            Intrinsics.checkNotNullParameter(videoPath, "videoPath");
                            MediaExtractor videoExtractor = new MediaExtractor();
                            FileUtils.requireNonNull("videoUri = " + FileUtils.getFileUri(h, videoPath));
                            // Only a plain path is tried on this route; an exception here is not
                            // caught locally and leaves runExport through the outer catch.
                            videoExtractor.setDataSource(videoPath);
                            int numTracks = videoExtractor.getTrackCount();
                            // If no track has a video/ mime type, the index falls back to 0 and no
                            // track is selected. readSampleData then returns a negative size at
                            // once; the check after this loop stops that case first and reports failure.
                            int videoTrackIndex = 0;
                            while (true) {
                                if (videoTrackIndex >= numTracks) {
                                    videoTrackIndex = 0;
                                    break;
                                }
                                MediaFormat videoFormat = videoExtractor.getTrackFormat(videoTrackIndex);
                                Intrinsics.checkNotNullExpressionValue(videoFormat, "getTrackFormat(...)");
                                String mime = videoFormat.getString("mime");
                                Intrinsics.checkNotNull(mime);
                                if (mime.startsWith("video/")) {
                                    videoExtractor.selectTrack(videoTrackIndex);
                                    break;
                                }
                                videoTrackIndex++;
                            }
                            if (numTracks == 0 || !videoExtractor.getTrackFormat(videoTrackIndex).getString("mime").startsWith("video/")) {
                                videoExtractor.release();
                                result.invoke(Boolean.FALSE, "", "");
                                return;
                            }
                            if (start > 0L) {
                                // seekTo takes microseconds, so a start of 1500 ms becomes
                                // 1500000; mode 2 is SEEK_TO_CLOSEST_SYNC, so reading begins at
                                // the sync frame nearest to that time, which may lie a little
                                // before or after it.
                                videoExtractor.seekTo(1000 * start, 2);
                            }
                            // sign of the end position; 0 means the whole rest of the track
                            int endSign = end < 0L ? -1 : end == 0L ? 0 : 1;
                            long durationUs;
                            // With an end of 0 the duration comes from the track format, and it
                            // becomes -1 if the format has no durationUs; otherwise it is the
                            // selected span, e.g. start 2000 and end 5000 give 3000000.
                            if (endSign == 0) {
                                try {
                                    durationUs = videoExtractor.getTrackFormat(videoTrackIndex).getLong("durationUs");
                                } catch (Exception e) {
                                    ErrorLogger.getInstance().logException(e);
                                    durationUs = -1L;
                                }
                            } else {
                                durationUs = (end - start) * 1000;
                            }
                            // Despite its name this holds the current wall-clock time, used only
                            // to stamp the output name.
                            long video_track_duration_ms = System.currentTimeMillis();
                            Locale locale = Locale.getDefault();
                            String format2 = new SimpleDateFormat("yyMMdd_HHmmss", locale).format(new Date(video_track_duration_ms));
                            Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                            // The pattern yyMMdd_HHmmss gives a name of the form muted_ followed
                            // by six date digits, an underscore and six time digits, then .mp4.
                            String newFilename = "muted_" + format2 + ".mp4";
                            String videoUri;
                            if (FileUtils.isAndroid10OrLater()) {
                                Uri contentUri;
                                try {
                                    // The volume name saved by an earlier export; an empty
                                    // default, or a volume that is no longer mounted, throws at
                                    // the check below and sends control to the fallback.
                                    String QAbove = AppUtils.getAppPreferences(h).getString("SAVE_DIRECTORY_Q_ABOVE", "");
                                    Intrinsics.checkNotNull(QAbove);
                                    // getContentUri takes any name, so an empty or unknown one is
                                    // turned away here, before the insert would fail on it.
                                    if (!MediaStore.getExternalVolumeNames(h).contains(QAbove)) throw new IllegalArgumentException("no volume " + QAbove);
                                    contentUri = MediaStore.Video.Media.getContentUri(QAbove);
                                    Intrinsics.checkNotNullExpressionValue(contentUri, "getContentUri(...)");
                                } catch (Exception e2) {
                                    // The fallback takes the first external volume name, builds
                                    // the content URI from it, saves that name as the new
                                    // preference so later exports go straight there, and shows a
                                    // toast.
                                    Set<String> externalVolumeNames = MediaStore.getExternalVolumeNames(h);
                                    Intrinsics.checkNotNullExpressionValue(externalVolumeNames, "getExternalVolumeNames(...)");
                                    contentUri = MediaStore.Video.Media.getContentUri((String) CollectionsKt.elementAt(externalVolumeNames, 0));
                                    Intrinsics.checkNotNullExpressionValue(contentUri, "getContentUri(...)");
                                    Set<String> externalVolumeNames2 = MediaStore.getExternalVolumeNames(h);
                                    Intrinsics.checkNotNullExpressionValue(externalVolumeNames2, "getExternalVolumeNames(...)");
                                    Object firstVolume = CollectionsKt.elementAt(externalVolumeNames2, 0);
                                    Intrinsics.checkNotNullExpressionValue(firstVolume, "elementAt(...)");
                                    String volumeName = (String) firstVolume;
                                    AppUtils.getAppPreferences(h).edit().putString("SAVE_DIRECTORY_Q_ABOVE", volumeName).apply();
                                    FileUtils.showToast(0, h, "Saved in Internal Storage");
                                }
                                // The keys are MediaStore column names: the display name and title
                                // are the generated file name, and relative_path places the file
                                // in the Movies/AudioRemover folder of the chosen volume.
                                ContentValues values = new ContentValues();
                                values.put("_display_name", newFilename);
                                values.put("title", newFilename);
                                String fileName = newFilename;
                                Intrinsics.checkNotNullParameter(fileName, "<this>");
                                // The table is rebuilt on every export and serves only the lookup
                                // of this one name.
                                HashMap<String, String> mimeTypes = new HashMap<>();
                                mimeTypes.put("3gp", "video/3gpp");
                                mimeTypes.put("avi", "video/x-msvideo");
                                mimeTypes.put("flv", "video/x-flv");
                                mimeTypes.put("mkv", "video/x-matroska");
                                mimeTypes.put("mp4", "video/mp4");
                                mimeTypes.put("mp4v", "video/mp4");
                                mimeTypes.put("jpg", "image/jpeg");
                                mimeTypes.put("png", "image/png");
                                mimeTypes.put("mp3", "audio/mpeg");
                                mimeTypes.put("wav", "audio/wav");
                                mimeTypes.put("wave", "audio/wav");
                                mimeTypes.put("aac", "audio/aac");
                                mimeTypes.put("flac", "audio/flac");
                                mimeTypes.put("ogg", "audio/ogg");
                                // lastIndexOf finds the last dot. Here the
                                // name always ends in ".mp4", so the lookup resolves to video/mp4.
                                // Unknown extensions store an empty mime type.
                                String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
                                Intrinsics.checkNotNullExpressionValue(fileExtension, "substring(...)");
                                Locale locale1 = Locale.getDefault();
                                Intrinsics.checkNotNullExpressionValue(locale1, "getDefault(...)");
                                String lowerCase = fileExtension.toLowerCase(locale1);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                String mimeType = mimeTypes.get(lowerCase);
                                values.put("mime_type", mimeType == null ? "" : mimeType);
                                values.put("relative_path", "Movies/AudioRemover");
                                try {
                                    // String.valueOf turns a null insert result into the text
                                    // "null", which is taken back to null here, as is the result
                                    // of an insert that throws; the check below reports both.
                                    videoUri = String.valueOf(h.getContentResolver().insert(contentUri, values));
                                    if (videoUri.equals("null")) videoUri = null;
                                } catch (Exception e3) {
                                    ErrorLogger.getInstance().logException(e3);
                                    videoUri = null;
                                }
                            } else {
                                // On this path the output is a plain file in the folder from
                                // AppUtils.getVideoPath, created if absent; mkdir makes only that
                                // last directory level.
                                String videoFolder = AppUtils.getVideoPath(h);
                                File dir = new File(videoFolder);
                                if (!dir.exists()) {
                                    dir.mkdir();
                                }
                                videoUri = dir.getAbsolutePath() + "/" + newFilename;
                            }

                            // Only a failed MediaStore insert reaches here. The user gets the
                            // unsupported-format message and failure is reported.
                            if (videoUri == null) {
                                String notSupportMessage = h.getString(R.string.not_supported_format);
                                Intrinsics.checkNotNullExpressionValue(notSupportMessage, "getString(...)");
                                FileUtils.showToast(0, h, notSupportMessage);
                                result.invoke(Boolean.FALSE, "", newFilename);
                                return;
                            }
                            // On Android 10 or later videoUri is the content URI string from
                            // insert, opened for writing; a null descriptor makes checkNotNull
                            // throw out of runExport.
                            if (FileUtils.isAndroid10OrLater()) {
                                videoMuxerPfd = h.getContentResolver().openFileDescriptor(Uri.parse(videoUri), "w");
                                Intrinsics.checkNotNull(videoMuxerPfd);
                            } else if (FileUtils.isInSdCard(h, videoUri)) {
                                DocumentFile tree = FileUtils.getDocumentFile(h, FileUtils.getParentPath(videoUri));
                                DocumentFile documentFile;
                                if (tree != null) {
                                    documentFile = tree.findFile(FileUtils.getFileName(videoUri));
                                } else {
                                    documentFile = null;
                                }
                                try {
                                    ContentResolver contentResolver2 = h.getContentResolver();
                                    Intrinsics.checkNotNull(documentFile);
                                    ParcelFileDescriptor videoMuxerPfd2 = contentResolver2.openFileDescriptor(documentFile.getUri(), "w");
                                    Intrinsics.checkNotNull(videoMuxerPfd2);
                                    videoMuxerPfd = videoMuxerPfd2;
                                } catch (Exception e4) {
                                    ErrorLogger.getInstance().logException(e4);
                                }
                            }

                            MediaMuxer videoMuxer;
                            // The descriptor constructor of MediaMuxer exists only from API 26, so
                            // a descriptor is used only when one was opened and the device is at
                            // least that level; the path constructor is used in every other case.
                            if (videoMuxerPfd != null && Build.VERSION.SDK_INT >= 26) {
                                videoMuxer = MuxerFactory.create(videoMuxerPfd.getFileDescriptor());
                            } else {
                                String path = new File(videoUri).getAbsolutePath();
                                // Output format 0 is MUXER_OUTPUT_MPEG_4.
                                videoMuxer = new MediaMuxer(path, 0);
                            }

                            MediaFormat trackFormat;
                            try {
                                trackFormat = videoExtractor.getTrackFormat(videoTrackIndex);
                                Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                            } catch (Exception e18) {
                                ErrorLogger.getInstance().logException(e18);
                                // If reading the track format fails, failure is reported with an
                                // empty path, once the extractor, muxer and descriptor are released.
                                videoExtractor.release();
                                videoMuxer.release();
                                if (videoMuxerPfd != null) videoMuxerPfd.close();
                                result.invoke(Boolean.FALSE, "", newFilename);
                                return;
                            }
                            int videoOutputTrackIndex;
                            try {
                                // addTrack may throw IllegalStateException for a format the muxer
                                // does not accept. That route releases both objects and returns
                                // after reporting failure.
                                videoOutputTrackIndex = videoMuxer.addTrack(trackFormat);
                            } catch (IllegalStateException | IllegalArgumentException e19) {
                                ErrorLogger.getInstance().logMessage(String.valueOf(e19.getMessage()));
                                ErrorLogger.getInstance().logException(e19);
                                videoExtractor.release();
                                try {
                                    videoMuxer.release();
                                } catch (Exception e21) {
                                }
                                if (videoMuxerPfd != null) videoMuxerPfd.close();
                                result.invoke(Boolean.FALSE, "", newFilename);
                                return;
                            }
                            // The first read uses 1048576 bytes (1 MiB); the retries below use 2
                            // MiB and 3 MiB heap buffers and a final 2 MiB direct buffer, whose
                            // failure is not caught and leaves runExport.
                            ByteBuffer allocate = ByteBuffer.allocate(1048576);
                            MediaCodec.BufferInfo bufferInfo2 = new MediaCodec.BufferInfo();
                            // MediaMuxer accepts the orientation hint only before start, so this
                            // order is required; rotation comes from host in degrees.
                            videoMuxer.setOrientationHint(rotation);
                            videoMuxer.start();
                            long totalTime = System.currentTimeMillis();
                            // A progress of 0 is posted before the first sample so listeners start
                            // from an empty bar.
                            EventBus.getDefault().post(new ProgressEvent(0L));
                            boolean isEOF = false;
                            long sumProgress = 0L;
                            while (!isEOF) {
                                // readSampleData always fills the buffer from position 0, so the
                                // offset is reset to 0 for each sample.
                                bufferInfo2.offset = 0;
                                // retry with larger buffers when a sample does not fit
                                try {
                                    bufferInfo2.size = videoExtractor.readSampleData(allocate, 0);
                                } catch (Exception e5) {
                                    ErrorLogger.getInstance().logException(e5);
                                    allocate = ByteBuffer.allocate(2097152);
                                    try {
                                        bufferInfo2.size = videoExtractor.readSampleData(allocate, 0);
                                    } catch (Exception e6) {
                                        ErrorLogger.getInstance().logException(e6);
                                        allocate = ByteBuffer.allocate(3145728);
                                        try {
                                            bufferInfo2.size = videoExtractor.readSampleData(allocate, 0);
                                        } catch (Exception e8) {
                                            ErrorLogger.getInstance().logException(e8);
                                            allocate = ByteBuffer.allocateDirect(2097152);
                                            bufferInfo2.size = videoExtractor.readSampleData(allocate, 0);
                                        }
                                    }
                                }
                                // A negative size marks the end of the selected track; setting
                                // isEOF lets the while condition end the loop on continue without
                                // writing anything.
                                if (bufferInfo2.size < 0) {
                                    bufferInfo2.size = 0;
                                    isEOF = true;
                                    continue;
                                }
                                // The stop check takes this sample's own time, so the last sample
                                // written is the last one within the range. The
                                // comparison is in microseconds against end times 1000.
                                bufferInfo2.presentationTimeUs = videoExtractor.getSampleTime();
                                if (endSign > 0 && bufferInfo2.presentationTimeUs > 1000 * end) {
                                    break;
                                }
                                long percentScale = 100;
                                // This is a percentage of durationUs. For example, a sample time
                                // of 2500000 with a duration of 5000000 gives 50. The time is
                                // measured from start, so a trimmed range ends at 100.
                                if (sumProgress != (videoExtractor.getSampleTime() - 1000 * start) * percentScale / durationUs) {
                                    sumProgress = (videoExtractor.getSampleTime() - 1000 * start) * percentScale / durationUs;
                                    // Events are throttled against totalTime: a post needs 100 ms
                                    // to have passed since totalTime, and each post moves
                                    // totalTime forward by 100 ms rather than to the current time.
                                    // sumProgress is still updated when no event is posted.
                                    if (System.currentTimeMillis() - totalTime >= 100L) {
                                        totalTime += percentScale;
                                        EventBus.getDefault().post(new ProgressEvent(sumProgress));
                                    }
                                }
                                bufferInfo2.presentationTimeUs = videoExtractor.getSampleTime();
                                // The sample flags are copied so that sync frames stay marked as
                                // key frames in the output.
                                bufferInfo2.flags = videoExtractor.getSampleFlags();
                                videoMuxer.writeSampleData(videoOutputTrackIndex, allocate, bufferInfo2);
                                // advance moves the extractor to the next sample of the selected
                                // track; the following readSampleData then returns that sample or
                                // a negative size at the end.
                                videoExtractor.advance();
                            }

                            try {
                                // Releasing the extractor is only logged on failure, so it cannot
                                // change the outcome reported below.
                                videoExtractor.release();
                            } catch (Exception e10) {
                                ErrorLogger.getInstance().logException(e10);
                            }

                            if (videoMuxerPfd != null) {
                                try {
                                    videoMuxerPfd.close();
                                } catch (Exception e12) {
                                    ErrorLogger.getInstance().logException(e12);
                                }
                            }

                            try {
                                // stop writes the container's closing data; only a failure here,
                                // not one from release or close, turns the export into a failure.
                                videoMuxer.stop();
                            } catch (Exception e14) {
                                ErrorLogger.getInstance().logException(e14);
                                // The file was not finished: failure, as for a rejected track, and
                                // the unplayable video leaves the media store.
                                try {
                                    videoMuxer.release();
                                } catch (Exception e15) {
                                }
                                // The string is the content URI string saved at insert, so the
                                // entry created at the start of this route is removed from the
                                // media store.
                                h.getContentResolver().delete(Uri.parse(videoUri), null, null);
                                result.invoke(Boolean.FALSE, "", newFilename);
                                return;
                            }

                            try {
                                videoMuxer.release();
                            } catch (Exception e16) {
                                ErrorLogger.getInstance().logException(e16);
                            }

                            FileUtils.requireNonNull("filepath = ".concat(videoUri));
                            // On the MediaStore route the reported location is the content URI
                            // string, not a file path, together with the generated display name.
                            result.invoke(Boolean.TRUE, videoUri, newFilename);
                            return;
                        }
                    }

                    // Fallback route, reached when the device is below Android 10 or
                    // AppUtils.isAllowed is false; it reads the same trimmer values but writes
                    // directly to host.nameText.
                    Context h2 = host.getContext();
                    Intrinsics.checkNotNull(h2);
                    String videoPath2 = host.pathText;
                    String outputPath = host.nameText;
                    EditorBinding binding3 = host.binding;
                    VideoTrimmerView trimmerView3;
                    Double startValue2;
                    if (binding3 != null && (trimmerView3 = (VideoTrimmerView) binding3.trimmerView) != null) {
                        startValue2 = trimmerView3.startMs;
                    } else {
                        startValue2 = null;
                    }
                    Intrinsics.checkNotNull(startValue2);
                    long start2 = (long) startValue2.doubleValue();
                    EditorBinding binding4 = host.binding;
                    if (binding4 != null) {
                        VideoTrimmerView trimmerView4 = (VideoTrimmerView) binding4.trimmerView;
                        if (trimmerView4 != null) {
                            endValue2 = trimmerView4.endMs;
                        }
                    }
                    Intrinsics.checkNotNull(endValue2);
                    long end2 = (long) endValue2.doubleValue();
                    int rotation2 = host.rotation;
                    // This handler takes only a Boolean outcome; no path or name is reported on
                    // this route.
                    ConvertResultHandler result2 = new ConvertResultHandler(host, 1);
                    Intrinsics.checkNotNullParameter(videoPath2, "videoPath");
                    Intrinsics.checkNotNullParameter(outputPath, "outputhPath");
                    MediaMuxer mediaMuxer;
                    try {
                        // Format 0 is MUXER_OUTPUT_MPEG_4; if that constructor throws, format 2,
                        // MUXER_OUTPUT_3GPP, is tried, and a second failure reports false before
                        // any extractor is created.
                        mediaMuxer = new MediaMuxer(outputPath, 0);
                    } catch (Exception e22) {
                        ErrorLogger.getInstance().logException(e22);
                        try {
                            mediaMuxer = new MediaMuxer(outputPath, 2);
                        } catch (Exception e23) {
                            ErrorLogger.getInstance().logException(e23);
                            result2.invoke(false);
                            return;
                        }
                    }
                    MediaCodec.BufferInfo bufferInfo3 = new MediaCodec.BufferInfo();
                    MediaExtractor mediaExtractor = new MediaExtractor();
                    try {
                        // A plain path is tried first; if it throws, the same string is parsed as
                        // a URI and passed to FileUtils.setExtractorDataSource, and only a false
                        // result from that helper logs the first exception and reports failure.
                        mediaExtractor.setDataSource(videoPath2);
                    } catch (Exception e24) {
                        if (!FileUtils.setExtractorDataSource(mediaExtractor, h2, Uri.parse(videoPath2))) {
                            ErrorLogger.getInstance().logException(e24);
                            mediaMuxer.release();
                            result2.invoke(false);
                            return;
                        }
                    }
                    // The same search as on the MediaStore route: the first track whose mime type
                    // starts with video/ is selected, and the index falls back to 0 when none
                    // does.
                    int trackCount = mediaExtractor.getTrackCount();
                    int selectedTrackIndex = 0;
                    while (true) {
                        if (selectedTrackIndex >= trackCount) {
                            selectedTrackIndex = 0;
                            break;
                        }
                        MediaFormat trackFormat2 = mediaExtractor.getTrackFormat(selectedTrackIndex);
                        Intrinsics.checkNotNullExpressionValue(trackFormat2, "getTrackFormat(...)");
                        String mime2 = trackFormat2.getString("mime");
                        Intrinsics.checkNotNull(mime2);
                        if (mime2.startsWith("video/")) {
                            mediaExtractor.selectTrack(selectedTrackIndex);
                            break;
                        }
                        selectedTrackIndex++;
                    }
                    if (trackCount == 0 || !mediaExtractor.getTrackFormat(selectedTrackIndex).getString("mime").startsWith("video/")) {
                        // No video track: nothing to save, so failure is reported.
                        mediaExtractor.release();
                        mediaMuxer.release();
                        // The output file at outputPath is deleted on this failure path.
                        new File(outputPath).delete();
                        result2.invoke(false);
                        return;
                    }

                    // Holds the last computed progress value, so an event is considered only when
                    // the integer value changes.
                    long lastPrintedProgress2 = 0L;
                    if (start2 > 0L) {
                        // As on the other route, milliseconds become microseconds and mode 2 seeks
                        // to the closest sync frame.
                        mediaExtractor.seekTo(1000 * start2, 2);
                    }

                    // sign of the end position; 0 means the whole rest of the track
                    int endSign2 = end2 < 0L ? -1 : end2 == 0L ? 0 : 1;
                    long durationUs2;
                    if (endSign2 == 0) {
                        try {
                            durationUs2 = mediaExtractor.getTrackFormat(selectedTrackIndex).getLong("durationUs");
                        } catch (Exception ex) {
                            ErrorLogger.getInstance().logException(ex);
                            durationUs2 = -1L;
                        }
                    } else {
                        durationUs2 = (end2 - start2) * 1000;
                    }

                    long totalTime2 = System.currentTimeMillis();
                    MediaFormat trackFormat4;
                    try {
                        trackFormat4 = mediaExtractor.getTrackFormat(selectedTrackIndex);
                        Intrinsics.checkNotNullExpressionValue(trackFormat4, "getTrackFormat(...)");
                    } catch (Exception e40) {
                        ErrorLogger.getInstance().logException(e40);
                        mediaExtractor.release();
                        mediaMuxer.release();
                        result2.invoke(false);
                        return;
                    }
                    int outputTrackIndex;
                    try {
                        outputTrackIndex = mediaMuxer.addTrack(trackFormat4);
                    } catch (IllegalStateException | IllegalArgumentException ex2) {
                        ErrorLogger.getInstance().logMessage(String.valueOf(ex2.getMessage()));
                        ErrorLogger.getInstance().logException(ex2);
                        mediaExtractor.release();
                        try {
                            mediaMuxer.release();
                        } catch (Exception e41) {
                        }
                        result2.invoke(false);
                        return;
                    }
                    // A 4194304-byte (4 MiB) buffer; if a read throws, one 8 MiB retry follows,
                    // and a failure of that retry is not caught and leaves runExport.
                    ByteBuffer buffer = ByteBuffer.allocate(4194304);
                    // Set before start, as MediaMuxer requires; a failing start releases both
                    // objects and reports false.
                    mediaMuxer.setOrientationHint(rotation2);
                    try {
                        mediaMuxer.start();
                    } catch (Exception e36) {
                        ErrorLogger.getInstance().logException(e36);
                        mediaExtractor.release();
                        try {
                            mediaMuxer.release();
                        } catch (Exception e38) {
                        }
                        result2.invoke(false);
                        return;
                    }

                    boolean isEOF2;
                    while (true) {
                        int sampleSize2;
                        try {
                            // The return value is the sample's byte count, or a negative number
                            // once the selected track is exhausted.
                            sampleSize2 = mediaExtractor.readSampleData(buffer, 0);
                        } catch (Exception e26) {
                            ErrorLogger.getInstance().logException(e26);
                            buffer = ByteBuffer.allocate(8388608);
                            sampleSize2 = mediaExtractor.readSampleData(buffer, 0);
                        }

                        // A sample is copied only while its size is positive and it lies within
                        // the range. The time checked is this sample's own, as in the branch
                        // above. A size of 0 also ends the loop.
                        bufferInfo3.presentationTimeUs = mediaExtractor.getSampleTime();
                        if (sampleSize2 > 0 && (endSign2 <= 0 || bufferInfo3.presentationTimeUs <= 1000 * end2)) {
                            long sampleTime2 = mediaExtractor.getSampleTime();
                            if (durationUs2 != -1L) {
                                // This route scales to 91 instead of 100, so the end of the range
                                // gives 91. For example, start2 1000 and end2 6000 give a duration
                                // of 5000000, and a sample at 3500000 gives (3500000 - 1000000) *
                                // 91 / 5000000 = 45.
                                long sumProgress2 = (sampleTime2 - 1000 * start2) * 91 / durationUs2;
                                if (lastPrintedProgress2 != sumProgress2) {
                                    long elapsed = System.currentTimeMillis() - totalTime2;
                                    // Same throttle as on the other route: at most one event per
                                    // 100 ms step of totalTime2, which advances by 100 on each
                                    // post.
                                    if (elapsed >= 100L) {
                                        totalTime2 += (long) 100;
                                        EventBus.getDefault().post(new ProgressEvent(sumProgress2));
                                    }
                                    // Updated even when the event was throttled, so a skipped
                                    // value is not posted later unless the progress changes again.
                                    lastPrintedProgress2 = sumProgress2;
                                }
                            }

                            bufferInfo3.presentationTimeUs = sampleTime2;
                            bufferInfo3.flags = mediaExtractor.getSampleFlags();
                            // offset is never set on this BufferInfo, so it stays at its initial
                            // 0, matching readSampleData filling from position 0.
                            bufferInfo3.size = sampleSize2;

                            try {
                                mediaMuxer.writeSampleData(outputTrackIndex, buffer, bufferInfo3);
                            } catch (Exception e28) {
                                ErrorLogger.getInstance().logException(e28);
                                // A failed write ends the copy at once and makes the reported
                                // outcome false.
                                isEOF2 = false;
                                break;
                            }

                            mediaExtractor.advance();
                            continue;
                        }
                        // Reached for a non-positive size or a sample past the end time; both
                        // count as a normal finish.
                        isEOF2 = true;
                        break;
                    }

                    try {
                        mediaExtractor.release();
                    } catch (Exception e30) {
                        ErrorLogger.getInstance().logException(e30);
                    }

                    try {
                        mediaMuxer.stop();
                    } catch (Exception e32) {
                        ErrorLogger.getInstance().logException(e32);
                        // A failed stop means the file was not finished, so the outcome becomes
                        // false even after a clean copy loop.
                        isEOF2 = false;
                    }

                    try {
                        mediaMuxer.release();
                    } catch (Exception e34) {
                        ErrorLogger.getInstance().logException(e34);
                    }
                    // Success is reported only if the loop ended without a write error and
                    // stop() finished the file. Errors from release() are logged only.
                    result2.invoke(isEOF2);
                    return;
                }
                case 1: {
                    // Mode 1 shows the alert dialog from FileUtils, only when a context is
                    // available; no export runs and no result handler is called.
                    Context context = this.host.getContext();
                    if (context != null) {
                        FileUtils.showAlertDialog(context);
                    }
                    return;
                }
                // Every mode other than 0 and 1 behaves exactly like mode 1.
                default: {
                    Context context = this.host.getContext();
                    if (context != null) {
                        FileUtils.showAlertDialog(context);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw here only satisfies the compiler, and the
            // original Throwable reaches the caller unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The Function0 entry point: it runs runExport for every mode, since runExport does its own
     * switch, and returns Unit once it finishes.
     */
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                runExport();
                return unit;
            }
            case 1: {
                runExport();
                return unit;
            }
            default: {
                runExport();
                return unit;
            }
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so no checked exception has to be
     * declared; the cast is unchecked and erased at run time, so the given Throwable is thrown as
     * it is, whatever its type.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
