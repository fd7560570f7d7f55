/*
 * Fills the navigation drawer header from the value passed to invoke, and kind decides how that
 * value is read. Kind 0 treats it as a pair whose first element is the VIP name. It shows or hides
 * the VIP badge, updates the global KnittingApp.isVip flag, and saves VIP status on the IO
 * dispatcher. Any other kind treats the value as user info and sets the header's name, avatar and
 * click listeners.
 */
package com.dradenex.ixvetix

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model2.InviteInfo2

class NavHeaderCallback(val navView: NavigationView, val activity: MainActivity, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(kind) {
            0->{
                val vipStatus = p1 as Pair<*, *>?
                Log.d("Knitting", "SettingFragment===================${vipStatus?.first as String?}")
                // With no pair, the badge follows the current global flag and nothing is saved.
                if (vipStatus == null) {
                    navView.getHeaderView(0).findViewById<ImageView>(R.id.ivVip).visibility = if(!KnittingApp.isVip) View.GONE else View.VISIBLE
                } else {
                    // A null or empty name counts as not VIP. For example, a pair ("", x) hides
                    // the badge and sets the flag to false.
                    val vipName = vipStatus.first as CharSequence?
                    if (!vipName.isNullOrEmpty()) {
                        navView.getHeaderView(0).findViewById<ImageView>(R.id.ivVip).visibility = View.VISIBLE
                        KnittingApp.isVip = true
                    } else {
                        navView.getHeaderView(0).findViewById<ImageView>(R.id.ivVip).visibility = View.GONE
                        KnittingApp.isVip = false
                    }
                }

                if(vipStatus!=null) {
                    // Runs in the activity's lifecycleScope, so the save is cancelled if the
                    // activity is destroyed first.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        activity.saveVipStatus()
                    }
                }

            }

            else->{
                val inviteInfo2 = p1 as InviteInfo2?
                val imageView = navView.getHeaderView(0).findViewById<ImageView>(R.id.iconImage)
                var textView = navView.getHeaderView(0).findViewById<TextView>(R.id.name)
                // Without user info, the name falls back to the account_name string resource.
                textView.text = inviteInfo2?.name?: activity.resources.getText(R.string.account_name)
                // A null URL shows the fallback drawable and a failed load shows the error
                // drawable, so the account icon appears whenever no avatar loads.
                imageView.load(inviteInfo2?.avatarUrl) {
                    placeholder(R.drawable.account)
                    error(R.drawable.account)
                    fallback(R.drawable.account)
                }
                // Taps start sign-in only while nobody is signed in (no user info).
                textView.setOnClickListener(ActivityClickListener(inviteInfo2, activity, 0))
                // The image gets the same listener type as the name, with kind 1 instead of 0.
                imageView.setOnClickListener(ActivityClickListener(inviteInfo2, activity, 1))
            }
        }
    }

}
