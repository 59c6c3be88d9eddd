package app.ads;

import com.qualedex.video.audio.remover.adutils.OpenAdsManager;

/**
 * Ignores the status passed in.
 */
public final class OpenAdsListener implements o4.c_2 {
    @Override
    public final void a(o4.b_2 status) {
        // only touches OpenAdsManager; the result itself is not used
        int counter = OpenAdsManager.adCounter;
    }
}
