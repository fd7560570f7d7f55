package app.render

/* imports used only by the disabled kinds below (obfuscated Compose/Coil/other library internals)
import A.A0_2
import C9.d_2
import C9.e_2
import T.Y_2
import T.b0_2
import Y2.o_2
*/
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
/* imports used only by disabled kinds 7 and 8 (obfuscated lifecycle internals)
import androidx.lifecycle.B_2
import androidx.lifecycle.f0_2
*/
import app.brush.GalleryAdapter
import app.brush.WorkClickHandler
import app.canvas.layers.DrawableTarget
/* imports used only by disabled kinds 8, 10 and else (classes in no version here)
import app.compose.LifecycleStateObserver
import app.gallery.UserPictureAdapter
import app.gallery.UserPictureMenuAction
import app.image.ImageLoaderProvider
*/
import app.model2.InviteInfo2
/* imports used only by disabled kind 9 (app.sync exists in no version here)
import app.sync.SnapshotConsumer
import app.sync.SnapshotTask
*/
import com.dradenex.ixvetix.HomeActivity
import com.dradenex.ixvetix.Inviter
import com.dradenex.ixvetix.KnittingActivity
/* import used only by disabled kind 7
import com.dradenex.ixvetix.KnownInviteeTask
*/
import com.dradenex.ixvetix.MainViewModel
/* import used only by disabled kind 7
import com.dradenex.ixvetix.NewInviteeTask
*/
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.activity.PreviewActivity
import com.dradenex.ixvetix.activity.ShareActivity
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.gallery.UserPicturesFragment
import com.dradenex.ixvetix.ui.mywork.MyWorkFragment
import com.dradenex.pixelart.activities.canvas.CanvasActivity
import com.dradenex.pixelart.customviews.drawingview.DrawingView
import com.dradenex.pixelart.fragments.PixelArtworkListFragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import kotlin.jvm.internal.Ref
/* imports used only by disabled kinds 3 and 9 (obfuscated library internals)
import n0.J_2
import t9.a0_2
*/

/**
 * One callable whose behaviour is chosen by kind. The types that target, payload and p1 must have
 * depend on kind, and a mismatch throws ClassCastException at the cast.
 */
class ActionDispatcher(val kind: Int, val target: Any?, val payload: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
/* kind 0: no caller; obfuscated library internals (C9.e_2, C9.d_2)
                (target as e_2).f((payload as d_2).b)
                return Unit
*/
                return Unit
            }
            1 -> {
                // Runs on each new list. The click handlers are reassigned every time, not only on
                // the first emission.
                val works = p1 as List<*>
                val fragment = target as PixelArtworkListFragment
                if (works.isEmpty()) {
                    // binding must be non-null when the list arrives, or the !! throws.
                    fragment.binding!!.emptyView.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.emptyView.visibility = View.GONE
                }
                val adapter = payload as GalleryAdapter
                adapter.submitList(works as List<Any>)
                adapter.itemMoreClick = WorkClickHandler(fragment, 1)
                adapter.itemClick = WorkClickHandler(fragment, 0)
                return Unit
            }
            2 -> {
/* kind 2: only TextStyleState creates it, itself re-typed Compose internals that do not compile; Q.L_2/Q7.d_2 are Compose internals
                val color = p1 as Q.L_2
                @Suppress("UNCHECKED_CAST")
                return (target as (Any?, Any?) -> Any?).invoke(payload as Q7.d_2, color) as Q.L_2
*/
                throw IllegalStateException("kind 2 is not used")
            }
            3 -> {
/* kind 3: no caller; Compose GraphicsLayerScope internals (n0.L_2, T.Y_2, m0.b_2)
                val layerScope = p1 as n0.L_2
                val offset = target as Y_2
                // Each axis gets the offset negated and then multiplied by the same g() factor.
                // For example, an offset of 10 with g() of 2 passes -20.
                val offsetX = -m0.b_2.e(b5.i_2.a(offset))
                val scale = payload as b0_2
                layerScope.i(scale.g() * offsetX)
                val offsetY = -m0.b_2.f((offset.value as m0.b_2).a)
                layerScope.l(scale.g() * offsetY)
                layerScope.e(scale.g())
                layerScope.f(scale.g())
                layerScope.h(J_2.h(0.0f, 0.0f))
                return Unit
*/
                return Unit
            }
            4 -> {
/* kind 4: no caller (the invite screen uses app.game.tasks.ActionDispatcher); Coil internals (Y2.a_2, i3.h_2)
                // A null inviteInfo still renders, with the unknown-name text and the default
                // portrait. A null view does nothing.
                val inviteInfo = p1 as InviteInfo2?
                val view = target as View?
                val ivPortrait = view?.findViewById<ImageView>(R.id.iv_portrait)
                val tvName = view?.findViewById<TextView>(R.id.tv_name)
                val tvPhone = view?.findViewById<TextView>(R.id.tv_phone)
                if (tvName != null) {
                    val name: CharSequence = inviteInfo?.name
                        ?: (payload as HomeActivity).resources.getText(R.string.unknown)
                    tvName.text = name
                }
                if (ivPortrait != null) {
                    val image = inviteInfo?.avatarUrl
                    val loader = Y2.a_2.a(ivPortrait.context)
                    val builder = i3.h_2(ivPortrait.context)
                    builder.c = image
                    builder.d(ivPortrait)
                    // The same default portrait is set in all three image slots, so every fallback
                    // case shows it.
                    builder.r = R.drawable.default_portrait
                    builder.s = R.drawable.default_portrait
                    builder.t = R.drawable.default_portrait
                    val request = builder.a()
                    (loader as o_2).b(request)
                }
                // The phone line is filled only when invite info is present. Otherwise it keeps
                // whatever text it had.
                if (inviteInfo != null && tvPhone != null) {
                    tvPhone.setText(R.string.inviter_description)
                }
                return Unit
*/
                return Unit
            }
            5 -> {
                val which = p1 as Int
                val activity = target as KnittingActivity
                val work = payload as Work
                // Choice 0 opens sharing, and any other value opens the preview. wid must be
                // non-null, or the !! throws.
                if (which == 0) {
                    val wid = work.wid!!
                    Intent(activity, ShareActivity::class.java).run {
                        putExtra("wid", wid)
                        activity.startActivity(this)
                    }
                } else {
                    val wid = work.wid!!
                    Intent(activity, PreviewActivity::class.java).run {
                        putExtra("wid", wid)
                        activity.startActivity(this)
                    }
                }
                return Unit
            }
            6 -> {
                val which = p1 as Int
                val activity = target as KnittingActivity
                val work = payload as Ref.ObjectRef<*>
                if (which == 0) {
                    // The work is read from the reference when the choice is made, so it reflects
                    // the latest assignment. If no work is present, -1 is sent as the wid.
                    val wid = (work.element as Work?)?.wid ?: -1
                    Intent(activity, ShareActivity::class.java).run {
                        putExtra("wid", wid)
                        activity.startActivity(this)
                    }
                } else {
                    val wid = (work.element as Work?)?.wid ?: -1
                    Intent(activity, PreviewActivity::class.java).run {
                        putExtra("wid", wid)
                        activity.startActivity(this)
                    }
                }
                return Unit
            }
            7 -> {
/* kind 7: no caller; MainViewModel.database is private here, NewInviteeTask/KnownInviteeTask exist in no version here, t9/A9/f0_2 internals
                val invitee = (p1 as DataSnapshot).value
                val inviteInfo = target as InviteInfo2
                val mainVM = payload as MainViewModel
                // A null snapshot value means no record was read, so this branch treats the user
                // as a new invitee.
                if (invitee == null) {
                    var name = inviteInfo.name
                    if (TextUtils.isEmpty(name)) {
                        // An empty name is stored as "_" both under invitee and under the
                        // inviter's invited list.
                        name = "_"
                    }
                    val inviteeRef = mainVM.database.child("mgm").child("invitee")
                    val uid = inviteInfo.uid
                    inviteeRef.child(uid).setValue(name)
                    val inviterLiveData = mainVM.inviterLiveData
                    // The inviter links are written only when an inviter is loaded and its uid is
                    // non-empty. Otherwise only the invitee entry is written.
                    if (inviterLiveData.d() != null) {
                        if (!TextUtils.isEmpty((inviterLiveData.d() as Inviter).uid)) {
                            val database = mainVM.database
                            database.child("mgm").child((inviterLiveData.d() as Inviter).uid)
                                .child("invited").child(uid).setValue(name)
                            database.child("mgm").child("invitee_inviter").child(uid)
                                .setValue((inviterLiveData.d() as Inviter).uid)
                        }
                    }
                    // Both branches launch in the view model's scope. They differ only in which
                    // task runs.
                    t9.D_2.z(f0_2.l(mainVM), A9.d_2.c, null, NewInviteeTask(mainVM, inviteInfo, null), 2)
                } else {
                    t9.D_2.z(f0_2.l(mainVM), A9.d_2.c, null, KnownInviteeTask(mainVM, inviteInfo, null), 2)
                }
                return Unit
*/
                return Unit
            }
            8 -> {
/* kind 8: no caller; Compose lifecycle internals (T.Y_2, A.A0_2), app.compose.LifecycleStateObserver exists in no version here
                val lifecycleOwnerState = target as Y_2
                val lifecycleOwner = lifecycleOwnerState.value as B_2
                val lifecycle = lifecycleOwner.lifecycle
                val observer = LifecycleStateObserver(payload as Y_2, 0)
                // The observer is added as soon as this runs. The returned object keeps the
                // lifecycle and observer together for whoever receives it.
                lifecycle.a(observer)
                return A0_2(9, lifecycle, observer)
*/
                throw IllegalStateException("kind 8 is not used")
            }
            9 -> {
/* kind 9: no caller; app.sync.SnapshotTask/SnapshotConsumer exist in no version here
                val snapshot = p1 as DataSnapshot
                t9.D_2.z(
                    a0_2.a, A9.d_2.c, null,
                    SnapshotTask(snapshot, target as i9.a_2, payload as SnapshotConsumer, null), 2
                )
                return Unit
*/
                return Unit
            }
            10 -> {
/* kind 10: only GlobalLayoutHandler kind 3 creates it, which has no caller; UserPictureAdapter/UserPictureMenuAction exist in no version here
                val ugcs = p1 as List<*>
                val fragment = target as UserPicturesFragment
                if (ugcs.isEmpty()) {
                    fragment.binding!!.emptyView.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.emptyView.visibility = View.GONE
                }
                val adapter = payload as UserPictureAdapter
                adapter.submit(ugcs)
                adapter.secondary = UserPictureMenuAction(fragment)
                // The list that was just submitted is captured, so a click resolves against the
                // same list the adapter shows.
                adapter.primary = ListItemAction(1, fragment, ugcs)
                return Unit
*/
                return Unit
            }
            11 -> {
                val works = p1 as List<*>
                val adapter = target as GalleryAdapter
                adapter.submitList(works as List<Any>)
                val fragment = payload as MyWorkFragment
                adapter.itemClick = ListItemAction(2, works, fragment)
                // The more action opens the work popup menu through ListenerDispatcher kind 5.
                adapter.itemMoreClick = ListenerDispatcher(fragment, 5)
                return Unit
            }
            12 -> {
/* kind 12: no caller; Compose GraphicsLayerScope internals (n0.L_2, A.d_2, A.o_2)
                val layerScope = p1 as n0.L_2
                layerScope.d(((target as A.d_2).d() as Number).toFloat())
                layerScope.a(((payload as A.o_2).b.value as Number).toFloat())
                return Unit
*/
                return Unit
            }
            13 -> {
/* kind 13: no caller; obfuscated library internals (u9.d_2, l7.b_2)
                (target as u9.d_2).c.removeCallbacks(payload as l7.b_2)
                return Unit
*/
                return Unit
            }
            else -> {
/* else: no caller (ListenerDispatcher else has none); Coil internals (i3.h_2, Y2.o_2) and app.image.ImageLoaderProvider exist in no version here
                @Suppress("UNCHECKED_CAST")
                val imageRef = target as Ref.ObjectRef<Any?>
                val imgUri = p1 as Uri?
                if (imgUri != null) {
                    try {
                        (imageRef.element as i3.m_2?)?.a()
                        val isFireStorageUrl = imgUri.toString().startsWith("gs://", ignoreCase = true)
                        val activity = payload as CanvasActivity
                        if (isFireStorageUrl) {
                            val storageRef = Firebase.storage.reference.child(imgUri.toString().substring(5))
                            val loader = ImageLoaderProvider.get(activity)
                            val builder = i3.h_2(activity)
                            builder.c = storageRef
                            builder.f = Bitmap.Config.ARGB_8888
                            val enabled = i3.b_2.ENABLED
                            builder.n = enabled
                            builder.o = enabled
                            builder.p = enabled
                            // Both loading paths request 480 by 480 in ARGB_8888, the same size
                            // the colour path draws.
                            builder.c(480, 480)
                            builder.l = false
                            builder.d = DrawableTarget(activity, 1)
                            builder.v = null
                            builder.w = null
                            builder.x = null
                            val request = builder.a()
                            imageRef.element = (loader as o_2).b(request)
                            return Unit
                        }
                        if (!imgUri.toString().startsWith("colors://", ignoreCase = true)) {
                            if (!imgUri.toString().startsWith("color://", ignoreCase = true)) {
                                val builder = i3.h_2(activity)
                                builder.c = imgUri
                                builder.c(480, 480)
                                builder.f = Bitmap.Config.ARGB_8888
                                builder.l = false
                                builder.d = DrawableTarget(activity, 0)
                                builder.v = null
                                builder.w = null
                                builder.x = null
                                val request = builder.a()
                                imageRef.element = (Y2.a_2.a(activity) as o_2).b(request)
                                return Unit
                            }
                        }
                        // colour uris are drawn straight into a bitmap instead of being loaded
                        val bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        val color: Drawable? = Picture(0, imgUri.toString()).colorDrawable
                        // If no drawable is produced, the bitmap stays fully transparent and is
                        // still selected.
                        color?.setBounds(0, 0, 480, 480)
                        color?.draw(canvas)
                        (activity.getBinding().drawingView as DrawingView).setSelectedObj(bitmap)
                        // Only the colour path clears the preview and sets the flag here. The
                        // loading paths leave that to their targets.
                        activity.getViewModel().previewLiveData.k(null)
                        activity.getViewModel().flagLiveData.k(true)
                        return Unit
                    } catch (e: Exception) {
                        // Failures are logged and swallowed, so the caller always gets Unit. A
                        // null uri does nothing.
                        Log.e("Knitting", e.message, e)
                    }
                }
*/
                return Unit
            }
        }
    }
}
