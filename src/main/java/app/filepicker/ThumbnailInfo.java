/*
 * Plain holder of a bitmap with alpha, scale, rotation, left and top offsets and a position, all
 * public mutable fields with no behaviour.
 */
package app.filepicker;

import android.graphics.Bitmap;

public final class ThumbnailInfo {
    public Bitmap bitmap;
    public float alpha;
    public float scale;
    public float rotation;
    public int left;
    public int top;
    public int position;
}
