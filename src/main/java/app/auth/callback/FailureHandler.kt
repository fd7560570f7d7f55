package app.auth.callback

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class FailureHandler(private val kind:Int = 1) : OnFailureListener {
    override fun onFailure(e:Exception) {
        // Codes 0 to 2 pick a reporter. Code 3, or any other value, drops the failure silently.
        // Codes 0 and 2 went to FirebaseUI's internal linking handler and to Crashlytics, neither
        // of which is on the class path: they are logged.
        when(kind){
            0-> Log.w("Knitting","linkingSocialProvider:onFailure", e)
            1-> Log.w("Knitting","getDynamicLink:onFailure", e)
            2-> Log.w("Knitting","onFailure", e)
            3->{}
        }
    }

}
