package work

import android.content.Context

/** Holds the application context for the shared TaggedDelegate2 (StitchUtils.getInstance). */
class ContextHolder(val context: Context)
