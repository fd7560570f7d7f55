package app.ui.dialog

import com.google.android.material.tabs.TabLayout

/**
 * Grid tabs of the level picker for large pictures: selecting a tab lists the levels of that grid.
 */
class LevelTabListener(private val dialog: LevelPickerDialog) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        dialog.adapter.submitList(dialog.buildLevelItems(tab.position))
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
