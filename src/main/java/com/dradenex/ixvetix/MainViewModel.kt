/*
 * Holds the repositories the home screen uses and exposes game state, the current user, an inviter
 * and a prompt event as LiveData, several of them also under alias names. loadInvitations keeps
 * one value listener on the newest invitations of a user, replacing the previous listener and
 * removing it in onCleared. The sign-in path (setLoggedIn or refreshData into signedIn) picks the
 * reward flow or a plain uid setup on the IO dispatcher. saveUser writes the profile only while
 * KnittingApp.userInfoSynced is false and then checks the invitee record, and progress saves go to
 * the work repository on IO.
 */
package com.dradenex.ixvetix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.Query
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dradenex.ixvetix.SavePicIdJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model2.InviteInfo2
import app.catalog.BillingManager
import app.catalog.GameStateRepository
import app.catalog.PictureCatalog
import app.catalog.WorkRepository
import app.ui.CardBinding
import preferences.AppPrefs

class MainViewModel(repository: PictureCatalog,
                    gameStateRepository: GameStateRepository, knittingRepository: WorkRepository,
                    billRepository: BillingManager)
    : ViewModel() {

    val gameStateRepository = gameStateRepository
    val knittingRepository = knittingRepository
    val billRepository = billRepository

    /**
     * Root reference of the Firebase Realtime Database; every path used here hangs off it.
     */
    private val database = Firebase.database.reference

    val gameState = gameStateRepository.observeBeans().asLiveData()
    /**
     * Setting null at creation gives the LiveData a value, so a new observer is called at once
     * with null instead of waiting for the first user.
     */
    val currentUser = MutableLiveData<InviteInfo2?>().also {
        it.value = null
    }//当前用户信息
    val inviter = MutableLiveData<Inviter?>().also {
        it.value = null
    }//邀请人信息
    val promptEvent = MutableLiveData<Any?>().also {
        it.value = null
    }
    /** The new home reads the same values under these names. */
    val userLiveData get() = currentUser
    val userInfo get() = currentUser
    /**
     * A plain field holding the same object as inviter, so a value posted through either name
     * reaches observers of both.
     */
    @JvmField
    val inviterLiveData = inviter
    val billState get() = promptEvent
    val repository get() = gameStateRepository

    private val isLoading = MutableLiveData<Boolean>().also {
        it.value = false
    }

    /**
     * The query and its listener are kept as a pair, because a listener can only be detached from
     * the query it was added to.
     */
    private var invitationsQuery: Query? = null
    private var invitationsListener: CardBinding? = null

    /**
     * Watches the last 60 children under mgm/<uid>/invited in key order; CardBinding receives the
     * current data and every later change. Example: a call for uid A and then B detaches A's
     * listener from A's query before B's listener is attached.
     */
    fun loadInvitations(uid: String) {
        val mgmRef = database.child("mgm").child(uid)
        val query = mgmRef.child("invited").limitToLast(60)
        val listener = CardBinding(19, this, uid)
        // This must run before the fields are reassigned, while they still hold the old pair.
        invitationsListener?.let { invitationsQuery?.removeEventListener(it) }
        invitationsQuery = query
        invitationsListener = listener

        // Use a listener to read the data.
        query.addValueEventListener(listener)
    }

    /**
     * Detaches the invitation listener, which holds this view model, so it gets no database
     * updates after the view model is cleared.
     */
    override fun onCleared() {
        invitationsListener?.let { invitationsQuery?.removeEventListener(it) }
        invitationsQuery = null
        invitationsListener = null
        super.onCleared()
    }

    /** The rating check starts over: the next home resume may offer the rate prompt again. */
    fun resetRatingCheck(flag: Boolean) {
        // onResume in MainActivity consumes this flag; passing false clears any pending prompt.
        KnittingApp.pendingPrompt = flag
    }

    fun loadUserData(uid: String) = loadInvitations(uid)

    fun setLoggedIn(flag: Boolean) = signedIn(flag)

    fun refreshData(flag: Boolean) = signedIn(flag)

    /**
     * After a sign-in: the first one on this device gets the login reward and syncs the user's
     * cloud data (loginFlow, which sets login_sync when done); a later one syncs without the
     * reward (uidSetup) and sets login_sync at once.
     */
    private fun signedIn(flag: Boolean) {
        val user = FirebaseAuth.getInstance().currentUser
        // If flag is false, the syncLogin branch runs even when a user is signed in. Example: flag
        // is true, a user exists and login_rewarded is true, so uidSetup runs and then
        // loginSync(true).
        if (!flag || user == null) return syncLogin(flag)
        viewModelScope.launch(Dispatchers.IO) {
            if (!AppPrefs.getBoolean("login_rewarded", false)) {
                loginFlow(InviteInfo2(user))
            } else {
                uidSetup(InviteInfo2(user))
                loginSync(true)
            }
        }
    }

    fun registerUser(info: InviteInfo2) = saveUser(info)

    fun updateUserInfo(info: InviteInfo2) = saveUser(info)

    /**
     * Runs loginSync on the IO dispatcher in viewModelScope, so the work is cancelled when the
     * view model is cleared.
     */
    fun syncLogin(flag: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            loginSync(flag)
        }
    }

    fun saveUser(info: InviteInfo2) {

        // The flag is set before any write, so a second call returns at once even if the first
        // write fails.
        if (KnittingApp.userInfoSynced)
            return

        KnittingApp.userInfoSynced = true
        // updateChildren changes only these three keys and leaves any other data under users/<uid>
        // in place.
        database.child("users").child(info.uid).updateChildren(
            mapOf(
                "username" to info.username,
                "avatar" to info.avatar,
                "uid" to info.uid
            )
        )
        // The invitee record is read once; only a successful read reaches InviteeCheck, and no
        // failure listener is attached.
        val onInviteeLoaded = InviteeCheck(info, this)
        database.child("mgm").child("invitee").child(info.uid).get()
            .addOnSuccessListener { onInviteeLoaded.invoke(it) }
    }

    /** The daily sign-in dialog stores its day under this name. */
    fun saveProgress(status: Int, day: Int, meta: Int) = submitProgress(status, day, meta)

    /**
     * The repository receives the view model itself together with status, day and meta, on the IO
     * dispatcher.
     */
    fun submitProgress(status: Int, day: Int, meta: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            knittingRepository.saveProgress(this@MainViewModel, status, day, meta)
        }
    }
}
