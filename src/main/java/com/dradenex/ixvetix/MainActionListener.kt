package com.dradenex.ixvetix

import android.content.DialogInterface

/** The classic home's inviter dialog: its button ([kind] 2) starts sign-in, which claims the reward. */
class MainActionListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startSignIn()
    }
}
