package app.pages;

import app.convert.ProcessingFragment;

import n6.Checks;

import z9.BaseFragment;

/**
 * Holds the fragment that the video list is loaded for.
 */
public final class VideoListPresenter {
    public final BaseFragment view;

    /**
     * The fragment must be non-null, and the check reports it under the name "mView".
     */
    public VideoListPresenter(ProcessingFragment processingFragment) {
        Checks.checkNotNullParameter(processingFragment, "mView");
        this.view = processingFragment;
    }
}
