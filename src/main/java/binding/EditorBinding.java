package binding;

import com.qualedex.video.audio.remover.view.VideoTrimmerView;

/**
 * Binding of the editor layout (video_trimmer_view2), whose root is the trimmer view itself:
 * {@link #first} is the root and {@link #second}, {@link #trimmerView} and {@link #value} the
 * trimmer view. VideoTrimFragment also uses a no-argument instance as a plain pair for its picker
 * launcher (first: the context supplier, second: the activity-result launcher).
 */
public final class EditorBinding {
    public Object first;
    public Object second;
    public final VideoTrimmerView trimmerView;
    public final VideoTrimmerView value;

    /**
     * Pair form: the caller sets first and second itself, and both view fields stay null.
     */
    public EditorBinding() {
        this.trimmerView = null;
        this.value = null;
    }

    /**
     * first is the root; second, trimmerView and value all hold the same trimmer view.
     */
    public EditorBinding(VideoTrimmerView root, VideoTrimmerView trimmerView) {
        this.first = root;
        this.second = trimmerView;
        this.trimmerView = trimmerView;
        this.value = trimmerView;
    }
}
