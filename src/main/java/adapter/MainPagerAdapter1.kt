package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.convert.ProcessingFragment
import app.convert.SettingsHostFragment
import app.convert.VideoTrimFragment

/** MainActivity's three pages: the editor, the saved videos and the settings. The tabs show icons only. */
class MainPagerAdapter1(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count must match getItem's cases; any position from 2 up gets SettingsHostFragment.
     */
    override fun getCount(): Int = 3

    /**
     * Only the page on screen is resumed; the other pages stay started.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> VideoTrimFragment()
        1 -> ProcessingFragment()
        else -> SettingsHostFragment()
    }
}
