package app.model

/**
 * One saved video of the saved-videos page: [id] is the MediaStore _id (Android 10+) or the file's
 * hash (before), [path] the content uri or the file path, [dateToShow] in seconds, [duration] in
 * seconds, [size] in bytes. A data class, so a reloaded list equals the shown one when nothing
 * changed.
 */
data class VideoItem(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val path: String,
    @JvmField val dateToShow: Int,
    @JvmField val duration: Long,
    @JvmField val size: Long,
    @JvmField val resolution: String,
) {
    /** The selection key of a row (VideoItemBinder's name for [id]). */
    val contentId: Int get() = id
}
