/*
 * Holds a nullable name together with a WorkManager Data progress value.
 */
package app.ui

import androidx.work.Data

class ProgressItem (
    val name: String?,
    val progress: Data
)
