/*
 * Checks the save-location settings on both sides of Android 10 by forcing Build.VERSION.SDK_INT.
 * At 35 the page lists storage volumes in SAVE_DIRECTORY_Q_ABOVE with their free space, keyed by
 * MediaStore volume name, and stores the chosen one. At 28 SAVE_DIRECTORY_OLD opens
 * FolderPickerDialog; helpers read its crumb bar and list while it browses, makes a folder and
 * stores the video path. After each test the SDK level goes back to 35 and statics are reset.
 */
package app.convert

import app.ads.AdsTestStart
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.filepicker.FolderPickerDialog
import app.model.FileEntry
import app.selection.SelectionAdapter
import app.storage.FileUtils
import app.util.AppUtils
import com.qualedex.video.audio.remover.R
import com.qualedex.video.audio.remover.view.RiceGrains2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StorageVolumeBuilder
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Where the saved videos go, a storage volume from Android 10, a folder before. */
@RunWith(RobolectricTestRunner::class)
class OutputLocationTest {
    /**
     * The application Robolectric set up for this test.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        // Put back to 35 after a test that forced 28.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        AdsTestStart.resetStatics()
    }

    @Test
    fun android10ListsTheVolumesAndTheChosenOneTakesTheNextExport() {
        val storage = shadowOf(app.getSystemService(StorageManager::class.java))
        val user = Process.myUserHandle()
        // The primary emulated volume, which the list must key as external_primary.
        storage.addStorageVolume(StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(), "Internal", user, "mounted")
            .setIsPrimary(true).setIsEmulated(true).build())
        // MediaStore lists this card's name before "external_primary": the two lists don't share an order
        val card = Files.createTempDirectory("sd").toFile()
        // A removable card whose fs uuid 0000-0000 is also its value in the list.
        storage.addStorageVolume(StorageVolumeBuilder("card", card, "SD card", user, "mounted")
            .setFsUuid("0000-0000").setIsPrimary(false).setIsRemovable(true).build())
        // Free and total bytes are set only for the default uuid, so only the internal entry shows
        // 5,000,000 free bytes and the card's free-space text differs.
        shadowOf(app.getSystemService(StorageStatsManager::class.java))
            .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 5_000_000L, 9_000_000L)

        val (_, page) = startSettings()
        // From Android 10 the folder row is hidden and the volume list is used instead.
        assertFalse(page.findPreference<Preference>("SAVE_DIRECTORY_OLD")!!.isVisible)
        val volumes = page.findPreference<ListPreference>("SAVE_DIRECTORY_Q_ABOVE")!!
        // The entries arrive later, so the test waits for both of them and for a summary.
        waitUntil({ volumes.entries.toList() }) { volumes.entries.size == 2 && volumes.summary != null }
        // An entry is its label, a newline, then the formatted free space.
        val internal = "Internal Storage\nFree space: " + Formatter.formatFileSize(app, 5_000_000L)
        val sdEntry = volumes.entries[volumes.findIndexOfValue("0000-0000")].toString()
        // Looked up by value, not by position, because the two lists don't share an order.
        assertEquals(internal, volumes.entries[volumes.findIndexOfValue("external_primary")])
        assertEquals("SD Card (0000-0000)", sdEntry.substringBefore('\n'))
        assertNotEquals(internal.substringAfter('\n'), sdEntry.substringAfter('\n'))
        // With nothing chosen yet, the summary is the internal entry.
        assertEquals(internal, volumes.summary)

        page.tapRow("SAVE_DIRECTORY_Q_ABOVE")
        chooseInListDialog(sdEntry)
        assertEquals(sdEntry, volumes.summary)
        // TrimExportTask and ConvertResultHandler put the export into this volume's MediaStore
        val saved = AppUtils.getAppPreferences(app).getString("SAVE_DIRECTORY_Q_ABOVE", "")!!
        assertEquals("0000-0000", MediaStore.Video.Media.getContentUri(saved).pathSegments[0])
    }

    @Test
    fun beforeAndroid10TheFolderPickerBrowsesMakesAFolderAndSavesTheChoice() {
        // Forcing 28 makes the page use the folder picker instead of the volume list.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        // The current video folder, where the picker opens; it gets two folders and one file.
        val start = File(AppUtils.getVideoPath(app))
        File(start, "Clips").mkdirs()
        File(start, "Old").mkdirs()
        File(start, "note.txt").writeText("x")

        val (_, page) = startSettings()
        val folder = page.findPreference<Preference>("SAVE_DIRECTORY_OLD")!!
        assertFalse(page.findPreference<Preference>("SAVE_DIRECTORY_Q_ABOVE")!!.isVisible)

        page.tapRow("SAVE_DIRECTORY_OLD")
        var picker = openPicker()
        // Files are listed along with folders.
        assertEquals(listOf("Clips", "Old", "note.txt"), rows(picker).map { it.name })
        // The storage name comes first, then one crumb per folder below it, each with a "/ "
        // prefix; here the picker starts in Movies/AudioRemover.
        assertEquals(listOf("Internal storage", "/ Movies", "/ AudioRemover"), crumbs(picker))

        // The first crumb opens the storage chooser, whose one storage takes the picker to its root
        picker.binding.riceGrains.getChildAt(0).performClick()
        // The chooser's radio button with id 1 stands for the one storage.
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(1).performClick()
        waitUntil { crumbs(picker) == listOf("Internal storage") && rows(picker).any { it.name == "Movies" } }
        // Walks back down one folder per tap, waiting for each crumb because the rows change
        // before the next tap.
        for (name in listOf("Movies", "AudioRemover", "Clips")) {
            tapItem(picker.binding.recyclerView, rows(picker).indexOfFirst { it.name == name })
            waitUntil { crumbs(picker).last() == "/ $name" }
        }
        // Clips holds nothing yet, so the list empties.
        waitUntil { rows(picker).isEmpty() }

        picker.binding.fab.performClick()
        val create = ShadowDialog.getLatestDialog() as AlertDialog
        // OK with an empty name keeps the dialog open and creates nothing in Clips.
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(create.isShowing)
        assertEquals(null, File(start, "Clips").list()!!.singleOrNull())
        create.findViewById<EditText>(R.id.et_folder_name)!!.setText("New")
        // With a name given, the folder is made inside the current one.
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val made = File(start, "Clips/New")
        // The new folder becomes the video path at once, the picker closes, and the summary shows
        // the folder's display path.
        assertTrue(made.isDirectory)
        assertFalse(picker.alertDialog.isShowing)
        assertEquals(made.path, AppUtils.getVideoPath(app))
        assertEquals(FileUtils.toDisplayPath(app, made.path), folder.summary)

        // Again: the picker opens in the new folder, Back goes up, OK keeps that folder
        page.tapRow("SAVE_DIRECTORY_OLD")
        picker = openPicker()
        // Reopened, the picker starts in the folder just stored.
        assertEquals("/ New", crumbs(picker).last())
        // Back goes up one folder instead of closing the dialog.
        picker.alertDialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        waitUntil { crumbs(picker).last() == "/ Clips" && rows(picker).map { it.name } == listOf("New") }
        // OK keeps the folder shown at that moment, Clips.
        picker.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(File(start, "Clips").path, AppUtils.getVideoPath(app))
        assertEquals(FileUtils.toDisplayPath(app, File(start, "Clips").path), folder.summary)
        // 750 ms later the saved-videos page is told to reload from the new folder
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
    }

    @Test
    fun thePathBarWrapsOnItsFirstMeasureBeforeItsWidthIsKnown() {
        // Measured at 10 px wide with an unspecified height, the bar is taller than one crumb, so
        // it wrapped onto more than one row on its very first measure.
        val grains = RiceGrains2(app, Robolectric.buildAttributeSet().build())
        grains.setRiceGrain(File(AppUtils.getVideoPath(app), "Clips").path)
        grains.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY), 0)
        assertTrue(grains.measuredHeight > grains.getChildAt(0).measuredHeight)
    }

    /** The folder picker just shown, once its listing is in. */
    private fun openPicker(): FolderPickerDialog {
        val dialog = ShadowDialog.getLatestDialog()
        val grains = dialog.findViewById<RiceGrains2>(R.id.ricegrains_filepicker)
        // The picker is reached through the crumb bar's listener, and the wait lets its listing
        // arrive.
        val picker = grains.listener as FolderPickerDialog
        waitUntil { picker.binding.recyclerView.adapter != null }
        return picker
    }

    /**
     * Every item is cast to FileEntry, so an item of another type throws.
     */
    private fun rows(picker: FolderPickerDialog): List<FileEntry> =
        (picker.binding.recyclerView.adapter as SelectionAdapter).items.map { it as FileEntry }

    private fun crumbs(picker: FolderPickerDialog): List<String> {
        val grains = picker.binding.riceGrains
        // Each crumb's label is read from its right_text view.
        return (0 until grains.childCount).map { grains.getChildAt(it).findViewById<TextView>(R.id.right_text).text.toString() }
    }
}
