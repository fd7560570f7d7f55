package alert

/** The appcompat alert-dialog builder, under the name the release build gave it. */
typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
