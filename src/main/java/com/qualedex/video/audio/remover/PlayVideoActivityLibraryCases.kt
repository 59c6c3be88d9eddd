// Library code that R8 inlined into PlayVideoActivity: the API-28 display-cutout setter
// (layoutInDisplayCutoutMode = SHORT_EDGES), androidx ShareCompat.IntentBuilder's addStream /
// setType / setChooserTitle / startChooser, WindowCompat.setDecorFitsSystemWindows and the
// WindowInsetsControllerCompat(window, view) constructor with hide(systemBars()) and
// setSystemBarsBehavior(). PlayVideoActivity calls those public APIs; nothing builds these lines.
// Moved here verbatim and kept out of the build.
package com.qualedex.video.audio.remover

import com.applovin.adview.a_2
import g8.e_2
import m.h4_2
import r0.i2_2
import r0.j2_2
import r0.k1_2
import r0.k2_2
import r0.l1_2
import r0.l2_2

private fun PlayVideoActivity.displayCutout() {
            a_2.t(
                window.attributes
            )
}

private fun PlayVideoActivity.share(uri: Uri) {
                val shareBuilder = h4_2(1, this)
                // p is cleared, then given the list before the uri is added. The builder and
                // streams point to the same list, so the builder sees the added uri.
                shareBuilder.p = null
                val streams = ArrayList<Uri>()
                shareBuilder.p = streams
                streams.add(uri)
                (shareBuilder.b as Intent).type = "video/mp4"

                shareBuilder.c = "Share video…"
                shareBuilder.l()
}

private fun PlayVideoActivity.hideSystemBars() {
            // Only the API level decides which call runs: l1_2 from R (API 30) on, k1_2 below it.
            // Both get false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                l1_2.a(window, false)
            } else {
                k1_2.a(window, false)
            }

            val controller: e_2
            val keyboardController = t2.g_2(findViewById<View>(android.R.id.content), 10)
            // There is one controller class per API range: l2_2 from R, k2_2 from O up to R, j2_2
            // from M up to O, and i2_2 below M. All of them get the same keyboardController.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                val insetsController = l2_2(
                    window.insetsController,
                    keyboardController
                )
                controller = insetsController

                // Only the R-and-up controller also gets the window in s, set after it is built
                // from window.insetsController.
                insetsController.s = window
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                controller = k2_2(window, keyboardController)
            } else controller =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) j2_2(
                    window,
                    keyboardController
                ) else i2_2(
                    window,
                    keyboardController
                )
            // r and then y run on whichever controller was picked above.
            controller.r()
            controller.y()
}
