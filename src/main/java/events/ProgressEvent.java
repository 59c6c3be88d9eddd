package events;

/**
 * Progress of the running export on the EventBus, 0..100: posted by the export (TrimExportTask) and
 * the copy step of the editor, shown by MainActivity's overlay and the saved-videos page.
 */
public final class ProgressEvent {
    public final long progress;

    public ProgressEvent(long progress) {
        this.progress = progress;
    }
}
