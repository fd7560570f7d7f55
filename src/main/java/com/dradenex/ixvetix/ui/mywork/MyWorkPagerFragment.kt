/*
 * Shows the user's works as pages of a ViewPager2 whose tabs live in the hosting activity's
 * tab_layout. onAttach adds an observer to the activity's lifecycle. onCreateView sets the pager
 * adapter before TabLayoutMediator.attach, because attach needs an adapter in place.
 */
package com.dradenex.ixvetix.ui.mywork

import com.google.android.material.tabs.TabLayoutMediator
import n4.FragmentCallback
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import n4.LifecycleCallbackObserver
import com.dradenex.ixvetix.R
import com.google.android.material.tabs.TabLayout
import n4.MyWorkPagerAdapter
import n4.WorkTabConfiguration

class MyWorkPagerFragment:Fragment(){
    var pager: ViewPager2? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val multiPlatformVP = activity
        if (multiPlatformVP != null) {
            val lifecycle = multiPlatformVP.lifecycle
            lifecycle?.addObserver(LifecycleCallbackObserver(FragmentCallback(this, 14), 2))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null root, so layout params declared on the layout's root view are not
        // applied.
        val binding = inflater.inflate(R.layout.fragment_my_work_pager,null)
        pager = binding.findViewById<ViewPager2>(R.id.pager)
        pager?.adapter =
            MyWorkPagerAdapter(this)

        // the tab strip lives in the hosting activity
        val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout)

        // When the activity has no tab_layout, the pager works without tabs.
        if (tabLayout != null)
            TabLayoutMediator(tabLayout, pager!!, WorkTabConfiguration(this, 0)).attach()
        return binding
    }
}
