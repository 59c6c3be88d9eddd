package cameraonly;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra that starts ImagePickerActivity in camera-only mode: the camera opens at once and the
 * photo taken is the result. It carries no settings.
 */
public final class CameraOnlyConfig implements Parcelable {
    public CameraOnlyConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written and createFromParcel reads nothing, so the two stay in step; a new field
     * needs both sides changed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CameraOnlyConfig> CREATOR = new Creator<CameraOnlyConfig>() {
        @Override
        public CameraOnlyConfig createFromParcel(Parcel in) {
            return new CameraOnlyConfig();
        }

        @Override
        public CameraOnlyConfig[] newArray(int size) {
            return new CameraOnlyConfig[size];
        }
    };
}
