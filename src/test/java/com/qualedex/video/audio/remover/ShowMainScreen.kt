/*
 * Starts the activity the package manager names as launcher, drives it to the visible state and
 * drains the main looper. It then walks the decor view's tree and draws that same decor view into
 * a bitmap, so the printout and the PNG show one state of the screen taken after queued
 * main-thread work has run.
 */
package com.qualedex.video.audio.remover

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): launches the manifest's launcher activity with its Application on a
 * 720x1280 phone screen, prints the visible view tree and writes target/main-screen.png.
 * Run by name only (`mvn test -Dtest=ShowMainScreen`); the tests don't include it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowMainScreen {
    @Test
    fun show() {
        val context = RuntimeEnvironment.getApplication()
        // Null when the manifest declares no launcher activity; the !! then ends the test with a
        // NullPointerException.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() runs create, start, resume and visible, so the window is attached and laid out;
        // an unmeasured decor view has zero size, and createBitmap throws for a zero width or
        // height.
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("${activity.application.javaClass.name} started ${launcher.name}; visible views:")
        printTree(root, 0)
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        // The relative path resolves against the working directory, and outputStream throws if no
        // target folder exists there.
        val png = File("target", "main-screen.png")
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen (${root.width}x${root.height}) written to ${png.absolutePath}")
    }

    private fun printTree(view: View, depth: Int) {
        val bounds = Rect()
        // A view that is not shown, or is wholly clipped, returns early, so its whole subtree is
        // left out of the printout.
        if (!view.isShown || !view.getGlobalVisibleRect(bounds)) return
        // NO_ID is -1, so views without an id get no name.
        val id = if (view.id > 0) " #" + view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + " " + bounds.toShortString() + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), depth + 1)
    }
}
