/*
 * Holds a processing fragment as its view. VideoListLoader receives this presenter, but only
 * checks that it is not null.
 */
package app.pages;

import app.convert.ProcessingFragment;

import kotlin.jvm.internal.Intrinsics;
import n6.Checks;

import app.base.BaseFragment;

public final class VideoListPresenter {
    public final BaseFragment view;

    public VideoListPresenter(ProcessingFragment processingFragment) {
        // A null fragment throws here, naming the parameter mView.
        Intrinsics.checkNotNullParameter(processingFragment, "mView");
        this.view = processingFragment;
    }
}
