package com.qualedex.video.audio.remover;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

/**
 * The player's controller. Its layout params are margin params from the start, so
 * PlayVideoActivity can lift it above the navigation bar before it is shown.
 */
public final class MyMediaController extends MediaController {
    public MyMediaController(Context context) {
        super(context);
        // The params are replaced only when they are not margin params, so margin params that
        // already exist keep their margins for PlayVideoActivity.
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
