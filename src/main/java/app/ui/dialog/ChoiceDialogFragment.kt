package app.ui.dialog

import androidx.fragment.app.DialogFragment

/** A dialog whose two buttons (DialogButtonListener 0 and 1) report choice 0 or 1 to [onChoice] and dismiss it. */
abstract class ChoiceDialogFragment(@JvmField val onChoice: (Int) -> Unit) : DialogFragment()
