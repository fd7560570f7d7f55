package activity

import android.content.DialogInterface
import com.dradenex.ixvetix.KnittingApp

/** The exit dialog's quit button: closes the app's screens. */
class QuitClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        KnittingApp.instance?.currentActivity?.finishAffinity()
    }
}
