package media;

/** Events of the trimmer's two-thumb range bar (RangeSeekBarView); values are percentages. */
public interface RangeSeekBarListener {
    /**
     * index tells the two thumbs apart, and value is a percentage of the bar.
     */
    void onThumbsInitialized(int index, float value);

    void onSeek(int index, float value);

    void onSeekStart(int index, float value);

    void onSeekStop(int index, float value);
}
