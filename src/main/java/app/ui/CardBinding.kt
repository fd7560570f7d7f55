package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.dradenex.ixvetix.MainViewModel
import com.dradenex.ixvetix.UpdateProgressLambda
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dradenex.ixvetix.R
import com.google.android.material.navigation.NavigationView

/**
 * One class in several roles, chosen by kind:
 * - 0 ([inflate]): view binding of the settings page (layout settings): a navigation view
 *   ([navView]) whose header holds the account, subscription and store rows;
 * - 16: view binding of a picture card: first = the MaterialCardView root, second = its image;
 * - 18: view binding of the demo tip (DemoDialogFragment): first = root, second = the DemoView
 *   ([content]);
 * - 19: the listener of a user's invitations (mgm/<uid>/invited): first = the MainViewModel,
 *   second = the uid. Each invited friend not yet rewarded earns 500 beans once, and their names
 *   go to the home's reward dialog.
 * - 20: the lucky wheel's target (WheelDrawable.config): first = the KnittingView ([view]), second =
 *   the lucky point being spun ([point]).
 */
class CardBinding(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : ViewBinding, ValueEventListener {

    val navView: NavigationView get() = second as NavigationView

    val content: Any? get() = second

    val view: Any? get() = first

    val point: android.graphics.Point get() = second as android.graphics.Point

    override fun getRoot(): View = first as View

    override fun onDataChange(snapshot: DataSnapshot) {
        val viewModel = first as MainViewModel
        val prefs = ViewBinder.preferences()
        val rewarded = prefs.getStringSet("invite_rewarded_$second", mutableSetOf())!!.toMutableSet()
        val names = ArrayList<String?>()
        for (child in snapshot.children) {
            val key = child.key ?: continue
            if (rewarded.add(key)) names.add(child.getValue(String::class.java))
        }
        if (names.isEmpty()) return
        prefs.edit().putStringSet("invite_rewarded_$second", rewarded).apply()
        viewModel.promptEvent.value = names
        val holder = Ref.ObjectRef<ArrayList<Int?>>().apply { element = ArrayList(names.map { 1 }) }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            UpdateProgressLambda(viewModel, holder).invoke(this)
        }
    }

    override fun onCancelled(error: DatabaseError) {
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CardBinding {
            val root = inflater.inflate(R.layout.settings, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): CardBinding {
            val navView = rootView.findViewById<NavigationView>(R.id.nav_view)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.nav_view))
            return CardBinding(0, rootView as FrameLayout, navView)
        }
    }
}
