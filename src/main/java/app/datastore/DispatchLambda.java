/*
 * Runs one of several single-argument callbacks chosen by id, each casting the shared target to
 * the type it needs. The callbacks return picked images to the calling activity, gate image
 * selection, render a picker UI state, react to an ad consent status, or set the remote config
 * fetch interval. Ids without a case, such as 2, return Unit and do nothing. Each id must be
 * paired with a target of the matching type, or the cast in its branch throws ClassCastException.
 */
package app.datastore;

import java.util.concurrent.TimeUnit;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.video.audio.remover.ImagePickerActivity;
import com.qualedex.video.audio.remover.adutils.OpenAdsManager;

import app.ads.BillingManager;
import app.convert.ConsentResultCallback;
import app.ads.FlagHolder;
import app.arch.Event;
import app.binding.FragmentBinding;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.ads.interstitial.InterstitialAds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.qualedex.video.audio.remover.MyImagePickerFragment;
import kotlin.jvm.internal.Lambda;
import picker.PickerInteractionListener;
import app.picker.PickerConfig;
import app.picker.SelectionMode;
import app.picker.UiState;
import app.recycler.SelectionController;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import app.selection.MediaAdapter;
import app.selection.TaskRunner;
import app.storage.FileUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Single-argument lambda bodies; {@link #id} selects which one runs against {@link #target}. */
public final class DispatchLambda extends Lambda implements Function1 {
    /**
     * Selects the branch of invoke, and it must match the runtime type of target because each
     * branch casts target without checking it.
     */
    public final int id;
    /**
     * The receiver for the selected branch: an activity, a selection controller, a picker fragment
     * or an ads manager, depending on id.
     */
    public final Object target;

    public DispatchLambda(Object target, int id) {
        super(1);
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch returns Unit except branch 3, which returns a Boolean.
        Unit unit = Unit.INSTANCE;
        // Only branch 3 reads this flag, and it stays true unless the multiple-selection limit is
        // hit.
        boolean allowed = true;
        // Only branch 4 sets this value, taking it from the closing event.
        Object closingValue = null;
        Object target = this.target;
        switch (this.id) {
            case 1: {
                // Branch 1 returns the chosen images to the caller; a null list becomes an empty
                // extra rather than a missing one, and -1 is Activity.RESULT_OK.
                List list = (List) obj;
                Intent intent = new Intent();
                Collection collection = list != null ? (Collection) list : CollectionsKt.emptyList();
                intent.putParcelableArrayListExtra("selectedImages", new ArrayList<>(collection));
                Activity activity = (ImagePickerActivity) target;
                activity.setResult(-1, intent);
                activity.finish();
                return unit;
            }
            case 3: {
                // Branch 3 decides whether a selection change may proceed and returns that
                // decision.
                boolean zBooleanValue = (Boolean) obj;
                SelectionController controller = (SelectionController) target;
                PickerConfig config = controller.config;
                SelectionMode mode = config.selectionMode;
                // Any selection mode other than MULTIPLE and SINGLE falls through both checks, and
                // the change is allowed.
                if (mode == SelectionMode.MULTIPLE) {
                    MediaAdapter adapter = controller.imageAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageAdapter");
                        throw null;
                    }
                    // With maxCount 5 and 5 items already selected, a false argument shows the
                    // limit toast and returns false; in this mode a true argument is allowed, as
                    // is any argument while the count is below the limit.
                    if (adapter.selectedItems.size() >= config.maxCount && !zBooleanValue) {
                        Toast.makeText(controller.context(), 2131951788, 0).show();
                        allowed = false;
                    }
                } else if (mode == SelectionMode.SINGLE) {
                    MediaAdapter adapter = controller.imageAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageAdapter");
                        throw null;
                    }
                    // A single-selection picker never refuses: it returns true, and after the
                    // clearing step it passes the listener the adapter's selected items as they
                    // then stand.
                    if (adapter.selectedItems.size() > 0) {
                        MediaAdapter currentAdapter = controller.imageAdapter;
                        if (currentAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imageAdapter");
                            throw null;
                        }
                        // Only one image may be selected: clear the previous selection first.
                        new TaskRunner(currentAdapter, 0).run();
                        Function1 listener = currentAdapter.onSelectionChanged;
                        if (listener != null) {
                            listener.invoke(currentAdapter.selectedItems);
                        }
                    }
                }
                return allowed;
            }
            case 4: {
                // Branch 4 renders a picker state: the loading flag toggles the progress bar and
                // the list (0 is View.VISIBLE, 8 is View.GONE). Each one-shot event is consumed by
                // setting handled, so a repeated delivery of the same state does not replay it.
                UiState uiState = (UiState) obj;
                Intrinsics.checkNotNullParameter(uiState, "state");
                MyImagePickerFragment galleryFragment = (MyImagePickerFragment) target;
                FragmentBinding binding = galleryFragment.binding;
                boolean loading = uiState.loading;
                // A null binding leaves no views to update, but the events below are still
                // processed.
                if (binding != null) {
                    ((ProgressBar) binding.progressBar).setVisibility(loading ? 0 : 8);
                    ((RecyclerView) binding.recyclerView).setVisibility(loading ? 8 : 0);
                    ((TextView) binding.emptyText).setVisibility(8);
                }
                Event errorEvent = uiState.error;
                Object error;
                if (errorEvent != null && !errorEvent.handled) {
                    errorEvent.handled = true;
                    error = errorEvent.content;
                } else {
                    error = null;
                }
                if (error != null) {
                    // A NullPointerException maps to the missing-images message; any other error
                    // type gets the generic one.
                    String message = (Throwable) error instanceof NullPointerException ? "Images do not exist"
                            : "Unknown Error";
                    Toast.makeText(galleryFragment.context(), message, 0).show();
                }
                List images = uiState.images;
                // An empty list outside loading shows only the empty text and leaves the reset,
                // finished and closing events unhandled for a later state.
                if (images.isEmpty() && !loading) {
                    FragmentBinding emptyBinding = galleryFragment.binding;
                    if (emptyBinding != null) {
                        ((ProgressBar) emptyBinding.progressBar).setVisibility(8);
                        ((RecyclerView) emptyBinding.recyclerView).setVisibility(8);
                        ((TextView) emptyBinding.emptyText).setVisibility(0);
                    }
                } else {
                    Event resetEvent = uiState.reset;
                    Object reset;
                    if (resetEvent != null && !resetEvent.handled) {
                        resetEvent.handled = true;
                        reset = resetEvent.content;
                    } else {
                        reset = null;
                    }
                    // True appends the pending page to the shown list, and false replaces the list
                    // with the full images list; both refresh the empty state afterwards.
                    if (reset != null) {
                        if ((Boolean) reset) {
                            SelectionController manager = galleryFragment.myRecyclerViewManager;
                            if (manager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("myRecyclerViewManager");
                                throw null;
                            }
                            manager.appendPage(uiState.pending);
                            galleryFragment.updateEmptyState();
                        } else {
                            SelectionController manager = galleryFragment.myRecyclerViewManager;
                            if (manager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("myRecyclerViewManager");
                                throw null;
                            }
                            manager.replaceItems(images);
                            galleryFragment.updateEmptyState();
                        }
                    }
                    Event finishedEvent = uiState.finished;
                    Object finished;
                    if (finishedEvent != null && !finishedEvent.handled) {
                        finishedEvent.handled = true;
                        finished = finishedEvent.content;
                    } else {
                        finished = null;
                    }
                    // The finished event's list is sent back the same way as in branch 1, and the
                    // listener must be the picker activity for the cast to hold.
                    if (finished != null) {
                        List list = (List) finished;
                        PickerInteractionListener pickerListener = galleryFragment.interactionListener;
                        if (pickerListener == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("interactionListener");
                            throw null;
                        }
                        Intent intent = new Intent();
                        Collection collection = (Collection) list;
                        intent.putParcelableArrayListExtra("selectedImages", new ArrayList<>(collection));
                        Activity activity = (ImagePickerActivity) pickerListener;
                        activity.setResult(-1, intent);
                        activity.finish();
                    }
                    Event closingEvent = uiState.closing;
                    if (closingEvent != null && !closingEvent.handled) {
                        closingEvent.handled = true;
                        closingValue = closingEvent.content;
                    }
                    // Any non-null closing content ends picking; the value itself is not
                    // inspected.
                    if (closingValue != null) {
                        galleryFragment.finishPicking();
                    }
                }
                return unit;
            }
            case 5: {
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "status");
                // The hash code narrows the status to one of three known strings, and equals
                // confirms it. Any other status, including one whose hash collides, falls through
                // to the default handling below.
                int iHashCode = str.hashCode();
                if (iHashCode != 670224186) {
                    if (iHashCode != 1142406178) {
                        // Both consent statuses enable ads, store the status, and post a flag
                        // telling subscribers whether ads are personalized.
                        if (iHashCode == 2059239376 && str.equals("PERSONALIZED")) {
                            Activity activity = (Activity) target;
                            InterstitialAds.setFlag(activity, "true");
                            InterstitialAds.setStatus(activity, "PERSONALIZED");
                            EventBus.getDefault().post(new FlagHolder(true));
                            return unit;
                        }
                    } else if (str.equals("NON_PERSONALIZED")) {
                        Activity activity = (Activity) target;
                        InterstitialAds.setFlag(activity, "true");
                        InterstitialAds.setStatus(activity, "NON_PERSONALIZED");
                        EventBus.getDefault().post(new FlagHolder(false));
                        return unit;
                    }
                } else if (str.equals("User does not allow ads")) {
                    // Refusal turns the ads flag off and starts the billing manager with the
                    // consent result callback instead of posting a flag.
                    Activity activity = (Activity) target;
                    InterstitialAds.setFlag(activity, "false");
                    BillingManager billingManager = BillingManager.INSTANCE;
                    Application application = activity.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                    billingManager.init(application, ConsentResultCallback.INSTANCE);
                    return unit;
                }
                // For an unknown status the stored status decides: the posted flag is true only if
                // PERSONALIZED was saved earlier.
                FileUtils.log("setAdRequestAndLoadAds(default), status ".concat(str));
                EventBus bus = EventBus.getDefault();
                boolean personalized = Intrinsics.areEqual(InterstitialAds.getStatus((Activity) target), "PERSONALIZED");
                bus.post(new FlagHolder(personalized));
                return unit;
            }
            case 6: {
                // Branch 6 sets remote config fetch throttling from a stored preference.
                FirebaseRemoteConfigSettings.Builder settings = (FirebaseRemoteConfigSettings.Builder) obj;
                Intrinsics.checkNotNullParameter(settings, "$this$remoteConfigSettings");
                OpenAdsManager openAdsManager = (OpenAdsManager) target;
                Intrinsics.checkNotNullParameter(openAdsManager, "<this>");
                // The value is in milliseconds, like the default 345600000 (four days); a negative
                // value is rejected before it is stored.
                long j = InterstitialAds.getAdPreferences(openAdsManager).getLong("fetch_delay", 345600000L);
                if (j < 0L) {
                    throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + j + " is an invalid argument");
                }
                // The setter takes seconds, so the default 345600000 ms becomes 345600 seconds;
                // toSeconds truncates, so 1500 ms becomes 1.
                settings.setMinimumFetchIntervalInSeconds(TimeUnit.MILLISECONDS.toSeconds(j));
                return unit;
            }
        }
        return unit;
    }

}
