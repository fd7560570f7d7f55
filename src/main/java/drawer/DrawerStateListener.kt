package drawer

import android.app.Activity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/** Drawer listener of a home screen ([kind] 1: the classic home): refreshes its menu on opening. */
class DrawerStateListener(val activity: Activity, val kind: Int) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        activity.invalidateOptionsMenu()
    }
}
