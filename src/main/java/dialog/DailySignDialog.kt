package dialog

/** The daily sign-in dialog (9-day bean cycle) that the menu opens. */
typealias DailySignDialog = app.ui.dialog.BeansState
