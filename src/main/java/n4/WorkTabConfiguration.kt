package n4

import androidx.fragment.app.Fragment
import com.dradenex.ixvetix.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab titles of the "My works" pager; kind 0 names the pages as MyWorkActivity titles them
 * (unfinished, finished).
 */
class WorkTabConfiguration(private val fragment: Fragment, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            0 -> tab.text = fragment.getString(if (position == 0) R.string.title_section1 else R.string.title_section2)
        }
    }
}
