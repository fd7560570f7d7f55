package com.dradenex.ixvetix.ui.dialog

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * View binding of dialog_switch_ui_style: the new-style and the classic-style cards. The card
 * listeners know them as primary/secondary, the OK button as newStyleCard.
 */
class DialogSwitchUiStyleBinding(
    private val rootView: LinearLayout,
    @JvmField val newUiCard: MaterialCardView,
    @JvmField val oldUiCard: MaterialCardView
) : ViewBinding {

    val primary: MaterialCardView get() = newUiCard
    val secondary: MaterialCardView get() = oldUiCard
    val newStyleCard: MaterialCardView get() = newUiCard

    override fun getRoot(): LinearLayout = rootView
}
