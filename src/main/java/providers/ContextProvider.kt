package providers

import android.content.Context

/** Hands out the application context that it was created with. */
class ContextProvider(context: Context) {
    val context: Context = context.applicationContext ?: context
}
