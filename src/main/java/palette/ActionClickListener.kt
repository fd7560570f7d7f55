package palette

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.brush.BrushSettingsFragment
import app.brush.PixelEditorFragment2
import app.brush.TextToolFragment
import app.brush.ToolPagerFragment
/* imports used only by disabled kind 10 (AppLovin SDK, not on the class path)
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
*/
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.CategoryActivity
import com.dradenex.ixvetix.activity.ShareVideoActivity
import com.dradenex.ixvetix.ui.gallery.UserPicturesFragment
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity
import com.dradenex.pixelart.fragments.PixelArtworkListFragment
import com.facebook.internal.WebDialog
/* import used only by disabled kind 14 (FirebaseUI internal)
import com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment
*/
import com.google.firebase.database.android.CallbackAdapter
import app.ui.dialog.BeanPurchaseDialogFragment
import app.ui.dialog.BuyBeansDialog
import app.ui.dialog.DemoDialogFragment3
import app.ui.dialog.NewArtworkDialog
import app.ui.dialog.NewWorkDialog
import app.ui.dialog.PurchaseBeansDialog2
import app.ui.dialog.RewardAdDialogFragment
import app.gallery.UnlockGroupDialog
import kotlin.jvm.internal.Ref
import app.layers.ItemHolder
import menus.LayerMenuListener
import app.purchase.BannerViewHolder
import app.purchase.HeaderViewHolder
import app.purchase.ProductViewHolder

/**
 * Routes a click to one of many screens by `kind`. `target` is cast to the type that kind expects,
 * so a wrong pairing throws ClassCastException on the first click, not when the listener is built.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    // The position is not used by the palette item click
    constructor(adapter: ItemListAdapter, position: Int) : this(adapter as Any, 0)

    override fun onClick(view: View) {
        // `when` matches by value, so listing 11 before 8 changes nothing. Any kind not listed,
        // including negative ones, falls to the layer-menu branch and needs an ItemHolder target.
        when (kind) {
            // palette item clicks have no action of their own
            0 -> {
            }
            1 -> {
                // Kinds 1, 2 and 4 run the same transaction. It goes through the activity's
                // fragment manager, not the child one, so the container it replaces lives in the
                // host activity.
                val transaction = (target as PixelEditorFragment2).requireActivity().supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(2130771985, 2130771986, 2130772035, 2130772036)
                transaction.replace(2131296337, ToolPagerFragment(), null)
                // No back stack entry is added, so Back does not bring the previous tool back.
                // commit() throws if the activity has already saved its state.
                transaction.commit()
            }

            2 -> {
                val transaction = (target as BrushSettingsFragment).requireActivity().supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(2130771985, 2130771986, 2130772035, 2130772036)
                transaction.replace(2131296337, ToolPagerFragment(), null)
                transaction.commit()
            }
            3 -> {
                // The tag lets the child fragment manager find this dialog again after recreation.
                NewArtworkDialog().show((target as PixelArtworkListFragment).childFragmentManager, "NewPixelArtworkDialog")
            }
            // 进入ToolPagerFragment
            4 -> {
                val transaction = (target as TextToolFragment).requireActivity().supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(2130771985, 2130771986, 2130772035, 2130772036)
                transaction.replace(2131296337, ToolPagerFragment(), null)
                transaction.commit()
            }
            5 -> {
                (target as CategoryActivity).onBackPressed()
            }
            // play share video
            6 -> (target as ShareVideoActivity).run {
                binding.videoView.start()
                // The button is hidden here, and nothing in this listener shows it again.
                binding.playButton.visibility = View.GONE
            }
            // clear the text field
/* kinds 7, 8, 11: no caller; obfuscated library internals (a7.d_2, a7.j_2, DrawerLayout.s)
            7 -> (target as a7.d_2).run {
                if (i != null) {
                    i.text?.clear()
                    q()
                }
            }
            11 -> (target as DrawerLayout).s()
            8 -> (target as a7.j_2).u()
*/
            7, 8, 11 -> Unit

            // toggle password visibility
/* kind 9: no caller; obfuscated Material text-field internal (a7.u_2)
            9 -> (target as a7.u_2).run {
                if (f != null) {
                    // Read the cursor before swapping the transformation method, because the swap
                    // resets the selection. Restoring it keeps the caret where the user left it.
                    val selection = f.selectionEnd
                    // A null method shows plain text. Otherwise the password mask is put back.
                    f.transformationMethod = if (f != null && f.transformationMethod is PasswordTransformationMethod) {
                        null
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }

                    // selectionEnd is -1 when there is no selection, and setSelection(-1) would
                    // throw.
                    if (selection >= 0) {
                        f.setSelection(selection)
                    }

                    q()
                }
            }
*/
            9 -> Unit

/* kind 10: no caller; AppLovin native-ad internal
            10 -> MaxNativeAdView.b(target as MaxNativeAd, view)
*/
            10 -> Unit

            12 -> (target as WebDialog).run {
                cancel()
            }

/* kinds 13, 14, 15: no caller; Facebook login / FirebaseUI / Material date-picker internals
            13 -> (target as com.facebook.login.j_2).run {
                f()
            }

            14 -> CheckPhoneNumberFragment.c(target as CheckPhoneNumberFragment, view)

            15 -> (target as com.google.android.material.datepicker.k).run {
                d()
                throw NullPointerException()
            }
*/
            13, 14, 15 -> Unit
            16 -> {
                // Kinds 16, 20 and 21 share this flow. The dialog is dismissed only when the ad is
                // actually shown. If the ad is not ready, the tap only logs and the dialog stays
                // open.
                if (KnittingApp.instance!!.isRewardedReady()) {
                    KnittingApp.instance!!.showRewardedAd(
                        (target as BeanPurchaseDialogFragment).requireActivity(),
                        null,
                        CallbackAdapter(target, 8)
                    )
                    (target as BeanPurchaseDialogFragment).dismiss()
                } else {
                    Log.d("Knitting", "The rewarded ad wasn't ready yet.")
                }
            }
            17-> {
                (target as DemoDialogFragment3).dismiss()
            }
            18-> {
                (target as RewardAdDialogFragment).run {
                    // The listener gets onCancel only while the dialog exists. dismiss() runs
                    // either way.
                    if (dialog != null) {
                        preferences?.onCancel(dialog!!)
                    }
                    dismiss()
                }
            }
            19-> {
                (target as NewWorkDialog).run {
                    val intent = Intent(requireActivity(), KnittingActivity::class.java)
                    intent.putExtra("imgPath", workName)
                    intent.putExtra("new", true)
                    // The activity starts before dismiss(), while the fragment is still attached
                    // for requireActivity().
                    startActivity(intent)
                    dismiss()
                }
            }
            20 -> {
                if (KnittingApp.instance!!.isRewardedReady()) {
                    KnittingApp.instance!!.showRewardedAd(
                        (target as BuyBeansDialog).requireActivity(),
                        null,
                        CallbackAdapter(target, 11)
                    )
                    (target as BuyBeansDialog).dismiss()
                } else {
                    Log.d("Knitting", "The rewarded ad wasn't ready yet.")
                }
            }
            21 -> {
                if (KnittingApp.instance!!.isRewardedReady()) {
                    KnittingApp.instance!!.showRewardedAd(
                        (target as PurchaseBeansDialog2).requireActivity(),
                        null,
                        CallbackAdapter(target, 13)
                    )
                    (target as PurchaseBeansDialog2).dismiss()
                } else {
                    Log.d("Knitting", "The rewarded ad wasn't ready yet.")
                }
            }
            22 -> {
                ((target as Ref.ObjectRef<*>).element as android.app.Dialog).dismiss()
            }
            23 -> {
                val intent = Intent(    (target as UnlockGroupDialog).activity,SubscribeActivity::class.java)
                (target as UnlockGroupDialog).requireActivity().startActivity(intent)
            }
            24 -> {
/* kind 24: its only creator (GlobalLayoutHandler kind 3) has no caller; UserPicturesFragment has no activityViewModel with title/update() in any version here
                val path = (target as UserPicturesFragment).getString(R.string.label_menu_upload)
                val viewModel = (target as UserPicturesFragment).activityViewModel
                // Set the title before update() so the update sees the new value.
                viewModel.title = path
                viewModel.update()
*/
            }
            25 -> {
                (target as ProductViewHolder).run {
                    viewModel.repository.launchPurchase(activity, binding.productId!!)
                }
            }
            26 -> {
                (target as BannerViewHolder).run {
                    // productId is filled in by the adapter's banner binding. The !! throws if a
                    // click arrives before that binding ran.
                    viewModel.repository.launchPurchase(activity, binding.productId!!)
                }
            }
            27 -> {
                (target as HeaderViewHolder).run {
                    val intent = Intent(activity, SubscribeActivity::class.java)
                    ContextCompat.startActivity(activity, intent, null)
                }
            }
            else -> {
                val context = view.context
                (target as ItemHolder).run {
                    val popup = androidx.appcompat.widget.PopupMenu(context, view, 0, 0, 2132018413)
                    val menu = popup.menu as MenuBuilder
                    // The popup's menu goes into a MenuPopupHelper so that setForceShowIcon can
                    // show the item icons.
                    val helper = MenuPopupHelper(context, menu, view, false, 0, 2132018413)
                    // Inflate into the same builder the helper holds, so the helper displays these
                    // items.
                    MenuInflater(context).inflate(R.menu.menu_layer, menu)
                    helper.setForceShowIcon(true)
                    // The top row cannot move up: its move-up item is disabled.
                    if(bindingAdapterPosition==0){
                        menu.findItem(2131297062).isEnabled = false
                    }

                    // The listener is attached before show(), so the first selection is delivered.
                    popup.setOnMenuItemClickListener(LayerMenuListener(adapter,this,context,13))
                    helper.show()
                }
            }
        }
    }
}
