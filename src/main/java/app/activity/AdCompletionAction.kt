package app.activity

/** The MyWork screen's name for the activity full-screen ad callback (kind 5 = MyWorkActivity). */
typealias AdCompletionAction = FullScreenAdCallback
