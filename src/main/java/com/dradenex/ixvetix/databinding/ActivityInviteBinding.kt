/*
 * Gives typed access to the four required views of activity_invite. The inflate overloads create
 * the layout and pass its root to bind. bind looks up each child in turn and either returns a
 * binding holding all of them or throws, naming the first one it could not find. getRoot returns
 * the same LinearLayout that bind received.
 */
package com.dradenex.ixvetix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradenex.ixvetix.R

/**
 * View binding of activity_invite: toolbar, the invitation text, the copy-link button and the
 * row revealed once the link has been copied.
 */
class ActivityInviteBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val inviteDesc: TextView,
    @JvmField val copyLink: View,
    @JvmField val linkLayout: LinearLayout
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityInviteBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityInviteBinding {
            val root = inflater.inflate(R.layout.activity_invite, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityInviteBinding {
            // id tracks the lookup in progress, so whichever of toolbar, invite_desc, copy_link or
            // link_layout is missing first ends up in the exception's resource name.
            var id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, id)
            if (toolbar != null) {
                id = R.id.invite_desc
                val inviteDesc = ViewBindings.findChildViewById<TextView>(rootView, id)
                if (inviteDesc != null) {
                    id = R.id.copy_link
                    val copyLink = ViewBindings.findChildViewById<View>(rootView, id)
                    if (copyLink != null) {
                        id = R.id.link_layout
                        val linkLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                        if (linkLayout != null) {
                            // copyLink is kept as a plain View, so any view type may carry that
                            // id; the root must be a LinearLayout or this cast throws.
                            return ActivityInviteBinding(rootView as LinearLayout, toolbar, inviteDesc, copyLink, linkLayout)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
