package storage

/**
 * The one pending SD-card access request: FileUtils.requestStorageAccess keeps its callback here and
 * opens the document-tree picker; MainActivity answers it with the picker's result (request 31).
 */
object StoragePermission {
    /**
     * Only one request can be pending at a time, so a new request replaces the waiting callback.
     */
    @JvmStatic
    var callback: ((Boolean) -> Unit)? = null
}
