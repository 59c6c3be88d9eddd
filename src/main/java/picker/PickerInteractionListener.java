package picker;

import java.util.List;

import model.VideoEntry;

/** What the picker fragment tells its activity (ImagePickerActivity). */
public interface PickerInteractionListener {
    /** Shows the title of the grid on screen. */
    void setTitle(String title);

    /** Closes the picker without a result. */
    void cancel();

    /** Returns the picked videos to the caller and closes the picker. */
    void finishPickImages(List<VideoEntry> images);

    /** The selection changed (the Done button may appear or go). */
    void selectionChanged(List<VideoEntry> images);
}
