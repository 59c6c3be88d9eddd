package app.base;

/**
 * A page that a presenter loads its content for (ProcessingFragment is the view of
 * app.pages.VideoListPresenter).
 */
public interface BaseFragment {
}
