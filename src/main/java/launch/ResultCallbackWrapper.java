package launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Takes the picked videos out of the picker's answer (the "selectedImages" list of the result
 * intent) and hands them to the wrapped callback; a cancelled pick hands on an empty list.
 */
public final class ResultCallbackWrapper implements ActivityResultCallback<ActivityResult> {
    public final Function1 callback;

    public ResultCallbackWrapper(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        ArrayList<Parcelable> picked = null;
        // Only an OK result with data is read. A cancel, missing data or a missing extra all give
        // an empty list, never null.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            picked = data.getParcelableArrayListExtra("selectedImages");
        }
        callback.invoke(picked != null ? picked : new ArrayList<Parcelable>());
    }
}
