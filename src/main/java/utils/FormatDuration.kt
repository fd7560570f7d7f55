package utils

import kotlin.time.Duration

/** "mm:ss", or "h:mm:ss" from one hour on. */
fun formatDuration(duration: Duration): String = duration.toComponents { hours, minutes, seconds, _ ->
    if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%02d:%02d".format(minutes, seconds)
}
