package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualedex.video.audio.remover.ImagePickerActivity;

import app.picker.PickerConfig;

/**
 * Starts the app's video picker (ImagePickerActivity) with a picker config, stored in the extras
 * under the config's simple class name, where the picker reads it. The picker's answer comes back
 * as it is; launch.ResultCallbackWrapper takes the picked videos out of it.
 */
public final class PickVideoContract extends ActivityResultContract<PickerConfig, ActivityResult> {
    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerConfig config) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        // The key is "PickerConfig", the simple class name. Renaming the class changes the key the
        // picker has to read.
        intent.putExtra(PickerConfig.class.getSimpleName(), config);
        return intent;
    }

    @NonNull
    @Override
    public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
        // Nothing is parsed here. A cancelled pick reaches ResultCallbackWrapper as a non-OK
        // result code.
        return new ActivityResult(resultCode, intent);
    }
}
