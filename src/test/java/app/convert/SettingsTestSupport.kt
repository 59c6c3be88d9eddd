package app.convert

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualedex.video.audio.remover.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Starts the app, turns to the settings tab and waits for its preference page (posted after 500 ms). */
internal fun startSettings(): Pair<ActivityController<MainActivity>, SettingsHostFragment.SettingsPreferenceFragment> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controller.get().binding.m.tabLayout.getTabAt(2)!!.select()
    // 600 ms passes the 500 ms delay before the preference page is added.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    val page = controller.get().supportFragmentManager.findFragmentById(2131362129)
    return controller to page as SettingsHostFragment.SettingsPreferenceFragment
}

/** Idles the main looper until [done] holds; background threads of the app post their results there. */
internal fun waitUntil(info: () -> Any? = { null }, done: () -> Boolean) {
    // The limit uses wall-clock time, since the app's background threads run in real time while
    // the looper is paused.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out ${info()}", System.currentTimeMillis() < end)
        // Gives background threads time to post their results before the next idle.
        Thread.sleep(10)
    }
}

/** Taps the settings row of [key], as a user would. */
internal fun SettingsHostFragment.SettingsPreferenceFragment.tapRow(key: String) {
    shadowOf(Looper.getMainLooper()).idle()
    val list = listView
    val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(key)
    assertTrue("no row for $key", position >= 0)
    tapItem(list, position)
}

internal fun tapItem(list: RecyclerView, position: Int) {
    val exactly = View.MeasureSpec.EXACTLY
    // The list is laid out by hand so that findViewHolderForAdapterPosition finds a bound row.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly))
    list.layout(0, 0, 1080, 1920)
    list.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Chooses [label]'s line in the list dialog of a ListPreference. */
internal fun chooseInListDialog(label: String) {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val list = dialog.listView
    // The whole label must match, including any second line such as the free space.
    val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
    // Clicks with a real row view and id, as a tap on the list would.
    list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    shadowOf(Looper.getMainLooper()).idle()
}
