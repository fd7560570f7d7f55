package app.auth.callback

import android.util.Log
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FailureHandler(private val kind:Int) : OnFailureListener {
    override fun onFailure(e:Exception) {
        // Codes 0 to 2 pick a reporter. Code 3, or any other value, drops the failure silently.
        when(kind){
            0-> LinkingSocialProviderResponseHandler.e(e)
            1-> Log.w("Knitting","getDynamicLink:onFailure", e)
            2-> FirebaseCrashlytics.a(e)
            3->{}
        }
    }

}
