package app.convert

/**
 * [VideoTrimFragment.setControlsVisibility] under the parameter names that its Kotlin callers
 * (ConvertResultHandler, ErrorHandler) pass by name; Kotlin takes no named arguments for a Java
 * method. The flags keep the Java method's order: undo, cut, save, pause, play, controls panel,
 * thumbnail, info.
 */
internal fun VideoTrimFragment.setControlsVisibility(
    playerVisibility: Boolean,
    infoVisibility: Boolean,
    buttonSaveVisibility: Boolean,
    rewindVisibility: Boolean,
    backwardVisibility: Boolean,
    panelVisibility: Boolean,
    frameVisibility: Boolean,
    progressBarVisibility: Boolean,
) = setControlsVisibility(
    playerVisibility, infoVisibility, buttonSaveVisibility, rewindVisibility,
    backwardVisibility, panelVisibility, frameVisibility, progressBarVisibility,
)

/** [VideoTrimFragment.scanVideoFile] (a static Java method) in the instance form its callers use. */
internal fun VideoTrimFragment.scanVideoFile(filePath: String) = VideoTrimFragment.scanVideoFile(this, filePath)
