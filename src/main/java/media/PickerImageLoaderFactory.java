package media;

import android.content.Context;

import camera.CameraModule;
import imageloader.GlideImageLoader;
import imageloader.ImageLoader;

/**
 * The picker's shared parts, made once when the app starts (ImagePickerFileProvider): the camera,
 * the thumbnail loader and the loader of the device's videos.
 */
public final class PickerImageLoaderFactory {
    public final Context context;
    public final CameraModule cameraModule = new CameraModule();
    public final ImageLoader imageLoader = new GlideImageLoader();
    public final VideoFileLoader videoFileLoader;

    public PickerImageLoaderFactory(Context context) {
        // The application context is kept so that this long-lived holder keeps no activity alive.
        this.context = context.getApplicationContext();
        // The video loader gets the same application context.
        this.videoFileLoader = new VideoFileLoader(this.context);
    }
}
