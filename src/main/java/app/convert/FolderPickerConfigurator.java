/*
 * Fills a PickerConfig in place for a single-item picker over all media types, with folders,
 * header, search and sorting on and editing off. The picker is rooted at the external storage path
 * and is given the fragment's current selection list.
 */
package app.convert;

import android.os.Environment;

import app.picker.Folder;
import app.picker.MediaType;
import app.picker.PickerConfig;
import app.picker.SelectionMode;
import com.qualedex.video.audio.remover.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FolderPickerConfigurator extends Lambda implements Function1 {
    public final VideoTrimFragment fragment;

    public FolderPickerConfigurator(VideoTrimFragment videoTrimFragment) {
        super(1);
        this.fragment = videoTrimFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PickerConfig pickerConfig = (PickerConfig) obj;
        pickerConfig.selectionMode = SelectionMode.SINGLE;
        pickerConfig.themeResId = R.style.Theme_App_Light;
        pickerConfig.mediaType = MediaType.ALL;
        pickerConfig.showFolders = true;
        pickerConfig.showHeader = true;
        pickerConfig.showSearch = true;
        pickerConfig.accentColor = -65536;
        pickerConfig.title = "Folder";
        pickerConfig.subtitle = "Tap to select";
        pickerConfig.doneText = "DONE";
        pickerConfig.enableSort = true;
        // A count of 1 matches the SINGLE selection mode set above.
        pickerConfig.maxCount = 1;
        pickerConfig.allowEdit = false;
        Object creator = Folder.CREATOR;
        pickerConfig.rootFolder = new Folder("Camera", true);
        String path = Environment.getExternalStorageDirectory().getPath();
        // Only this last rootFolder assignment takes effect, so the picker starts from the
        // external storage path.
        pickerConfig.rootFolder = new Folder(path, false);
        // The fragment's list reference itself is assigned here, so the picker and the fragment
        // refer to the same list object.
        pickerConfig.selectedItems = this.fragment.selectedItems;
        return Unit.INSTANCE;
    }
}
