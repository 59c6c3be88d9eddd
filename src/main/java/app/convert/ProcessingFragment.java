/*
 * Screen that shows the list of videos being processed, along with a live progress percentage.
 * onCreateView inflates the layout into a BindingHolder. onViewCreated either loads the list at
 * once (Android 10 or later, or storage permission held) or shows a message and an action button,
 * and then registers on EventBus. Loading always goes through runProcessing, which starts a
 * PageListLoader coroutine with the lazily created VideoListPresenter; a RefreshEvent and a resume
 * after access was gained also call it, and a ProgressEvent updates the status text. onDestroyView
 * clears the binding and unregisters, so event delivery matches the view's lifetime.
 */
package app.convert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.binding.BindingHolder;
import kotlin.LazyKt;
import events.ProgressEvent;
import app.event.RefreshEvent;
import app.host.ActionHost;
import app.datastore.ProvidersLambda;
import app.pages.PageListLoader;
import app.pages.VideoListPresenter;
import app.storage.FileUtils;
import app.ui.click.SharedClickListener;
import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.qualedex.video.audio.remover.R;

public final class ProcessingFragment extends Fragment implements BaseFragment, ActionHost {

    /**
     * Assigned in the static initializer, so unlike NONE it is not a compile-time constant and
     * reads of it are not inlined.
     */
    public static final int DEFAULT_STATE;
    /** The same 0, under the name SharedClickListener (case 12) reads. */
    public static final int NONE = 0;
    /**
     * Built through ProvidersLambda with selector 5 on the first getValue(); runProcessing is its
     * only reader in this class.
     */
    public final Lazy presenter;
    /**
     * Null before onCreateView and after onDestroyView, which is why each method that touches a
     * view checks it first.
     */
    public BindingHolder binding;
    /**
     * Called with true when the first result for request code 13 equals 0, and with false
     * otherwise; when it is null, the result is dropped.
     */
    public Function1 permissionCallback;

    static {
        DEFAULT_STATE = 0;
    }

    public ProcessingFragment() {
        this.presenter = LazyKt.lazy(new ProvidersLambda(this, 5));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only the result of request code 13 is passed on to the pending callback
        if (i == 13) {
            // An empty results array is skipped, so iArr[0] is never read out of range.
            if (!(iArr.length == 0)) {
                Function1 function1 = this.permissionCallback;
                if (function1 != null) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so true means the first requested
                    // permission was granted.
                    function1.invoke(Boolean.valueOf(iArr[0] == 0));
                }
            }
        }
    }

    @Override
    public final void onResume() {
        Button button;
        super.onResume();
        // Without a context, requireContext below would throw, so resume stops here.
        if (getContext() == null) {
            return;
        }
        // Same access test as in onViewCreated: Android 10 and later count as having access
        // without checking permission 2.
        if (FileUtils.isAndroid10OrLater() || FileUtils.hasPermission(2, requireContext())) {
            BindingHolder pageBinding = this.binding;
            if (pageBinding != null && (button = (Button) pageBinding.action) != null) {
                // A shown button means the list never loaded: access came while away, so load it.
                if (button.getVisibility() == View.VISIBLE) runProcessing();
                // Once access exists, the button is hidden whether or not a reload ran.
                FileUtils.makeInvisible(button);
                return;
            }
            return;
        }
        // No access yet: the button is shown again, so a later resume with access will see it
        // visible and start the load.
        BindingHolder pageBinding2 = this.binding;
        if (pageBinding2 != null && (button = (Button) pageBinding2.action) != null) {
            FileUtils.showView(button);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ContentLoadingProgressBar contentLoadingProgressBar;
        TextView textView;
        Button button;
        // Loading starts only when access exists; otherwise the list area is replaced by a message
        // and the action button.
        if (FileUtils.isAndroid10OrLater() || FileUtils.hasPermission(2, requireContext())) {
            runProcessing();
        } else if (getContext() != null) {
            BindingHolder pageBinding = this.binding;
            if (pageBinding != null && (contentLoadingProgressBar = (ContentLoadingProgressBar) pageBinding.progressBar) != null) {
                // hide is posted to run later on the UI thread rather than being called during
                // onViewCreated.
                contentLoadingProgressBar.post(contentLoadingProgressBar::hide);
            }
            BindingHolder pageBinding2 = this.binding;
            // The cardView slot holds the view with id recycler_view, so hiding it hides the list
            // area.
            CardView cardView = pageBinding2 != null ? (CardView) pageBinding2.cardView : null;
            if (cardView != null) {
                FileUtils.hideView(cardView);
            }
            BindingHolder pageBinding3 = this.binding;
            // extra holds the text_view view, which is shown here in place of the list.
            if (pageBinding3 != null && (textView = (TextView) pageBinding3.extra) != null) {
                FileUtils.showView(textView);
            }
            BindingHolder pageBinding4 = this.binding;
            Button button2 = pageBinding4 != null ? (Button) pageBinding4.action : null;
            if (button2 != null) {
                FileUtils.showView(button2);
            }
            BindingHolder pageBinding5 = this.binding;
            if (pageBinding5 != null && (button = (Button) pageBinding5.action) != null) {
                // The click listener is attached only in this no-access branch; onResume never
                // adds one.
                button.setOnClickListener(new SharedClickListener(this, 12));
            }
        }
        // Registration happens in both branches, so a RefreshEvent can load the list later even
        // when the page opened without access.
        EventBus.getDefault().register(this);
    }

    public final void runProcessing() {
        // Lazy creates the presenter on the first call and returns the same instance on later
        // calls.
        VideoListPresenter videoListPresenter = (VideoListPresenter) this.presenter.getValue();
        Context requireContext = requireContext();
        // PageListLoader is the coroutine body itself and is passed as the block to launch below.
        PageListLoader pageListLoader = new PageListLoader(videoListPresenter, requireContext, null);
        // Started right away on the main dispatcher, not tied to this fragment's lifecycle
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, pageListLoader);
    }

    /**
     * The activity the page is attached to, or null (the name VideoAction calls).
     */
    public final FragmentActivity l() {
        return getActivity();
    }

    /**
     * The page's context; throws when it is not attached (the name SharedClickListener case 12 calls).
     */
    public final Context getAttachedContext() {
        return requireContext();
    }

    /**
     * Reloads the list (VideoAction kind 0, after the storage permission was asked for).
     */
    public final void refresh() {
        runProcessing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doRefresh(RefreshEvent refreshEvent) {
        runProcessing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"SetTextI18n"})
    public final void gotProgressEvent(ProgressEvent progressEvent) {
        TextView textView;
        BindingHolder pageBinding = this.binding;
        if (pageBinding != null) {
            textView = (TextView) pageBinding.text;
        } else {
            textView = null;
        }
        if (textView != null) {
            // With percent 42, the text reads "Processing video…", then a line break, then
            // "42/100".
            textView.setText("Processing video…\n" + progressEvent.percent + "/100");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, because the fragment adds the returned view to the container
        // itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_processing, viewGroup, false);
        // i always holds the id that is about to be looked up, so the exception below can name the
        // view that was missing.
        int i = R.id.actionButton;
        Button button = (Button) inflate.findViewById(R.id.actionButton);
        if (button != null) {
            i = R.id.progress_bar;
            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) inflate.findViewById(R.id.progress_bar);
            if (contentLoadingProgressBar != null) {
                i = R.id.recycler_view;
                CardView cardView = (CardView) inflate.findViewById(R.id.recycler_view);
                if (cardView != null) {
                    i = R.id.recyclerViewProcessingFragment;
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerViewProcessingFragment);
                    if (recyclerView != null) {
                        i = R.id.recyclerViewProcessingFragment1;
                        TextView textView = (TextView) inflate.findViewById(R.id.recyclerViewProcessingFragment1);
                        if (textView != null) {
                            i = R.id.text_view;
                            TextView textView2 = (TextView) inflate.findViewById(R.id.text_view);
                            if (textView2 != null) {
                                // Every lookup succeeded, and the inflated root is a
                                // RelativeLayout, which is kept as binding.root.
                                RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                BindingHolder bindingHolder = new BindingHolder();
                                bindingHolder.root = relativeLayout;
                                bindingHolder.action = button;
                                bindingHolder.progressBar = contentLoadingProgressBar;
                                bindingHolder.cardView = cardView;
                                bindingHolder.recyclerView = recyclerView;
                                // text receives the recyclerViewProcessingFragment1 view (the
                                // progress line), while extra receives text_view (the no-access
                                // message).
                                bindingHolder.text = textView;
                                bindingHolder.extra = textView2;
                                this.binding = bindingHolder;
                                RelativeLayout root = (RelativeLayout) bindingHolder.root;
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findViewById returned null; for example, if recycler_view is absent,
        // the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
