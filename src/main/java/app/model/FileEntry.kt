package app.model

import model.SelectableItem

/**
 * A file or folder of the folder picker list, or a file about to be deleted: [childCount] is the
 * number of entries of a folder, [size] the length of a file in bytes, [modified] its time stamp.
 * Keyed by [path] in SelectionAdapter.
 */
data class FileEntry(
    @JvmField val path: String,
    @JvmField val name: String,
    @JvmField val isDirectory: Boolean,
    @JvmField val childCount: Int,
    @JvmField val size: Long,
    @JvmField val modified: Long,
) : SelectableItem(path)
