package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the picker (a MediaStore row): its id, file name and path. It travels back to the
 * editor in the picker's "selectedImages" result list. Two entries are equal when their paths are,
 * since the picker matches its selection by path.
 */
public final class VideoEntry implements Parcelable {
    public final long id;
    public final String name;
    public final String path;

    public VideoEntry(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        // path must never be null, because equals and hashCode both dereference it.
        return other instanceof VideoEntry && path.equals(((VideoEntry) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, path must match the read order in createFromParcel.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
    }

    public static final Creator<VideoEntry> CREATOR = new Creator<VideoEntry>() {
        @Override
        public VideoEntry createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the write order.
            return new VideoEntry(in.readLong(), in.readString(), in.readString());
        }

        @Override
        public VideoEntry[] newArray(int size) {
            return new VideoEntry[size];
        }
    };
}
