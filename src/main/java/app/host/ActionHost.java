package app.host;

import callback.SelectionCallback;

/**
 * The saved-videos page (ProcessingFragment) as the host of its list's selection
 * (SelectionAdapter2.host), which SelectionTask reloads through.
 */
public interface ActionHost extends SelectionCallback {
}
