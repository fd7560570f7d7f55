package app.ui

import jobs.JobData

/**
 * Pairs an optional name with the job data for its progress.
 */
class ProgressItem (
    val name: String?,
    val progress: JobData
)
