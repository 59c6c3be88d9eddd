/*
 * Turns the result of the video trimming fragment's permission request into either a picker launch
 * or a toast. A grant fills a fresh PickerConfig through FolderPickerConfigurator and launches the
 * picker with it. A refusal asks the fragment's trimmerLauncher pair for a context to show the
 * storage-permission message in.
 */
package callbacks;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.qualedex.video.audio.remover.R;

import app.convert.FolderPickerConfigurator;
import app.convert.VideoTrimFragment;
import app.picker.PickerConfig;
import app.storage.FileUtils;
import binding.EditorBinding;
import kotlin.jvm.functions.Function0;

/**
 * Answer to the editor's storage-permission request (VideoTrimFragment, kind 25): when granted, the
 * video picker opens with the config FolderPickerConfigurator builds; when refused, a toast says
 * why nothing opens.
 */
public final class LauncherCallback implements ActivityResultCallback<Boolean> {
    public final VideoTrimFragment fragment;
    public final int kind;

    public LauncherCallback(VideoTrimFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(Boolean granted) {
        // trimmerLauncher serves as a plain pair. Its second field must be the
        // ActivityResultLauncher for PickerConfig and its first a Function0 that returns a
        // Context; any other type fails the casts below.
        EditorBinding pickerLauncher = fragment.trimmerLauncher;
        // Boolean.TRUE.equals counts a null result as a refusal.
        if (Boolean.TRUE.equals(granted)) {
            PickerConfig config = new PickerConfig();
            new FolderPickerConfigurator(fragment).invoke(config);
            ((ActivityResultLauncher<PickerConfig>) pickerLauncher.second).launch(config);
        } else {
            Context context = (Context) ((Function0<Object>) pickerLauncher.first).invoke();
            FileUtils.showToast(context, R.string.storage_permission_needed);
        }
    }
}
