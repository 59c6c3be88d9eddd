/*
 * Undoes the editing state VideoTrimFragment entered for an export: it shows an error toast,
 * points extraText back at the source, restores the controls, re-enables page swiping and reloads
 * the source video into the trimmer. ConvertResultHandler posts it to the main looper.
 */
package app.convert

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.event.RefreshEvent
import events.ConvertFinishedEvent
import app.storage.FileUtils
import com.qualedex.video.audio.remover.R
import com.qualedex.video.audio.remover.view.MyViewPager
import org.greenrobot.eventbus.EventBus

/**
 * Reports a failed conversion and puts [VideoTrimFragment] back to the source video.
 */
internal class ErrorHandler(
    private val host: VideoTrimFragment,
    private val index: Int,
) : Runnable {
    override fun run() {
        host.l()?.let {
            FileUtils.showToast(
                1,
                it,
                "An error occured, please try again or use other video"
            )
        }

        host.extraText = host.pathText
        // Exact inverse of the editing layout ConvertResultHandler sets when a video is picked.
        host.setControlsVisibility(
            playerVisibility = true,
            infoVisibility = true,
            buttonSaveVisibility = false,
            rewindVisibility = false,
            backwardVisibility = true,
            panelVisibility = false,
            frameVisibility = true,
            progressBarVisibility = true
        )

        host.infoText?.text = FileUtils.getFileName(host.pathText)

        // The error is posted: the fragment may have left its activity since.
        (host.l() as AppCompatActivity?)?.findViewById<MyViewPager>(R.id.viewpager)
            ?.setScollEnabled(true)

        host.binding?.trimmerView?.setVideoInformationVisibility(false)
        host.binding?.trimmerView?.setVideoURI(Uri.parse(host.pathText))

        // Listeners are told the conversion finished even though it failed.
        EventBus.getDefault().post(ConvertFinishedEvent())
        EventBus.getDefault().post(RefreshEvent())
    }
}
