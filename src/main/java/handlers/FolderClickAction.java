package handlers;

import com.qualedex.video.audio.remover.MyImagePickerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.MediaFolder;

/** A tap on a folder of the picker: its videos replace the folder grid, with the grid's title. */
public final class FolderClickAction implements Function1<MediaFolder, Unit> {
    public final MyImagePickerFragment fragment;

    public FolderClickAction(MyImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(MediaFolder folder) {
        // The grid now shows only the folder's videos; the folder list is not kept here.
        fragment.myRecyclerViewManager.replaceItems(folder.items);
        fragment.updateTitle();
        // Unit is what Kotlin's Function1 callers expect back.
        return Unit.INSTANCE;
    }
}
