/*
 * Routes clicks from many lists, dialogs and screens through one listener: its integer id picks
 * the branch, and its two Any components carry the objects that branch casts and uses. Most
 * branches pass the clicked item to a callback held by a view holder or adapter. Others update a
 * color picker and the editor view model, build a layer popup menu for the current pager page,
 * spend a hint in the knitting game, navigate to a category screen, or open a link from an ad
 * view.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.MenuInflater
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.activity.ShareItemViewHolder
import app.brush.ItemViewHolder
import app.brush.ToolPagerFragment
import app.callbacks.MultiCallback
import com.dradenex.ixvetix.KnittingApp
import app.drawables.StitchKey
import app.game.ui.BeanCallback
import app.gallery.CategoryViewHolder
import app.gallery.PictureAdapter
import app.home.GroupFragmentHolder
import app.home.PictureViewHolder
import app.home.PictureViewHolderBinding
import app.layers.FontHolder
import app.layers.ItemHolder
import app.layers.LayerListAdapter
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import app.model2.CategoryData
import app.model2.InviteInfo
import links.PackageLinks
import app.ui.ColorPickerHolder
import app.ui.PopupMenuHelper
import app.ui.dialog.BeanItemViewHolder
import app.ui.dialog.GameModeItem
import app.ui.dialog.GameModeViewHolder
import com.dradenex.ixvetix.GameAdCallback
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.home.HomeFragment
import com.dradenex.ixvetix.ui.view.MyNativeAdView
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import com.dradenex.pixelart.colorpick.ColorBallView
import com.dradenex.pixelart.colorpick.PickerView
import palette.ColorViewHolder
import palette.ItemListAdapter
import palette.MultiTypeListAdapter

/**
 * Ids above 17, and negative ids, fall to the last branch; a component that does not match its
 * branch's cast throws ClassCastException when clicked.
 */
class ClickHandler(val handlerId: Int, val component1: Any, val component2: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (handlerId) {
            0 -> {
                val adapter = component1 as PictureListAdapter
                val holder = component2 as PictureViewHolder
                val position = holder.adapterPosition
            }
            1 -> {
                val pickerView = component1 as PickerView
                val listener = pickerView.pickerChangedListener
                // Nothing happens unless a listener is registered, and that listener must be a
                // ColorPickerHolder whose adapter is an ItemListAdapter.
                if (listener != null) {
                    val colorBallView = component2 as ColorBallView
                    // -2 stands for a ball without a color
                    val color = colorBallView.mainColor.let { if (it != -2) it else null }
                    val holder = listener as ColorPickerHolder
                    val colorAdapter = holder.adapter as ItemListAdapter
                    // A ball without a color selects the layer at the holder's adapter position
                    // instead of setting a color.
                    if (color == null) {
                        (colorAdapter.viewModel as PixelEditorViewModel).selectLayer((holder.viewHolder as ColorViewHolder).bindingAdapterPosition)
                    } else {
                        (colorAdapter.viewModel as PixelEditorViewModel).lastPickedColor.value = color
                        val viewColor = colorBallView
                        viewColor.playPulseAnimation()
                        // Clears balls 0 through 13 before marking the clicked one, so at most one
                        // of them stays selected; getColorBall must return non-null for each of
                        // those indices or the !! throws.
                        for (i in 0 until 14) {
                            pickerView.getColorBall(i)!!.isSelected = false
                        }
                        viewColor.isSelected = true
                    }
                }
                return
            }
            2 -> {
                val viewPager = component1 as ViewPager2
                val position = viewPager.currentItem
                val fragment = component2 as ToolPagerFragment
                val inflater = MenuInflater(fragment.requireContext())
                val popup = PopupMenuHelper(fragment.requireContext(), v, 0, 2132018413)
                val menuBuilder = popup.menu as MenuBuilder
                // The popup and the helper share one MenuBuilder: items are inflated into it,
                // hidden below, shown through the helper, and clicks reach the popup's
                // itemClickListener.
                val menuPopup = MenuPopupHelper(
                    fragment.requireContext(), menuBuilder, v, false, 0, 2132018413
                )
                inflater.inflate(2131623951, menuBuilder)

                val layers = fragment.viewModel.layers.value as List<*>?
                val isEmpty = layers.isNullOrEmpty() || layers.size < position || position < 0

                // With no usable layer two items are hidden; with exactly one layer only the
                // second of them is hidden.
                if (isEmpty) {
                    menuBuilder.findItem(2131296650).isVisible = false
                    menuBuilder.findItem(2131296594).isVisible = false
                } else if (layers!!.size == 1) {
                    menuBuilder.findItem(2131296594).isVisible = false
                }
                menuPopup.setForceShowIcon(true)

                // The page position is read once at click time and captured, so the menu acts on
                // that page even if the pager moves while it is open.
                val handler = PageMenuListener(fragment, position)
                popup.itemClickListener = handler
                menuPopup.show()
            }
            3 -> {
                val holder = component1 as ItemViewHolder
                holder.itemClickCallback.invoke(v, component2 as Picture)
            }
            4 -> {
                // Image viewer (Mojito) internals in the release build; that library is not used here.
            }
            5 -> {
                // Material Snackbar's action click in the release build; the library does this itself.
                /*
                val wrapper = component1 as ListenerWrapper
                (component2 as View.OnClickListener).onClick(v)
                wrapper.close(1)
                */
            }
            6 -> {
                val holder = component1 as ShareItemViewHolder
                holder.onItemClick.invoke(component2 as InviteInfo)
            }
            7 -> {
                // The type allows null, but both hint paths unwrap cellIndex with !!, so a null
                // there throws; the rewarded-ad path passes it on unchanged.
                val cellIndex = component2 as Int?
                if (KnittingApp.isVip) {
                    val activity = component1 as KnittingActivity
                    // A null count becomes 0; a non-Int value would fail the cast.
                    val count = activity.viewModel.count.value as Int? ?: 0
                    activity.binding.knittingView.useHint(count, cellIndex!!, BeanCallback(3))
                    activity.viewModel.refresh()
                } else if (KnittingApp.instance!!.isRewardedReady()) {
                    val appAccess = KnittingApp.instance!!
                    val activity = component1 as KnittingActivity
                    val callback = GameAdCallback(activity, 0)
                    // Both callbacks receive the activity, but only the MultiCallback is given the
                    // cell index.
                    appAccess.showRewardedAd(activity, callback, MultiCallback(3, activity, cellIndex))
                } else {
                    val activity = component1 as KnittingActivity
                    // a new attempt is allowed once 30 seconds have passed
                    if (activity.isNetworkAvailable() && System.currentTimeMillis() - activity.offlineSince > 30000L) {
                        val count = activity.viewModel.count.value as Int? ?: 0
                        val knittingView = activity.binding.knittingView
                        val cell = cellIndex!!
                        // Same as the VIP path apart from the BeanCallback argument, 9 here
                        // against 3.
                        knittingView.useHint(count, cell, BeanCallback(9))
                        activity.viewModel.refresh()
                    } else {
                        // Shown when offline, or when offlineSince is recent: 10,000 ms ago fails
                        // the check because 10,000 is not above 30,000.
                        Toast.makeText(activity, 2131951662, Toast.LENGTH_LONG).show()
                    }
                }
                return
            }
            8, 9 -> {
                // FirebaseUI sign-in screens' own clicks in the release build; that library handles them itself.
                return
            }
            10 -> {
                val holder = component1 as GameModeViewHolder
                holder.itemClick.invoke(component2 as GameModeItem)
            }
            11 -> {
                val holder = component1 as BeanItemViewHolder
                holder.itemClick.invoke(component2 as Work)
            }
            12 -> {
                val holder = component1 as PictureAdapter
                holder.clickCallback.invoke(v, component2 as Picture)
            }
            13 -> {
                val holder = component1 as CategoryViewHolder
                // Passes the holder's image view and the group along with the clicked view.
                holder.itemClickListener.onGroupClick(v, holder.binding.image, component2 as Group)
            }
            14 -> {
                val adapter = component1 as GroupFragmentHolder
                val category = component2 as CategoryData
                val fragment = adapter.navigator.fragment as HomeFragment
                // The navigator's fragment must be a HomeFragment or the cast throws;
                // findNavController then walks up to its NavHostFragment and throws
                // IllegalStateException if there is none.
                val navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                val bundle = Bundle().apply {
                    putInt("cid", category.id)
                    // The name is localized with the fragment's context at click time.
                    putString("name", category.localizedName(fragment.requireContext()))
                }
                navController.navigate(2131297148, bundle, null)
            }
            15 -> {
                val holder = component1 as PictureViewHolderBinding
                holder.clickCallback.invoke(v, component2 as Picture)
            }
            16 -> {
                val context = (component1 as MyNativeAdView).context
                PackageLinks.open(context, (component2 as StitchKey).key)
            }
            17 -> {
                val layerHolder = component1 as FontHolder
                // A bindingAdapterPosition of -1 means the holder is not bound to a position, for
                // example during removal; it is mapped to null and the click is ignored.
                layerHolder.bindingAdapterPosition.let { if (it != -1) it else null }?.let { position ->
                    val adapter = component2 as MultiTypeListAdapter
                    (adapter.callback as (Any?) -> Unit).invoke(adapter.currentList[position])
                }
            }
            else -> {
                val holder = component1 as ItemHolder
                holder.bindingAdapterPosition.let { if (it != -1) it else null }?.let { position ->
                    val adapter = component2 as LayerListAdapter
                    adapter.onLayerClick.invoke(adapter.currentList[position])
                }
            }
        }
    }
}
