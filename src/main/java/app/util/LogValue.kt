package app.util

import android.util.Log

/** Debug log of a value after its label, e.g. "mainViewWidth===============1080". */
fun logValue(value: Any?, label: String, tag: String) {
    Log.d(tag, label + value)
}
