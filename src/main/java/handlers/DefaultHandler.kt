package handlers

import android.os.Handler
import android.os.Looper

/** A handler on the main thread; [what] is the message code it was registered with. */
class DefaultHandler(val what: Int) : Handler(Looper.getMainLooper())
