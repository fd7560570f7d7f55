/*
 * Runs the invitation screen: it makes sure a user is signed in, then gets or builds that user's
 * Firebase Dynamic Link and lets it be copied or shared. If no one is signed in, onCreate starts
 * the FirebaseUI sign-in flow, and authLauncher's result calls initInviteLink. If someone is
 * signed in, the stored link is looked up through InviteViewModel and initInviteLink runs only
 * when none is found. initInviteLink shortens a long link carrying the uid and display name, then
 * handles the result by whether the user is anonymous or new. The inviteLink field is shared
 * state, written by these paths and read by copyShareUrl.
 */
package com.dradenex.ixvetix.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.activity.viewModels
import app.activity.MultiModeActivity
import app.activity.DynamicLinkCallback
import app.activity.FailureHandler
import app.activity.InviteClickListener
import app.activity.InviteShareIntentTask
import androidx.lifecycle.lifecycleScope
import com.dradenex.ixvetix.BuildConfig
import com.dradenex.ixvetix.Constants
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.dao.FirebaseInviteLink
import com.dradenex.ixvetix.databinding.ActivityInviteBinding
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class InviteActivity : MultiModeActivity(0), DialogInterface.OnKeyListener, View.OnClickListener {
    lateinit var binding: ActivityInviteBinding
    /**
     * Null until the stored lookup or a short-link callback fills it, so copying before then puts
     * null text on the clipboard.
     */
    @JvmField var inviteLink: String? = null
    /** The link stored for the signed-in user (InviteUserLoader); null when none is stored. */
    @JvmField var inviteCode: String? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics

    val viewModel: InviteViewModel by viewModels()

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_anim, R.anim.render_down_bottom)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.render_up_bottom, R.anim.no_anim_exit)
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics

        binding = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setTitle(R.string.str_share)

        viewModel.apply {
            // The empty observer keeps the LiveData active; asLiveData collects the underlying
            // flow only while it has an active observer.
            gameState.observe(this@InviteActivity) { }
        }

        // The user check runs on IO, but the launcher is started on Main because activity result
        // launches belong on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            if (FirebaseAuth.getInstance().currentUser == null) {
                withContext(Dispatchers.Main) {
                    authLauncher.launch(AuthUI.getInstance().createSignInIntentBuilder().build())
                }
            }
        }

        binding.copyLink.setOnClickListener {
            copyShareUrl()
        }

        // The two numbers fill the invite_desc format placeholders in order.
        binding.inviteDesc.text = String.format(
            getString(R.string.invite_desc), 500, 200
        )
        // Runs only when a user is already signed in; otherwise the link arrives later through
        // authLauncher's result.
        FirebaseAuth.getInstance().currentUser?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                // The DAO query runs on IO, then the code switches to Main because initInviteLink
                // creates and shows a dialog.
                val savedLink = viewModel.getInviteLink(it.uid)
                withContext(Dispatchers.Main) {
                    if (savedLink == null) {
                        // newUser is false here, so a non-anonymous user goes to the
                        // DynamicLinkCallback branch and an anonymous user goes to the anonymous
                        // branch.
                        initInviteLink(it, it.isAnonymous, false)
                    } else {
                        inviteLink = savedLink.inviteLink
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.invite, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            // Signed out: the sign-in prompt; signed in: the link is shared (made first if needed).
            R.id.menu_share -> InviteClickListener(this, 0).onClick(null)
        }
        // super is still called after the item is handled, including after finish for the home
        // button.
        return super.onOptionsItemSelected(item)
    }

    fun copyShareUrl() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Share Url", inviteLink)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, R.string.str_share_iviterUrl_copied, Toast.LENGTH_SHORT).show()
        // 0 is View.VISIBLE, so the reveal animation runs only while the layout is hidden; once it
        // starts the layout is visible and later copies skip it.
        if (binding.linkLayout.visibility != 0) {
            val margin = resources.getDimensionPixelSize(R.dimen.d_10dp)
            // The top margin grows as margin times the animated fraction over 400 ms; for example
            // a 30 px margin at fraction 0.5 gives 15 px.
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 400
                startDelay = 0
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        binding.linkLayout.visibility = View.VISIBLE
                    }

                    // Sets the exact final margin at the end, so truncation by toInt in update
                    // frames cannot leave it short.
                    override fun onAnimationEnd(animation: Animator) {
                        (binding.linkLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
                        binding.linkLayout.requestLayout()
                    }
                })
                addUpdateListener {
                    val value = it.animatedValue as Float
                    binding.linkLayout.layoutParams =
                        (binding.linkLayout.layoutParams as ViewGroup.MarginLayoutParams).also { lp ->
                            lp.topMargin = (margin * value).toInt()
                        }
                }
                AccelerateDecelerateInterpolator()
            }.start()
        }
        // Logged on every copy, whether or not the animation ran.
        firebaseAnalytics.logEvent("copy_link", null)
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which
     * registerForActivityResult needs. A cancelled sign-in has no idpResponse, so no link is made;
     * otherwise isNewUser decides the branch in initInviteLink.
     */
    val authLauncher = registerForActivityResult(
        FirebaseAuthUIActivityResultContract()
    ) {
        val user = FirebaseAuth.getInstance().currentUser
        if (it.idpResponse != null && user != null) {
            initInviteLink(user, user.isAnonymous, it.idpResponse!!.isNewUser)
        }
    }

    /** Shares the invitation link through the apps that take text. */
    fun shareInvite() {
        // Runs in lifecycleScope on the main dispatcher, so the share task is cancelled with the
        // activity.
        lifecycleScope.launch(block = InviteShareIntentTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The signed-in user has no stored link (update false) or signed in under a new name (update
     * true): the link is made again and saved, then shared when share is set.
     */
    fun saveUser(user: FirebaseUser, share: Boolean, update: Boolean) {
        initInviteLink(user, user.isAnonymous, false, share)
    }

    /** The stored link is current: it is the one shared. */
    fun onUserReady() {
        // Copies inviteCode into inviteLink before sharing, so the share task and copyShareUrl
        // both see the stored link.
        inviteLink = inviteCode
        shareInvite()
    }

    /**
     * Shows a progress dialog, builds the long link, shortens it asynchronously and picks a
     * branch: a non-anonymous new user has the link saved with an expiry, an anonymous user only
     * keeps it in memory, and any other user goes to DynamicLinkCallback. share is passed on only
     * in that last branch.
     */
    fun initInviteLink(user: FirebaseUser, anonymous: Boolean, newUser: Boolean, share: Boolean = false) {
        val dialog = ProgressDialog(this)
        dialog.setCanceledOnTouchOutside(false)
        // Together with onKey returning true, this keeps the dialog open until a success branch or
        // FailureHandler closes it.
        dialog.setOnKeyListener(this)
        dialog.setMessage(getString(R.string.str_share_generatelinking))
        dialog.show()
        
        val uid = user.uid
        val displayName = user.displayName

        val dynamicLink = Firebase.dynamicLinks.dynamicLink {
            // The uid and the URL-encoded display name go into the long link's query, so the short
            // link carries who sent the invite.
            link = Uri.parse(Constants.PLAY_STORE_LINK + "/&uid=$uid&name=${Uri.encode(displayName)}")
            domainUriPrefix = Constants.DOMAIN_URI_PREFIX
            androidParameters { }
            socialMetaTagParameters {

            }
        }
        // Returns a Task; the success listener receives the shortened link and failures go to
        // FailureHandler along with the dialog.
        Firebase.dynamicLinks.shortLinkAsync {
            longLink = dynamicLink.uri
        }.addOnSuccessListener { inviteLink ->
            if(!anonymous && newUser) {
                lifecycleScope.launch {
                    // The expiry is now plus 1000 times INVITE_LINK_EXPIRATION milliseconds, so
                    // the constant counts seconds; a value of 3600 gives one hour. The field and
                    // the dialog change only after the insert completes.
                    viewModel.inviteLinkRepository.insert(
                        FirebaseInviteLink(
                            uid = uid,
                            inviteLink = inviteLink.shortLink.toString(),
                            inviteLinkFlowExpireTime = System.currentTimeMillis() + 1000 * Constants.INVITE_LINK_EXPIRATION.toLong(),
                            displayName = displayName
                        )
                    )
                    this@InviteActivity.inviteLink = inviteLink.shortLink.toString()
                    dialog.dismiss()
                }
            }else if(anonymous){
                // Only debug builds open a chooser limited to this app's own package with the link
                // as text.
                if(BuildConfig.DEBUG) {
                    val intent = Intent().apply {
                        setPackage(BuildConfig.APPLICATION_ID)
                        setAction(Intent.ACTION_SEND)
                        setType("text/plain")
                        putExtra(Intent.EXTRA_SUBJECT, "Learn Knitting")
                        putExtra(Intent.EXTRA_TEXT, inviteLink.shortLink.toString())
                    }
                    startActivity(Intent.createChooser(intent, "Share via"))
                }
                this@InviteActivity.inviteLink = inviteLink.shortLink.toString()
                dialog.dismiss()
            } else {
                // A returning user: the link is kept, saved and, when asked, shared.
                DynamicLinkCallback(this, uid, displayName ?: "", false, dialog, share).invoke(inviteLink)
            }
        }.addOnFailureListener(FailureHandler(0, dialog, this))
    }

    /**
     * Consumes every key on the progress dialog, the back key included, so it cannot be dismissed
     * by hand.
     */
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return true
    }

    override fun onClick(view: View) {
        when(view.id) {

        }
    }
}
