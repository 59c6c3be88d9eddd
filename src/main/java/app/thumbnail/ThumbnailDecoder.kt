package app.thumbnail

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Reads the duration of a picker video and gives its label ("m:ss" as "mm:ss", or "hh:mm:ss"),
 * null when the video can't be read. Run on an IO dispatcher.
 */
class ThumbnailDecoder(
    private val context: Context,
    private val uri: Uri
) : suspend (CoroutineScope) -> CharSequence? {
    override suspend fun invoke(scope: CoroutineScope): CharSequence? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            // A missing or non-numeric duration returns null here; the finally block still
            // releases the retriever.
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: return null
            // Each part truncates rather than rounds: 3725000 ms gives 1, 2 and 5, so "01:02:05";
            // 59999 ms gives "00:59".
            val seconds = duration / 1000 % 60
            val minutes = duration / 60000 % 60
            val hours = duration / 3600000
            if (hours > 0) {
                String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format(Locale.US, "%02d:%02d", minutes, seconds)
            }
        } catch (e: Exception) {
            null
        } finally {
            try {
                // A failing release is swallowed so it cannot replace the label or the null.
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }
}
