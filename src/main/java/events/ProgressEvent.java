package events;

/**
 * Progress of the running export on the EventBus, 0..100: posted by the export (TrimExportTask) and
 * the copy step of the editor, shown by MainActivity's overlay (progress) and the saved-videos page
 * (percent, the same value).
 */
public final class ProgressEvent {
    public final long progress;
    public final long percent;

    public ProgressEvent(long progress) {
        this.progress = progress;
        // percent always equals progress. Both fields exist for the two readers named above.
        this.percent = progress;
    }
}
