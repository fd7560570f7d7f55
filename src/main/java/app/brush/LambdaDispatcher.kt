package app.brush

import android.animation.ObjectAnimator
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.activity.AdBannerActivity
/* imports used only by the disabled kinds below (classes in no version in this tree)
import app.binding.TextBindingImpl
import app.effects.DisposeAction
import app.host.EffectHost
import app.preview.PreviewController
*/
import app.purchase.TransactionAdapter
import app.purchase.TransactionsDialog
import app.ui.dialog.HideAnimatorListener
import app.ui.dialog.RewardDialog
import app.ui.dialog.NewWorkDialog as WorkListDialog
/* import used only by disabled kind 14
import app.ui.profile.ProfileFragment
*/
import app.navigation.NavUiHelper
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.activity.PreviewActivity
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.gallery.PictureListActivity
import com.dradenex.ixvetix.ui.home.HomeFragment
import com.dradenex.ixvetix.ui.mywork.MyWorkFragment
import com.dradenex.pixelart.colorpick.ColorBallView
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Holds many small callbacks in one class; kind selects which one runs.
class LambdaDispatcher(
    val owner: Any,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * owner and value are cast without checks, so each kind must be paired with the matching types
     * or a ClassCastException follows. Kinds 5, 6, 7 and 18 return a value; the rest return Unit.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val color = value as Int
                ((owner as PixelEditorFragment2).binding!!.secondary as ColorBallView).mainColor = color
                Unit
            }
            1 -> {
                val color = value as Int
                (owner as BrushSettingsFragment).binding!!.colorBall.mainColor = color
                Unit
            }
            2 -> {
                if (value as Boolean) {
                    val activity = owner as AdBannerActivity
                    // The banner is created at most once; later true values leave the existing
                    // AdView alone, and false does nothing.
                    if (activity.adView == null) {
                        activity.adView = AdView(activity).also { it.descendantFocusability = 393216 }
                        // The layout listener is registered only together with a new AdView, so
                        // repeated true values add no further listeners.
                        activity.adContainer.viewTreeObserver
                            .addOnGlobalLayoutListener(GlobalLayoutHandler(kotlin.jvm.internal.Ref.IntRef(), activity, 5))
                    }
                }
                Unit
            }
            3 -> {
                val builder = value as DynamicLink.Builder
                builder.setLongLink((owner as DynamicLink).uri)
                Unit
            }
            4 -> {
/* kind 4: no caller; PreviewActivity has no controller/setProgress in this version
                val progress = value as Float
                (owner as PreviewActivity).controller!!.setProgress(progress)
*/
                Unit
            }
            5 -> {
/* kind 5: no caller; Compose animation internals (A.B_2, z.E_2, z.y_2)
                when ((owner as A.B_2).a) {
                    15 -> z.E_2.b
                    else -> z.y_2.b(A.e_2.j(700, 0, null, 6), 2)
                }
*/
                throw IllegalStateException("kind 5 is not used")
            }
            6 -> {
/* kind 6: no caller; Compose animation internals (A.B_2, z.D_2, z.y_2)
                when ((owner as A.B_2).a) {
                    14 -> z.D_2.b
                    else -> z.y_2.a(A.e_2.j(700, 0, null, 6), 2)
                }
*/
                throw IllegalStateException("kind 6 is not used")
            }
/* kind 7: no caller; app.effects.DisposeAction / app.host.EffectHost exist in no version here
            7 -> DisposeAction(owner as EffectHost, 4)
*/
            7 -> throw IllegalStateException("kind 7 is not used")
            8 -> {
                val activated = value as Boolean?
                Log.d("Knitting", "fetchAndActivate=====$activated======")
                val remoteConfig = owner as FirebaseRemoteConfig
                remoteConfig.getLong("banner_refresh_time")
                val firstDelay = remoteConfig.getLong("first_ad_delay_time")
                // getLong yields 0 for an unset key, so 0 is read as unset and replaced by 120;
                // for example, 45 stays 45. Negative values pass through unchanged.
                KnittingApp.firstLaunchBlockSeconds = if (firstDelay == 0L) 120L else firstDelay
                val interval = remoteConfig.getLong("interstitial_ad_interval")
                // As above, 0 falls back to 30.
                KnittingApp.adIntervalSeconds = if (interval == 0L) 30L else interval
                Unit
            }
            9 -> {
                val count = value as Int?
                val view = (owner as NavigationView).getHeaderView(0).findViewById<TextView>(2131296425)
                // A null count throws here, whereas kind 14 skips null.
                view.text = NavUiHelper.formatWithCommas(count!!)
                Unit
            }
            10 -> {
                val work = value as Work
                val dialog = owner as WorkListDialog
                val intent = Intent(dialog.context, KnittingActivity::class.java)
                intent.putExtra("imgPath", work.picPath)
                intent.putExtra("wid", work.wid)
                dialog.startActivity(intent)
                dialog.dismiss()
                Unit
            }
            11 -> {
/* kind 11: no caller; RewardDialog here has no binding/requiresAd/adBadge (another version)
                val adReady = value as Boolean
                val dialog = owner as RewardDialog
                // The button is enabled if the user is premium, an ad is ready, or the dialog
                // needs no ad. For example, a non-premium user with requiresAd set and no ad ready
                // gets a disabled button.
                val enabled = KnittingApp.isPremium || adReady || !dialog.requiresAd
                dialog.binding!!.actionButton.isEnabled = enabled
                if (enabled) {
                    // The badge is shown only when watching an ad is what unlocks the action.
                    if (dialog.requiresAd && !KnittingApp.isPremium) {
                        val badge = dialog.adBadge
                        if (badge != null) {
                            // Re-attach the badge so it is drawn exactly once on the button.
                            dialog.binding!!.actionButton.overlay?.remove(badge)
                            dialog.binding!!.actionButton.overlay?.add(badge)
                        }
                    }
                    dialog.binding!!.actionButton.setText(2131951699)
                } else {
                    dialog.binding!!.actionButton.setText(2131951661)
                }
*/
                Unit
            }
            12 -> {
/* kind 12: no caller; app.binding.TextBindingImpl exists in no version here
                val binding = owner as TextBindingImpl
                binding.flag = value as Boolean?
                synchronized(binding) {
                    binding.dirtyFlags = binding.dirtyFlags or 2L
                }
                binding.G(7)
                binding.g0()
*/
                Unit
            }
            13 -> {
/* kind 13: no caller; PictureListActivity here has no selectedCount/isBarHidden/bottomBar
                val hide = value as Boolean
                val activity = owner as PictureListActivity
                // The bar is shown when not hiding and something is selected. A bar that is
                // already hidden goes straight to GONE. Otherwise it slides down by its own height
                // over 200 ms.
                if (!hide && activity.selectedCount != 0) {
                    activity.binding.bottomBar.visibility = View.VISIBLE
                } else if (activity.isBarHidden) {
                    activity.binding.bottomBar.visibility = View.GONE
                } else {
                    val bar: View = activity.binding.bottomBar
                    val animator = ObjectAnimator.ofFloat(bar, "translationY", 0.0f, bar.height.toFloat())
                    animator.addListener(HideAnimatorListener(activity, 1))
                    animator.duration = 200L
                    animator.interpolator = DecelerateInterpolator()
                    animator.start()
                }
                // The bar counts as hidden whenever a hide is asked for or nothing is selected, so
                // the next hide skips the animation.
                activity.isBarHidden = hide || activity.selectedCount == 0
*/
                Unit
            }
            14 -> {
/* kind 14: no caller; app.ui.profile.ProfileFragment exists in no version here
                val count = value as Int?
                if (count != null) {
                    val binding = (owner as ProfileFragment).binding!!
                    val text = NavUiHelper.formatWithCommas(count)
                    binding.countText.text = text
                }
*/
                Unit
            }
            15 -> {
/* kind 15: no caller; HomeFragment.viewModel here is not a ViewModel with update(Long)
                val time = value as Long
                // Zero and negative times are ignored. The update runs on the IO dispatcher inside
                // the view model's scope, so clearing the view model cancels it.
                if (time > 0L) {
                    val viewModel = (owner as HomeFragment).viewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.update(time)
                    }
                }
*/
                Unit
            }
            16 -> {
                val isEmpty = (value as List<*>).isEmpty()
                val fragment = owner as MyWorkFragment
                if (isEmpty) {
                    fragment.binding!!.emptyView.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.emptyView.visibility = View.GONE
                }
                Unit
            }
            17 -> {
/* kind 17: no caller; Compose GraphicsLayerScope internals (n0.L_2, A.d_2)
                val scope = value as n0.L_2
                scope.d(((owner as A.d_2).d() as Number).toFloat())
                scope.b(scope.s.D() * 8)
*/
                Unit
            }
            // Returns a Boolean from an equality check, not Unit.
            18 -> (value as game.GameItem).key == (owner as Any?)
            19 -> {
                // Only positive values show the toast; 1 is Toast.LENGTH_LONG.
                if ((value as Int) > 0) {
                    Toast.makeText((owner as TransactionsDialog).activity, 2131951741, 1).show()
                }
                Unit
            }
            20 -> {
                (owner as TransactionAdapter).submitItems(value as List<*>)
                Unit
            }
            // Kind 21 (VideoExporter): MosaicDrawable.animateSelect hands over the drawable once the colour
            // is selected; the export's frames already go out through its frame listener.
            21 -> Unit
            else -> {
                // Every kind other than 0–20 lands here, negative ones included.
/* kind 4 / else (preview progress): app.preview.PreviewController exists in no version here
                val progress = value as Float
                (owner as PreviewController).setProgress(progress)
*/
                Unit
            }
        }
    }

}
