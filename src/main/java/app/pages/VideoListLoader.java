/*
 * Builds the list of videos this app has saved, as a coroutine body. invoke makes a fresh instance
 * through create and runs invokeSuspend, which returns an ArrayList of VideoItem. On Android 10
 * and later it asks the media store on each external volume for rows owned by this app's package,
 * and fills a missing duration or size from the media itself. Earlier versions scan the app's
 * video folder and read the duration and resolution from each file. The captured presenter and
 * context are shared by create and invokeSuspend.
 */
package app.pages;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import app.storage.FileUtils;
import app.util.AppUtils;

import app.sort.SortComparator;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import n6.Checks;

import logging.ErrorLogger;

import kotlin.jvm.functions.Function2;

import app.model.VideoItem;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * The arity passed to super is 2, a scope and a continuation. Each call to invoke works on a new
 * instance, so the captured fields are the only state carried into a run.
 */
public final class VideoListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ Context $context;
    public final /* synthetic */ VideoListPresenter this$0;

    /** PageListLoader's form: the continuation is given by the coroutine that runs it. */
    public VideoListLoader(VideoListPresenter videoListPresenter, Context context) {
        this(videoListPresenter, context, null);
    }

    /**
     * The continuation becomes the completion of this body; the shorter constructor passes null
     * for it.
     */
    public VideoListLoader(VideoListPresenter videoListPresenter, Context context, Continuation continuation) {
        super(2, continuation);
        this.this$0 = videoListPresenter;
        this.$context = context;
    }

    @Override // oa.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and starts it with Unit, because the
        // body takes no input of its own.
        return ((VideoListLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Ignores the scope value and copies only the captured presenter and context, so each run
        // starts with empty locals.
        return new VideoListLoader(this.this$0, this.$context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        long i;
        String str2;
        long j;
        long j2;
        Uri contentUri;
        Uri videoContentUri;
        VideoListPresenter videoListPresenter = this.this$0;
        Context context = this.$context;
        // Rethrows if the body was resumed with a failure result instead of a value.
        ResultKt.throwOnFailure(obj);
        // Dereferences the presenter, so a null one fails here with a NullPointerException before
        // any query runs.
        videoListPresenter.getClass();
        // On Android 10 and later this list is replaced by the sorted result of the media store
        // query; otherwise the folder scan adds to it directly.
        ArrayList videos = new ArrayList();
        if (FileUtils.isAndroid10OrLater()) {
            // Query the videos owned by this app on every external volume
            ArrayList arrayList = new ArrayList();
            String[] strArr = {"_id", "_display_name", "date_added", "duration", "_size", "resolution"};
            // Each volume gets its own content uri, query and cursor, and the rows from all
            // volumes go into one shared list.
            Set<String> externalVolumeNames = MediaStore.getExternalVolumeNames(context);
            Intrinsics.checkNotNullExpressionValue(externalVolumeNames, "getExternalVolumeNames(...)");
            for (String volume : externalVolumeNames) {
                Uri contentUri2 = MediaStore.Video.Media.getContentUri(volume);
                Intrinsics.checkNotNullExpressionValue(contentUri2, "getContentUri(...)");
                String[] strArr2 = {context.getPackageName()};
                ContentResolver contentResolver = context.getContentResolver();
                // Returns only rows whose owner package equals this app's package, newest first. A
                // missing content resolver yields no cursor, and the volume is then skipped. The
                // comparator sort further down replaces this date order.
                Cursor query = contentResolver != null ? contentResolver.query(contentUri2, strArr, "owner_package_name = ?", strArr2, "date_added DESC") : null;
                // An empty cursor fails moveToFirst and adds nothing, but it is still closed
                // below.
                if (query != null && query.moveToFirst()) {
                    do {
                        int i2 = query.getInt(query.getColumnIndex("_id"));
                        String string = query.getString(query.getColumnIndex("_display_name"));
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // The date added is kept in seconds, the same unit the folder scan derives
                        // from lastModified.
                        int i3 = query.getInt(query.getColumnIndex("date_added"));
                        // The stored duration is in milliseconds and integer division truncates
                        // it: 5999 gives 5. A value of 0 sends the row to the retriever fallback
                        // below.
                        long j3 = query.getLong(query.getColumnIndex("duration")) / 1000;
                        long j4 = query.getLong(query.getColumnIndex("_size"));
                        // The item's uri is this volume's video uri with the row id appended, so
                        // it points at the row on the volume it came from.
                        Uri withAppendedId = ContentUris.withAppendedId(contentUri2, i2);
                        Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(...)");
                        try {
                            // A null resolution makes the not-null check throw, and the catch
                            // turns that into an empty string.
                            str = query.getString(query.getColumnIndex("resolution"));
                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                        } catch (Exception unused) {
                            str = "";
                        }
                        // Fall back to reading the duration from the file itself
                        if (j3 == 0) {
                            Intrinsics.checkNotNull(volume);
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            try {
                                if (FileUtils.isAndroid10OrLater()) {
                                    videoContentUri = MediaStore.Video.Media.getContentUri(volume);
                                } else {
                                    videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                }
                                Uri uriWithAppendedId = ContentUris.withAppendedId(videoContentUri, i2);
                                Intrinsics.checkNotNullExpressionValue(uriWithAppendedId, "withAppendedId(...)");
                                // The retriever is released on the success path, and by the catch
                                // when setting the source or extracting throws, which records a
                                // duration of 0.
                                FileUtils.setRetrieverDataSource(mediaMetadataRetriever, context, uriWithAppendedId);
                                String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                                mediaMetadataRetriever.release();
                                Intrinsics.checkNotNull(extractMetadata);
                                // Unlike the column value, this fallback rounds: a read of 90500
                                // ms becomes 90.5 seconds, and Math.round gives 91. A null or
                                // unparsable value throws, and the catch sets the duration to 0.
                                double seconds = Long.parseLong(extractMetadata) / 1000.0;
                                if (Double.isNaN(seconds)) {
                                    throw new IllegalArgumentException("Cannot round NaN value.");
                                }
                                j3 = Math.round(seconds);
                            } catch (Exception unused2) {
                                try {
                                    mediaMetadataRetriever.release();
                                } catch (Exception unused) {
                                }
                                j3 = 0;
                            }
                        }
                        // Fall back to the length of the file behind the content uri
                        if (j4 == 0) {
                            Intrinsics.checkNotNull(volume);
                            if (FileUtils.isAndroid10OrLater()) {
                                contentUri = MediaStore.Video.Media.getContentUri(volume);
                                j2 = i2;
                            } else {
                                j2 = i2;
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            }
                            Uri withAppendedId2 = ContentUris.withAppendedId(contentUri, j2);
                            Intrinsics.checkNotNullExpressionValue(withAppendedId2, "withAppendedId(...)");
                            try {
                                ContentResolver contentResolver2 = context.getContentResolver();
                                // The file is opened read-only just to learn its length. A null
                                // resolver or descriptor gives 0, and so does any exception while
                                // opening.
                                AssetFileDescriptor openInputStream = contentResolver2 != null ? contentResolver2.openAssetFileDescriptor(withAppendedId2, "r") : null;
                                // The length of the file behind the uri (-1 when it is unknown).
                                i = openInputStream != null ? openInputStream.getLength() : 0;
                                if (openInputStream != null) {
                                    try {
                                        // A failure to close is logged and does not change the
                                        // length already read.
                                        openInputStream.close();
                                    } catch (Exception e) {
                                        ErrorLogger.getInstance().logException(e);
                                    }
                                }
                            } catch (Exception unused3) {
                                i = 0;
                            }
                            j = i;
                        } else {
                            j = j4;
                        }
                        String uri = withAppendedId.toString();
                        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
                        // The arguments are the id, display name, content uri string, date added,
                        // duration in seconds, size and resolution; the folder scan fills the same
                        // slots from the file.
                        arrayList.add(new VideoItem(i2, string, uri, i3, j3, j, str));
                    } while (query.moveToNext());
                }
                if (query != null) {
                    // Each volume's cursor is closed inside the loop, so no cursor stays open
                    // across volumes.
                    query.close();
                }
            }
            // sortedWith returns a new list, which is copied into an ArrayList. The comparator,
            // not the query's date order, decides the final order.
            videos = new ArrayList((Collection) CollectionsKt.sortedWith(arrayList, new SortComparator(9)));
        } else {
            // Scan the app's video folder directly
            String videoPath = AppUtils.getVideoPath(context);
            // listFiles returns null when the path is not a readable directory; then nothing is
            // added and an empty list is returned.
            File[] listFiles = new File(videoPath).listFiles();
            if (listFiles != null) {
                ArrayList arrayList2 = new ArrayList();
                for (File candidate : listFiles) {
                    Intrinsics.checkNotNull(candidate);
                    // Extensions are matched case-insensitively against the end of the absolute
                    // path, so "CLIP.MP4" matches. The break stops a file from being added more
                    // than once.
                    for (String str3 : new String[]{".mp4", ".mkv", ".webm", ".avi", ".3gp", ".mov", ".m4v", ".3gpp"}) {
                        String absolutePath = candidate.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                        if (StringsKt.endsWith(absolutePath, str3, true)) {
                            arrayList2.add(candidate);
                            break;
                        }
                    }
                }
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    File file = (File) it.next();
                    String name = file.getName();
                    // The id comes from the File's hash code, which depends on its path, so the
                    // same path gives the same id on each load.
                    int hashCode = file.hashCode();
                    // lastModified is in milliseconds, so dividing by 1000 gives seconds: 5500
                    // becomes 5. A missing file gives 0.
                    int lastModified = (int) (file.lastModified() / 1000);
                    String absolutePath2 = file.getAbsolutePath();
                    // The size comes straight from the file system and is 0 when the file does not
                    // exist.
                    long length = file.length();
                    String absolutePath3 = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath3, "getAbsolutePath(...)");
                    // Duration and resolution each use their own retriever, so every file is
                    // opened twice; each retriever is released on success and in its catch.
                    MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
                    try {
                        FileUtils.setRetrieverDataSource(mediaMetadataRetriever2, context, Uri.parse(absolutePath3));
                        String extractMetadata2 = mediaMetadataRetriever2.extractMetadata(9);
                        mediaMetadataRetriever2.release();
                        Intrinsics.checkNotNull(extractMetadata2);
                        double seconds = Long.parseLong(extractMetadata2) / 1000.0;
                        if (Double.isNaN(seconds)) {
                            throw new IllegalArgumentException("Cannot round NaN value.");
                        }
                        // This uses the same rounding as the media store fallback, and any failure
                        // leaves the duration at 0.
                        j2 = Math.round(seconds);
                    } catch (Exception unused4) {
                        try {
                            mediaMetadataRetriever2.release();
                        } catch (Exception unused) {
                        }
                        j2 = 0;
                    }
                    String absolutePath4 = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath4, "getAbsolutePath(...)");
                    MediaMetadataRetriever mediaMetadataRetriever3 = new MediaMetadataRetriever();
                    try {
                        FileUtils.setRetrieverDataSource(mediaMetadataRetriever3, context, Uri.parse(absolutePath4));
                        // Keys 18 and 19 are the width and height, joined as "1920x1080". If
                        // either is null, the resolution is empty, as it is when an exception
                        // gives an empty string.
                        String extractMetadata3 = mediaMetadataRetriever3.extractMetadata(18);
                        str2 = mediaMetadataRetriever3.extractMetadata(19);
                        mediaMetadataRetriever3.release();
                        str2 = extractMetadata3 == null || str2 == null ? "" : extractMetadata3 + "x" + str2;
                    } catch (Exception unused5) {
                        try {
                            mediaMetadataRetriever3.release();
                        } catch (Exception unused) {
                        }
                        str2 = "";
                    }
                    Intrinsics.checkNotNull(name);
                    Intrinsics.checkNotNull(absolutePath2);
                    // Here the uri slot holds the absolute file path rather than a content uri.
                    videos.add(new VideoItem(hashCode, name, absolutePath2, lastModified, j2, length, str2));
                }
                // The sort is skipped for zero or one item, where the order cannot change.
                if (videos.size() > 1) {
                    CollectionsKt.sortWith(videos, new SortComparator(10));
                }
            }
        }
        // The list is empty when no volume or folder yielded a video.
        return videos;
    }
}
