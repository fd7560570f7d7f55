package dialogs

/** The appcompat alert dialog, under the name the release build gave it. */
typealias AlertDialog2 = androidx.appcompat.app.AlertDialog
