package app.ui.dialog

/** The daily sign-in dialog (9-day bean cycle) that the home menu opens. */
typealias DailySignDialog = BeansState
