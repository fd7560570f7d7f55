package invite

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.model2.InviteInfo

/**
 * The apps that can take a share, as share/invite list entries, and the invite send to one of them.
 */
object InviteSender {

    /** One entry per activity that accepts the intent: key/title = package, className/body = activity. */
    @JvmStatic
    fun queryShareTargets(context: Context, intent: Intent): ArrayList<InviteInfo> {
        val pm = context.packageManager
        val targets = ArrayList<InviteInfo>()
        for (info in pm.queryIntentActivities(intent, 0)) {
            val activity = info.activityInfo ?: continue
            targets.add(
                InviteInfo(
                    icon = info.loadIcon(pm),
                    key = activity.packageName,
                    label = info.loadLabel(pm).toString(),
                    className = activity.name,
                    title = activity.packageName,
                    body = activity.name,
                )
            )
        }
        return targets
    }

    @JvmStatic
    fun getShareTargets(context: Context, intent: Intent): ArrayList<InviteInfo> = queryShareTargets(context, intent)

    /** Sends the invite link as plain text to the given app (package, activity); a null link sends no text. */
    @JvmStatic
    fun send(activity: Activity, link: String?, packageName: String?, className: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        if (link != null) {
            intent.putExtra(Intent.EXTRA_TEXT, link)
        }
        if (packageName != null) {
            intent.setPackage(packageName)
            if (className != null) {
                intent.component = ComponentName(packageName, className)
            }
        }
        activity.startActivity(intent)
    }
}
