/*
 * Holds the picker's settings with their defaults and carries them through a Parcel. writeToParcel
 * writes every field in a fixed order. The private constructor, reached through CREATOR, reads
 * them back in that same order. Enums travel as ordinals and booleans as 1 or 0, while the folder
 * and the preselected list go in as nested values.
 */
package app.picker;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualedex.video.audio.remover.R;

import java.util.ArrayList;

/**
 * The video picker's settings (FolderPickerConfigurator fills them; ImagePickerActivity and its
 * fragment read them): selection mode and limit, theme, when to return, folder grid first or not,
 * the up-arrow tint (-1 = none), the titles of the folder grid and of the video grid, the Done
 * text, the camera button, where a photo is saved and the videos selected beforehand.
 */
public final class PickerConfig implements Parcelable {
    public SelectionMode selectionMode = SelectionMode.MULTIPLE;
    public int themeResId = R.style.AppTheme_NoActionBar;
    public MediaType mediaType = MediaType.NONE;
    public boolean showFolders;
    public boolean showHeader;
    public boolean showSearch;
    public int accentColor = -1;
    public String title;
    public String subtitle;
    public String doneText;
    public boolean enableSort;
    public boolean showDoneButtonAlways;
    public int maxCount = 999;
    public boolean allowEdit = true;
    public Folder rootFolder;
    /**
     * writeList writes this list, so each element must be a value a Parcel can write, such as a
     * Parcelable, or writing throws; a new instance starts with an empty list rather than null.
     */
    public ArrayList<?> selectedItems = new ArrayList<>();

    public PickerConfig() {
    }

    private PickerConfig(Parcel in) {
        // values()[ordinal] undoes the ordinal() written by writeToParcel, so SINGLE is written as
        // 0 and read back as values()[0]; this holds only while both sides use the same constant
        // order.
        selectionMode = SelectionMode.values()[in.readInt()];
        themeResId = in.readInt();
        mediaType = MediaType.values()[in.readInt()];
        // Only an exact 1 reads as true, which matches the 1 or 0 written for each boolean below.
        showFolders = in.readInt() == 1;
        showHeader = in.readInt() == 1;
        showSearch = in.readInt() == 1;
        accentColor = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        doneText = in.readString();
        enableSort = in.readInt() == 1;
        showDoneButtonAlways = in.readInt() == 1;
        maxCount = in.readInt();
        allowEdit = in.readInt() == 1;
        rootFolder = in.readParcelable(Folder.class.getClassLoader());
        // The class loader lets the Parcel create VideoEntry elements when it reads the list back.
        selectedItems = in.readArrayList(model.VideoEntry.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must sit at the same position as its read in the constructor; a field
        // added to only one side would shift every later read onto the wrong field.
        dest.writeInt(selectionMode.ordinal());
        dest.writeInt(themeResId);
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(showFolders ? 1 : 0);
        dest.writeInt(showHeader ? 1 : 0);
        dest.writeInt(showSearch ? 1 : 0);
        dest.writeInt(accentColor);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(doneText);
        dest.writeInt(enableSort ? 1 : 0);
        dest.writeInt(showDoneButtonAlways ? 1 : 0);
        dest.writeInt(maxCount);
        dest.writeInt(allowEdit ? 1 : 0);
        dest.writeParcelable(rootFolder, flags);
        dest.writeList(selectedItems);
    }

    public static final Creator<PickerConfig> CREATOR = new Creator<PickerConfig>() {
        @Override
        public PickerConfig createFromParcel(Parcel in) {
            return new PickerConfig(in);
        }

        @Override
        public PickerConfig[] newArray(int size) {
            return new PickerConfig[size];
        }
    };
}
