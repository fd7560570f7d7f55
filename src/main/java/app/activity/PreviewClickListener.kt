/*
 * Click listener for two preview buttons chosen by kind. Kind 0 builds an image-picking chooser
 * through the activity's lazyHelper and launches it with the helper's result launcher. Any other
 * kind starts a video export: it reads the form, cancels the running controller and shows a
 * blocking progress dialog. It then hands the text, size, checkbox state, target file and dialog
 * to ExportVideoTask on the IO dispatcher.
 */
package app.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.dradenex.ixvetix.activity.PreviewActivity
import preview.ExportVideoTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class PreviewClickListener(
    val activity: PreviewActivity,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val title = activity.getString(2131951761)
                val multiIntentHelper = activity.lazyHelper
                multiIntentHelper.tertiary = title
                val intents = ArrayList<Parcelable>()
                val context: Context = multiIntentHelper.primary as PreviewActivity
                val packageManager = context.packageManager
                val packageName = context.packageName
                // The camera permission is only queried when the manifest requests it.
                try {
                    // The PackageInfoFlags overload exists only from API 33, so older levels use
                    // the int-flag call with the same value.
                    val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                        context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(4096L))
                    } else {
                        context.packageManager.getPackageInfo(packageName, 4096)
                    }
                    val requestedPermissions = packageInfo.requestedPermissions
                    if (requestedPermissions != null &&
                        requestedPermissions.any { it != null && it.equals("android.permission.CAMERA", ignoreCase = true) }
                    ) {
                        context.checkSelfPermission("android.permission.CAMERA")
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                // GET_CONTENT handlers are preferred, and PICK handlers are queried only when none
                // are found.
                val queryImageIntents = multiIntentHelper.queryImageIntents(packageManager, "android.intent.action.GET_CONTENT")
                intents.addAll(
                    if (queryImageIntents.isEmpty()) {
                        multiIntentHelper.queryImageIntents(packageManager, "android.intent.action.PICK")
                    } else {
                        queryImageIntents
                    }
                )
                val intent: Intent
                // With no handlers a bare Intent is wrapped. Otherwise the wrapped intent picks
                // images from external storage, and its PICK action replaces the CHOOSER action
                // given to the constructor.
                if (intents.isEmpty()) {
                    intent = Intent()
                } else {
                    intent = Intent("android.intent.action.CHOOSER", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.action = "android.intent.action.PICK"
                    intent.type = "image/*"
                }
                // The chooser uses the title stored in tertiary and lists the queried intents as
                // initial entries. The helper's extra must be an Intent launcher, or the cast
                // throws.
                val createChooser = Intent.createChooser(intent, multiIntentHelper.tertiary as String)
                createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", intents.toTypedArray())
                @Suppress("UNCHECKED_CAST")
                (multiIntentHelper.extra as ActivityResultLauncher<Intent>).launch(createChooser)
            }
            else -> {
                // Form state is read before the controller is cancelled; the radio ids map to
                // options exactly as in the preview check listener.
                val text = activity.binding.textInput.text.toString()
                val option = when (activity.binding.radioGroup.checkedRadioButtonId) {
                    2131297309 -> 1
                    2131297310 -> 2
                    else -> 3
                }
                val isChecked = activity.binding.checkBox.isChecked
                val file = File(activity.cacheDir, "tmp.mp4")
                val controller = activity.controller
                if (controller != null) {
                    controller.cancelled = true
                }
                // The horizontal dialog (style 1) runs from 0 to 100 and cannot be dismissed by
                // back or outside touches. A null number format hides the "x/y" counter.
                val progressDialog = ProgressDialog(activity)
                progressDialog.setProgressStyle(1)
                progressDialog.setMessage(activity.getString(2131952758))
                progressDialog.max = 100
                progressDialog.setCancelable(false)
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.setProgressNumberFormat(null)
                progressDialog.show()
                // IntRef boxes hold width and height for ExportVideoTask. Both start at 720, so
                // option 1 exports 720x720.
                val width = Ref.IntRef()
                width.element = 720
                val height = Ref.IntRef()
                height.element = 720
                // Option 2 is portrait, option 3 is landscape, option 1 stays square.
                if (option != 2) {
                    if (option == 3) {
                        width.element = 1280
                        height.element = 720
                    }
                } else {
                    width.element = 720
                    height.element = 1280
                }
                // The export runs on the IO dispatcher within the activity's lifecycle scope, with
                // tmp.mp4 in the cache directory as its target file.
                activity.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = ExportVideoTask(text, activity, width, height, isChecked, file, progressDialog),
                )
            }
        }
    }
}
