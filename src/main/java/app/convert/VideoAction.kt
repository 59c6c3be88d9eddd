/*
 * Reacts to results ProcessingFragment delivers, either by refreshing it or by starting playback
 * of a chosen item.
 */
package app.convert

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.model.VideoItem
import com.qualedex.video.audio.remover.PlayVideoActivity

/**
 * Callbacks of [ProcessingFragment]: [mode] 0 receives a boolean result,
 * any other value opens the received video in [PlayVideoActivity].
 */
internal class VideoAction(
    private val host: ProcessingFragment,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                // The cast only checks that a Boolean arrived; refresh runs for true and false
                // alike.
                value as Boolean
                host.refresh()
            }

            else -> {
                val item = value as VideoItem
                val intent = Intent(host.l(), PlayVideoActivity::class.java).also {
                    it.putExtra(
                        "path",
                        item.path
                    )
                    it.putExtra("id", item.id)
                }
                (host.l() as AppCompatActivity).startActivityForResult(intent, 71)
            }
        }
    }
}
