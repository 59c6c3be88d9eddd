package widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A layout that VideoTrimFragment creates to carry its unhandled-key listener (API 28+). The
 * fragment never adds it to a window, so it receives no key events.
 */
public class KeyEventLayout extends FrameLayout {
    /**
     * Because there is no AttributeSet constructor, this layout can be built from code but not
     * inflated from XML.
     */
    public KeyEventLayout(Context context) {
        super(context);
    }
}
