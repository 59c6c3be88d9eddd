package media;

import android.media.MediaMuxer;

import androidx.annotation.RequiresApi;

import java.io.FileDescriptor;
import java.io.IOException;

/** Builds the MPEG-4 muxer that writes into an open file descriptor (a MediaStore row). */
public final class MuxerFactory {
    private MuxerFactory() {
    }

    /**
     * MediaMuxer's file-descriptor constructor exists only from API 26, so callers must check the
     * version first.
     */
    @RequiresApi(26)
    public static MediaMuxer create(FileDescriptor fd) throws IOException {
        return new MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }
}
