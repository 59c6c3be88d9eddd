/*
 * Ties a media-store image observer to a lifecycle owner: on create it registers an observer that
 * calls the callback on each image change, and on destroy it unregisters it and drops the handler.
 * Change notifications run on that handler's thread.
 */
package com.qualedex.video.audio.remover.features

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ContentObserverTrigger(
    val contentResolver: ContentResolver,
    val updateCallbackProvider: () -> Unit
) : LifecycleEventObserver {

    var handler: Handler? = null
    var contentObserver: ContentObserver? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                contentResolver.also { resolver ->
                    if (handler == null) {
                        // The no-argument Handler binds to the calling thread's Looper, so
                        // ON_CREATE must arrive on a thread that has one, normally the main
                        // thread.
                        handler = Handler()
                    }
                    contentObserver = object : ContentObserver(handler) {
                        override fun onChange(selfChange: Boolean) {
                            // The change URI is ignored, so the callback only learns that
                            // something changed.
                            updateCallbackProvider()
                        }
                    }
                    // notifyForDescendants is true: the media store notifies a change on the
                    // individual image URIs beneath this one, and those trigger the callback too.
                    resolver.registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        contentObserver!!
                    )
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                contentObserver?.let {
                    contentResolver.unregisterContentObserver(it)
                    // Clearing the field means a second ON_DESTROY skips unregistering.
                    contentObserver = null
                }
                // Removes change notifications still queued on the handler, so the callback does
                // not run after destroy.
                handler?.removeCallbacksAndMessages(null)
                handler = null
            }

            else -> {}
        }
    }
}
