package keys;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

/**
 * Unhandled-key listener of the editor page (VideoTrimFragment, kind 2). The editor has no key
 * shortcuts, so every key is left to the rest of the window.
 */
@RequiresApi(28)
public final class KeyEventListener implements View.OnUnhandledKeyEventListener {
    public final Object host;
    public final int kind;

    public KeyEventListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        // false leaves every key to other listeners and the window. Returning true would swallow
        // it.
        return false;
    }
}
