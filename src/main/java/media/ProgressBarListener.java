package media;

/** Playback progress of the trimmer's video, as a percentage of the whole video. */
public interface ProgressBarListener {
    /**
     * For example, positionMs 15000 of durationMs 60000 gives progressPercent 25.
     */
    void onProgressChanged(float progressPercent, int positionMs, int durationMs);
}
