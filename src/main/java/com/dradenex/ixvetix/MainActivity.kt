/*
 * Hosts the navigation drawer and toolbar, ties them to the navigation controller, and registers
 * observers that pass view model LiveData, the app-wide sharedEvent, a dynamic link and the
 * login_sync key to numbered handler objects. Sign-in goes through FirebaseUI: startSignIn either
 * launches the sign-in screen through signInLauncher or, when a Firebase user already exists,
 * publishes that user to the view model. onCreate also reads invite and rating flags from
 * preferences and requests ad consent information, starting ads in the background only if
 * canRequestAds is already true at that point. onResume uses a pending prompt flag to show at most
 * one rate dialog or sign-in prompt, and a back press closes the drawer before it asks about
 * quitting.
 */
package com.dradenex.ixvetix

import app.activity.MultiModeActivity
import activity.QuitClickListener
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.asLiveData
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import app.auth.callback.FailureHandler
import com.dradenex.ixvetix.databinding.ActivityMainBinding
import com.dradenex.ixvetix.ui.dialog.RateDialog
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import dialog.DailySignDialog
import drawer.DrawerStateListener
import app.db.migration.AppAccess
import app.model2.InviteInfo2
import app.catalog.MappedFlow
import app.ui.ViewBinder

class MainActivity : MultiModeActivity() {

    /**
     * The viewModels delegate is lazy, so the view model is created on the first read of value;
     * getViewModel and viewModel both read this delegate and return the same instance.
     */
    private val viewModelDelegate = viewModels<MainViewModel>()

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding

    /**
     * 防止多次弹窗 这是一次性的
     */
    private var rateDialogShown = false
    /**
     * Set to true only in onResume here; once true, this activity instance never shows the sign-in
     * prompt again, and the rate dialog path is unaffected.
     */
    var signInPromptShown = false

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; each sign-in result goes to a ConsentAndLoginCallback bound to
     * this activity.
     */
    private val signInLauncher = registerForActivityResult(
        FirebaseAuthUIActivityResultContract(),
        ConsentAndLoginCallback(this)
    )

    lateinit var analytics: FirebaseAnalytics
    private lateinit var consentInformation: ConsentInformation

    private val getViewModel: MainViewModel get() = viewModelDelegate.value

    /**
     * Public counterpart of getViewModel that returns the same instance.
     */
    val viewModel: MainViewModel get() = viewModelDelegate.value

    /**
     * With no current Firebase user it builds a FirebaseUI intent offering the Google and Facebook
     * providers and launches it; with a user it launches nothing, and instead stores the uid in
     * KnittingApp.userId, pushes an InviteInfo2 into currentUser and shows the success toast.
     */
    fun startSignIn() {//触发firebaseui的显示登录页逻辑
        val providers = arrayListOf(
            AuthUI.IdpConfig.GoogleBuilder().build(),
            AuthUI.IdpConfig.FacebookBuilder().build()
        )
        val auth = FirebaseAuth.getInstance()
        val currentUser = auth.currentUser
        if (currentUser == null) {
            val intent =
                AuthUI.getInstance()
                    .createSignInIntentBuilder() // 该方法用于创建要启动以进行登录或注册的新 Intent
                    .setIsSmartLockEnabled(false) //登录后是否自动保存为 SmartLock 登录
                    .setAvailableProviders(providers) // 该方法用于设置登录选项
                    .setTheme(R.style.Theme_IxveTix_AuthUi)
                    .setLogo(R.drawable.icon_mall)
                    .setTosAndPrivacyPolicyUrls(
                        "https://legal.example/terms.html",
                        "https://legal.example/privacy.html")
                    .setAlwaysShowSignInMethodScreen(true)  //设置每次都显示登录页
                    .build()

            signInLauncher.launch(intent)
        } else {
            KnittingApp.userId = currentUser.uid
            // This runs on the main thread, so the value is set at once and the currentUser
            // observer registered in onCreate receives it.
            getViewModel.currentUser.value = InviteInfo2(currentUser) //更新用户信息
            Toast.makeText(
                this@MainActivity,
                R.string.sign_in_success, Toast.LENGTH_SHORT
            ).show()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("Knitting", "${resultCode}-----------onActivityResult------------${requestCode}")
        // Keep the super call after the log: ComponentActivity's onActivityResult is where results
        // for launchers such as signInLauncher are dispatched.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A back press with the start drawer open only closes the drawer. Otherwise a confirmation
     * dialog appears whose cancel button does nothing, whose positive button goes to
     * QuitClickListener and whose neutral button goes to DialogClickListener with code 1.
     */
    override fun onBackPressed() {
        val drawerLayout = binding.drawerLayout
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
            return
        }
        MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.exit_dialog_quit_title)
            setMessage(R.string.exit_dialog_quit_message)
            setNegativeButton(R.string.cancel, null)
            setPositiveButton(R.string.action_sure_quit, QuitClickListener())
            setNeutralButton(R.string.exit_dialog_neutral, DialogClickListener(this@MainActivity, 1))
        }.create().apply {
            // The show listener is attached to the created dialog before show(), so it runs when
            // the dialog first appears and can reach the dialog's buttons.
            setOnShowListener(DialogButtonStyleListener(this, this@MainActivity, 0))
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analytics = Firebase.analytics

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.appBarMain.toolbar
        setSupportActionBar(toolbar)
        // supportActionBar cannot be null right after setSupportActionBar, hence the !!. The bar
        // stays hidden while navigation and the drawer toggle are set up, and is shown again
        // further down.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.hide()

        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView
        val navController = findNavController(R.id.nav_host_fragment_content_main)

        // The catalog item is hidden in the drawer menu but is still listed as top-level below, so
        // if it is reached by other navigation the toolbar treats it like the other drawer roots.
        navView.menu.findItem(R.id.nav_catalog).isVisible = false
        val topLevelDestinationIds = setOf(
            R.id.nav_catalog,
            R.id.nav_my_fab,
            R.id.nav_store,
            R.id.nav_home,
            R.id.nav_creation,
            R.id.nav_community,
            R.id.nav_my_collection
        )

        // Because the drawer layout is passed in, navigateUp from any of these destinations opens
        // the drawer, while every other destination shows the up arrow and goes back.
        appBarConfiguration = AppBarConfiguration(topLevelDestinationIds, drawerLayout)
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        // 不使用抽屉指示图标，由工具栏的导航点击打开抽屉
        toggle.isDrawerIndicatorEnabled = false
        toggle.syncState()
        // The toggle still listens to the drawer even with its indicator disabled, so it keeps
        // tracking the drawer's slide and open state.
        drawerLayout.addDrawerListener(toggle)
        supportActionBar!!.show()
        // Replaces the toolbar's navigation click handling, so a tap on the navigation icon goes
        // through onSupportNavigateUp.
        toolbar.setNavigationOnClickListener {
            // Through onSupportNavigateUp, a tap opens the drawer on a top-level destination and
            // navigates up anywhere else.
            onSupportNavigateUp()
        }
        drawerLayout.addDrawerListener(DrawerStateListener(this, 1))

        // -----------------------------------LiveDate触发的动作------------------------------------------------------//
        val billingHeaderCallback = NavHeaderCallback(navView, this, 0)
        getViewModel.billRepository.billingDataSource.userFlow.asLiveData().observe(this) {
            billingHeaderCallback.invoke(it)
        }

        val sharedEventHandler = AuthResultHandler(this, 2)
        KnittingApp.sharedEvent.observe(this) {
            sharedEventHandler.invoke(it)
        }

        // The coin TextView is looked up once from the first drawer header, and every gameState
        // emission is written into that same view through IntTextUpdater.
        val gameStateDispatcher = IntTextUpdater(navView.getHeaderView(0).findViewById(R.id.tv_header_coins), 0)
        getViewModel.gameState.observe(this) {
            gameStateDispatcher.invoke(it)
        }

        // A user who is already signed in gets its uid, profile value and invitation listener set
        // up before the currentUser observer exists; LiveData still hands the latest value to that
        // observer once the activity starts.
        FirebaseAuth.getInstance().currentUser?.also {
            KnittingApp.userId = it.uid
            getViewModel.currentUser.value = InviteInfo2(it) //更新用户信息
            getViewModel.loadInvitations(it.uid) //获取邀请信息
        }

        val userHeaderCallback = NavHeaderCallback(navView, this, 1)
        getViewModel.currentUser.observe(this) {
            userHeaderCallback.invoke(it)
        }

        // 深度链接
        val dynamicLinkHandler = AuthResultHandler(this, 1)
        // getDynamicLink inspects the launching intent. Success goes to AuthResultHandler code 1
        // and failure goes to FailureHandler, and both listeners are scoped to this activity, so
        // they are removed when it stops.
        Firebase.dynamicLinks
            .getDynamicLink(intent).addOnSuccessListener(this) {
                dynamicLinkHandler.invoke(it)
            }.addOnFailureListener(this, FailureHandler())

        val inviterHandler = AuthResultHandler(this, 3)
        getViewModel.inviter.observe(this) { inviterInfo ->
            inviterHandler.invoke(inviterInfo)
        }
        val promptHandler = AuthResultHandler(this, 4)
        getViewModel.promptEvent.observe(this) {
            promptHandler.invoke(it)
        }

        val loginSyncHandler = AuthResultHandler(this, 0)
        // Every change to the login_sync row in the DAO passes through MappedFlow code 3 and then
        // reaches AuthResultHandler code 0 while the activity is started.
        MappedFlow(getViewModel.gameStateRepository.dao.observeKey("login_sync"), 3)
            .asLiveData()
            .observe(this) {
                loginSyncHandler.invoke(it)
            }

        val invitedUid = ViewBinder.preferences().getString("inviter_uid", "")
        val rewarded = ViewBinder.getBoolean("login_rewarded", false)
        val inviterName = ViewBinder.preferences().getString("inviter_name", "")
        // A stored true for rate_on_store marks the rate dialog as already shown, so onResume
        // skips it for this activity instance.
        rateDialogShown = ViewBinder.getBoolean("rate_on_store", false)

        // An inviter is posted only when an inviter uid is stored, nobody is signed in and
        // login_rewarded is false. In that case invitedUid is non-empty, so the !! holds. With an
        // empty stored uid or a signed-in user, inviter stays null.
        if (!TextUtils.isEmpty(invitedUid)) {
            if (FirebaseAuth.getInstance().currentUser == null && !rewarded) {
                getViewModel.inviter.postValue(Inviter().also {
                    it.uid = invitedUid!!
                    it.name = inviterName
                })
            }
        }

        // Set tag for under age of consent. false means users are not under age
        // of consent.
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // The consent update is asynchronous: success goes to ConsentAndLoginCallback and the
        // failure lambda does nothing. The canRequestAds check that follows reads the consent
        // state stored so far, so on a first launch ads may not start here.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            ConsentAndLoginCallback(this)
        ) {

        }

        if (consentInformation.canRequestAds()) {
            AppAccess.getApp().initAdsInBackground()
        }

    }

    /**
     * Returning true makes the inflated menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every observer this activity registered on the app-wide sharedEvent.
        KnittingApp.sharedEvent.removeObservers(this)
    }

    /**
     * The action_settings item opens DailySignDialog and counts as handled; any other item goes to
     * the superclass, and its answer is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {
            R.id.action_settings -> {
                DailySignDialog().show(supportFragmentManager, "DailySignDialog")
            }
            else -> {
                handled = super.onOptionsItemSelected(item)
            }
        }
        return handled
    }

    /** The drawer header's sign-in tap. */
    fun login() = startSignIn()

    /** A header tap while nobody is signed in (ActivityClickListener): sign in. */
    fun handleClick() = startSignIn()

    /** Keeps KnittingApp.isVip in the preferences: runs SaveVipStatusCoroutine. */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveVipStatus() = coroutineScope {
        (SaveVipStatusCoroutine(this@MainActivity, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    /** The exit dialog's other buttons only close it; nothing follows. */
    fun proceed() {
    }

    override fun onPause() {
        super.onPause()
        Log.d("Knitting", "MainActivity---------onPause")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Request code 261 is handled here without calling super, and only when grant results came
     * back; every other code is passed to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            261 -> {
                if (requestCode == 261 && grantResults.isNotEmpty()) {
                    val result = grantResults[0]
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * One pending flag feeds two dialogs, tried in order. Example: pendingPrompt is true,
     * rateDialogShown is true, no user is signed in and signInPromptShown is false, so the sign-in
     * dialog appears and the flag is cleared. If neither branch applies, the flag stays true for a
     * later resume.
     */
    override fun onResume() {
        super.onResume()

        Log.d("Knitting", "MainActivity------onResume")
        if (KnittingApp.pendingPrompt && !rateDialogShown) {
            KnittingApp.pendingPrompt = false
            RateDialog().show(supportFragmentManager, "RateDialog")
            rateDialogShown = true
        } else if (KnittingApp.pendingPrompt && !signInPromptShown && FirebaseAuth.getInstance().currentUser == null) {
            KnittingApp.pendingPrompt = false
            signInPromptShown = true
            MaterialAlertDialogBuilder(this).apply {
                setTitle(R.string.login)
                setMessage(R.string.to_sign_in_message)
                setNegativeButton(R.string.cancel, null)
                setPositiveButton(R.string.login) { _, _ ->
                    startSignIn()
                }
            }.create().apply {
                setOnShowListener(DialogButtonStyleListener(this, this@MainActivity, 1))
                show()
            }
        }
    }

    /**
     * navigateUp with appBarConfiguration opens the drawer on top-level destinations; the
     * superclass is used only when the nav controller cannot handle the up action.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }
}
