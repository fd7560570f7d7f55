package app.flow

/** Message helpers of the data-binding mapper. */
object LayoutModifiers {
    /** [message] followed by [value], as in "The tag for x is invalid. Received: layout/y_0". */
    @JvmStatic
    fun concat(value: Any?, message: String): String = message + value
}
