package n4

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradenex.ixvetix.ui.mywork.MyWorkFragment

/**
 * Pages of the "My works" pager: page 0 lists the unfinished works, page 1 the finished ones
 * (MyWorkFragment with the "finish" argument).
 */
class MyWorkPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val fragment = MyWorkFragment()
        val bundle = Bundle()
        bundle.putBoolean("finish", position == 1)
        fragment.arguments = bundle
        return fragment
    }
}
