package app.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the picker's camera saves a photo: a folder path, either absolute or relative to the
 * public Pictures folder.
 */
public final class Folder implements Parcelable {
    /**
     * May be null after reading from a parcel, since readString gives back a null that was
     * written.
     */
    public final String path;
    public final boolean isRelative;

    public Folder(String path, boolean isRelative) {
        this.path = path;
        this.isRelative = isRelative;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string goes before the flag; createFromParcel reads them in the same order.
        dest.writeString(path);
        dest.writeInt(isRelative ? 1 : 0);
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            // Any stored value other than 1 reads back as false.
            return new Folder(in.readString(), in.readInt() == 1);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
