/*
 * Updates the settings screen from values pushed to it, acting as a function from one value to
 * Unit so it can serve as an observer callback. The account branch sets the name, starts a Coil
 * image load for the photo and shows the sync status. The subscription branch switches between the
 * transactions link and the subscription panel, and it works out the next payment date.
 */
package settings

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.model2.InviteInfo2
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.settings.SettingsFragment
import imageloading.ImageLoaders
import coil.request.ImageRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * kind 0 renders the account header from an InviteInfo2; any other value renders subscription
 * state from a (plan, start date) pair.
 */
class SettingsUiUpdater(
    private val view: View?,
    private val fragment: SettingsFragment,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            // Account header: name, picture and sync status
            0 -> {
                // A null value means no signed-in user, so the name falls back to the log_in text
                // and the picture to the account icon.
                val inviteInfo2 = obj as InviteInfo2?
                val imageView = view?.findViewById<ImageView>(R.id.imgAccountPicture)
                val tvUsername = view?.findViewById<TextView>(R.id.tv_username)
                val tvStatus = view?.findViewById<TextView>(R.id.tv_status)
                if (tvUsername != null) {
                    tvUsername.setText(
                        inviteInfo2?.name ?: fragment.getResources().getText(R.string.log_in)
                    )
                }
                // The same account icon is used as placeholder, error and fallback, so a null or
                // failing photoUrl still shows an icon.
                if (imageView != null) {
                    val url = inviteInfo2?.photoUrl
                    val loader = ImageLoaders.get(imageView.getContext())
                    val builder = ImageRequest.Builder(imageView.getContext())
                    builder.data(url)
                    builder.target(imageView)
                    builder.placeholder(R.drawable.ic_account_stroke_icon)
                    builder.error(R.drawable.ic_account_stroke_icon)
                    builder.fallback(R.drawable.ic_account_stroke_icon)
                    loader.enqueue(builder.build())
                }
                // The status text is set only when a user is present; it is not cleared here when
                // the value later becomes null.
                if (inviteInfo2 != null && tvStatus != null) {
                    tvStatus.setText(R.string.synchronizing)
                }
                return Unit
            }

            // Subscription state: plan name in the first value, start date in the second
            else -> {
                val frameBuffer = obj as Pair<*, *>?
                Log.d("Knitting", "SettingFragment===================" + frameBuffer?.first as String?)
                // A null pair or a null or empty plan name means no subscription, so only the
                // transactions link is shown.
                if (frameBuffer == null || (frameBuffer.first as CharSequence?).isNullOrEmpty()) {
                    view?.findViewById<View>(R.id.tvTransactions)?.setVisibility(View.VISIBLE)
                    view?.findViewById<View>(R.id.vgSubscription)?.setVisibility(View.GONE)
                } else {
                    view?.findViewById<View>(R.id.tvTransactions)?.setVisibility(View.GONE)
                    view?.findViewById<View>(R.id.vgSubscription)?.setVisibility(View.VISIBLE)
                    val calendar = Calendar.getInstance()
                    val invoke = frameBuffer.first as String
                    // The second value must be a Date, or this cast throws.
                    calendar.setTime(frameBuffer.second as Date)

                    // Field 2 is Calendar.MONTH and field 1 is Calendar.YEAR, so a monthly plan
                    // shows the start date plus one month and a yearly plan the start plus one
                    // year. Any other plan name adds nothing and leaves tvTitle unchanged, so the
                    // start date itself is shown.
                    if (invoke == "monthly") {
                        calendar.add(2, 1)
                        (view?.findViewById<View>(R.id.tvTitle) as TextView)
                            .setText(fragment.getString(R.string.renews))
                    } else if (invoke == "yearly") {
                        calendar.add(1, 1)
                        (view?.findViewById<View>(R.id.tvTitle) as TextView)
                            .setText(fragment.getString(R.string.expires))
                    }

                    // The date is formatted in the device's default locale as a four-digit year
                    // with two-digit month and day, then placed into the next_payment string.
                    val format =
                        SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())
                    (view?.findViewById<View>(R.id.tvSubName) as TextView).setText(
                        fragment.getString(
                            R.string.next_payment,
                            format
                        )
                    )
                }
                return Unit
            }
        }
    }
}
