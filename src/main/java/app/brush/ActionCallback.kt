/*
 * Bundles several unrelated callbacks into one callable, with `selector` choosing the case and
 * `first`, `second` and `third` holding the objects that case casts to the types it needs. Case 0
 * hands an observed list to a list adapter. Case 1 fills in a dynamic-link builder. Case 2
 * launches either a progress-update coroutine or a share coroutine, depending on a progress
 * fraction. Any other selector switches views from a nullable type/date pair, updates
 * `KnittingApp.isVip` and stores it.
 */
package app.brush

import android.app.ProgressDialog
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.activity.ProgressUpdateCoroutine
import app.activity.ShareVideoCoroutine
import app.sharing.SchemeLambdaDispatcher
import app.util.AppHelper
import com.dradenex.ixvetix.HomeActivity
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.activity.InviteActivity
import com.dradenex.ixvetix.activity.PreviewActivity
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import palette.ItemListAdapter
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The meaning of each captured field depends on `selector`, and the casts are unchecked, so a
 * mismatched type fails with ClassCastException only when invoked.
 */
class ActionCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val selector: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // selector picks which callback this instance stands for
        when (selector) {
            0 -> {
                val pixels = p1 as List<Any>
                Log.d(
                    "Knitting",
                    "paletteList.observe========" +
                            "${pixels.size}" +
                            "====${(first as ViewPager2).currentItem}" +
                            "====${(second as ToolPagerFragment).viewModel.selectedIndex}"
                )
                // The pager and the fragment are passed on to IconDescriptions along with the
                // list; the log above reads the same values without changing anything.
                val vp = first as ViewPager2
                (third as ItemListAdapter)
                    .submitList(pixels, IconDescriptions(vp, second as ToolPagerFragment, 0))
                return Unit
            }
            1 -> {
                (p1 as DynamicLink.Builder).let {
                    // A null uid or name still ends up in the link as the text "null" through
                    // string templating; a name such as "a b" is form-encoded to "a+b".
                    val uid = first as String?
                    it.setLink(Uri.parse("https://www.app-host.example/?uid=$uid&name=${second?.let { n -> URLEncoder.encode(n as String, "utf-8") }}"))
                    it.setDomainUriPrefix("https://YOUR_DOMAIN_PREFIX.app.goo.gl")
                    // Each parameter builder is passed to a SchemeLambdaDispatcher built with a
                    // different number before `build()`, and the Android package is taken from the
                    // InviteActivity.
                    it.setAndroidParameters(DynamicLink.AndroidParameters.Builder((third as InviteActivity).packageName).also { b -> SchemeLambdaDispatcher(18).invoke(b) }.build())
                    it.setGoogleAnalyticsParameters(DynamicLink.GoogleAnalyticsParameters.Builder().also { b -> SchemeLambdaDispatcher(19).invoke(b) }.build())
                    it.setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().also { b -> SchemeLambdaDispatcher(20).invoke(b) }.build())
                }
                return Unit
            }
            2 -> {
                // Any value below 1f counts as still running, for example 0.4, and goes to the
                // progress coroutine; 1f or more goes to the share coroutine.
                val inProgress: Boolean = (p1 as Float) < 1f

                // Both coroutines run on the main dispatcher inside the activity's lifecycleScope,
                // so they are cancelled once that lifecycle is destroyed.
                if (inProgress) {
                    (first as PreviewActivity).lifecycleScope.launch(
                        Dispatchers.Main,
                        block = ProgressUpdateCoroutine(
                            second as ProgressDialog,
                            p1 as Float,
                            null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    (first as PreviewActivity).lifecycleScope.launch(
                        Dispatchers.Main,
                        block = ShareVideoCoroutine(
                            second as ProgressDialog,
                            first as PreviewActivity,
                            third as File?,
                            null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }
            else -> {
                // A null pair only refreshes visibility from the current VIP flag. A pair whose
                // first element is empty clears the flag. Otherwise its first element is a plan
                // type and its second a start date.
                val pair = p1 as Pair<*, *>?
                val form = first as View?
                when {
                    // The form and the view with the fixed id always get opposite visibilities, so
                    // exactly one of them is shown.
                    pair == null -> {
                        form?.visibility = if (KnittingApp.isVip) View.GONE else View.VISIBLE
                        (second as View?)
                            ?.findViewById<View>(2131296613)
                            ?.visibility = if (!KnittingApp.isVip) View.GONE else View.VISIBLE
                    }
                    (pair.first as CharSequence?).isNullOrEmpty() -> {
                        form?.visibility = View.VISIBLE
                        (second as View?)
                            ?.findViewById<View>(2131296613)
                            ?.visibility = View.GONE
                        KnittingApp.isVip = false
                    }
                    else -> {
                        form?.visibility = View.GONE
                        (second as View?)
                            ?.findViewById<View>(2131296613)
                            ?.visibility = View.VISIBLE
                        // The date shown is the start date moved forward by one plan period.
                        val calendar = Calendar.getInstance()
                        val type = pair.first as String?
                        calendar.time = pair.second as Date
                        val isTypeOneMonth = type == "monthly"
                        val context = third as HomeActivity
                        // A type other than "monthly" or "yearly" leaves the calendar and the
                        // label untouched, so the start date itself is displayed.
                        if (isTypeOneMonth) {
                            // Calendar clamps month overflow, so a start on the 31st lands on the
                            // last day of a shorter following month.
                            calendar.add(Calendar.MONTH, 1)
                            (second as View?)
                                ?.findViewById<TextView>(2131297414)
                                ?.text = context.getString(2131952312)
                        } else if (type == "yearly") {
                            calendar.add(Calendar.YEAR, 1)
                            (second as View?)
                                ?.findViewById<TextView>(2131297414)
                                ?.text = context.getString(2131952771)
                        }
                        // The pattern is formatted with the default locale and time zone.
                        val format = SimpleDateFormat("yyyy-MM-dd")
                            .format(calendar.time)
                        (second as View?)
                            ?.findViewById<TextView>(2131297321)
                            ?.text = context.getString(2131952483, format)
                        KnittingApp.isVip = true
                    }
                }
                // Only a non-null pair writes the flag to storage; the null case just reflects the
                // value already held.
                if (pair != null) {
                    AppHelper.putBoolean("VIP", KnittingApp.isVip)
                }
                return Unit
            }
        }
    }
}
