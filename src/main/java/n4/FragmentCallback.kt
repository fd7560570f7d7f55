package n4

import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.mywork.MyWorkPagerFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Callbacks of the "My works" pages; kind 14: the host activity is created, so its tab strip
 * exists now: link it to the pager if onCreateView could not.
 */
class FragmentCallback(private val fragment: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            14 -> {
                val pagerFragment = fragment as MyWorkPagerFragment
                val pager = pagerFragment.pager ?: return
                val tabLayout = pagerFragment.activity?.findViewById<TabLayout>(R.id.tab_layout) ?: return
                if (tabLayout.tabCount == 0) {
                    TabLayoutMediator(tabLayout, pager, WorkTabConfiguration(pagerFragment, 0)).attach()
                }
            }
        }
    }
}
