/*
 * Sets up the app's main screen. The toolbar, an optional bottom bar and an optional drawer all
 * share one navigation controller, and the set of top-level destinations depends on orientation.
 * onCreate restores an already signed-in user into the view model, observes several view-model
 * streams to refresh the drawer header, and requests a consent update, starting ads only when
 * consent allows. startSignIn either launches the FirebaseUI flow or publishes the existing user
 * directly. onResume consumes the shared KnittingApp.pendingPrompt flag to offer a rate dialog or
 * a login prompt, using rateDialogShown and loginDialogShown as per-instance guards.
 */
package com.dradenex.ixvetix

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.activity.MultiModeActivity
import app.db.migration.AppAccess
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.lifecycle.asLiveData
import app.dialog.AlertDialogBuilder
import app.catalog.MappedFlow
import app.model2.InviteInfo2
import palette.ObserverAdapter
import preferences.AppPrefs as PrefUtils
import com.dradenex.ixvetix.ViewModelProviderSupplier
import app.ui.ViewBinder
import com.dradenex.ixvetix.ui.dialog.RateDialog
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase
import java.lang.ref.WeakReference

class HomeActivity : MultiModeActivity(1) {

    companion object {
        const val DEFAULT_ZERO = 0
    }
    /**
     * The view model is created lazily on first access, is scoped to this activity and survives
     * configuration changes, so observers re-registered after a rotation see the same data.
     */
    val viewModel: MainViewModel by viewModels()

    /**
     * This is assigned in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentInformation: ConsentInformation
    /**
     * It is seeded from the "rate_on_store" preference in onCreate, so a stored true suppresses
     * the rate dialog for this instance.
     */
    var rateDialogShown = false
    /**
     * This flag lives only in memory, so a recreated activity starts with it false again.
     */
    var loginDialogShown = false
    lateinit var navController: NavController

    lateinit var analytics: FirebaseAnalytics


    // Sign-in launcher for FirebaseUI
    val signInLauncher = registerForActivityResult(
        FirebaseAuthUIActivityResultContract(),
        HomeActivityCallback(this)
    )

    // Launch Sign-In UI
    fun startSignIn() {
        val providers = arrayListOf(
            AuthUI.IdpConfig.GoogleBuilder().build(),
            AuthUI.IdpConfig.FacebookBuilder().build()
        )
        // When a user already exists, no sign-in UI opens. The user is published to userLiveData
        // as if sign-in had just finished. Unlike the startup path in onCreate, this branch does
        // not call loadUserData.
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            val signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder().setIsSmartLockEnabled(false)
                .setAvailableProviders(providers).setTheme(R.style.Theme_IxveTix_NoActionBar)
                .setLogo(R.drawable.logo)
                .setTosAndPrivacyPolicyUrls(
                    "https://legal.example/tc.html",
                    "https://legal.example/pp.html"
                )
                .setAlwaysShowSignInMethodScreen(true)
                .build()
            signInLauncher.launch(signInIntent)
        } else {
            KnittingApp.userId = user.uid
            // Assigning value is a synchronous LiveData update, so this method must run on the
            // main thread.
            viewModel.userLiveData.value = InviteInfo2(user)
            Toast.makeText(this, R.string.login_sync_msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This enter transition uses the same animation pair that finish applies on exit.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        super.onCreate(savedInstanceState)
        analytics = Firebase.analytics

        // The content view must be set before the findViewById and findNavController calls, and
        // findNavController throws if nav_host_fragment is missing from the layout.
        setContentView(R.layout.activity_home)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        navController =
            findNavController(R.id.nav_host_fragment)
        navController.addOnDestinationChangedListener(BottomNavVisibilityListener(tabLayout, this))

        val configuration = this.resources.configuration
        val orientation = configuration.orientation

        // The set of top-level destinations decides where the toolbar shows an Up arrow instead of
        // none. In landscape, seven destinations count as top-level. In portrait only three do, so
        // opening SettingsFragment in portrait shows an Up arrow and in landscape it does not.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
        ) { //checking if it is landscape or not
            val topLevelDestinations = setOf(
                R.id.HomeFragment,
                R.id.ChallengeFragment,
                R.id.ProgressFragment,
                R.id.SettingsFragment,
                R.id.InfoFragment,
                R.id.DesignsFragment,
                R.id.LibraryFragment
            )
            val factory = AppBarConfiguration(
                HashSet<Int>().apply { addAll(topLevelDestinations) }
            )
            setupActionBarWithNavController(navController, factory)
        } else {
            val topLevelDestinations = setOf(
                R.id.HomeFragment,
                R.id.ChallengeFragment,
                R.id.LibraryFragment
            )
            val factory = AppBarConfiguration(
                HashSet<Int>().apply { addAll(topLevelDestinations) }
            )
            setupActionBarWithNavController(navController, factory)
        }

        // findViewById returns null when the inflated layout lacks a view, so these checks let the
        // same code run with layouts that omit the bottom bar or the drawer.
        val navView = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        if (navView != null) {
            // Selecting an item navigates, and the selected item follows the destination.
            navView.setupWithNavController(navController)
        }
        val drawer = findViewById<NavigationView?>(R.id.navigation_view)
        if (drawer != null) {
            with(drawer) { setupWithNavController(navController) }
        }

        toolbar.setNavigationOnClickListener(HomeClickListener(this, 3))

        // Each observer is bound to this activity's lifecycle. Updates arrive only while the
        // activity is started and stop when it is destroyed.
        viewModel.inviterLiveData.observe(this, ObserverAdapter(3,HomeLiveDataObserver(this, 0)))

        viewModel.billState.observe(this, ObserverAdapter(3,HomeLiveDataObserver(this, 1)))
        // Observe the "login_sync" flag
        viewModel.gameStateRepository.store.observeKey("login_sync")
            .let { MappedFlow(it, 3).asLiveData() }.observe(this,
                ObserverAdapter(3, HomeLiveDataObserver(this, 2))
            )
        val navigationView = findViewById<NavigationView>(R.id.navigation_view)
        val headerView = navigationView?.getHeaderView(0)

        val tvHeaderCoins = headerView?.findViewById<TextView>(R.id.tv_header_coins)
        // The observed value is cast to Int?. Null passes through to the updater, but a non-null
        // value of another type throws ClassCastException. tvHeaderCoins is null when there is no
        // drawer header.
        viewModel.gameState.observe(this, ObserverAdapter(3, IntTextUpdater(tvHeaderCoins, 0).let { update -> { count: Any? -> update(count as Int?) } }))


        // Check if user is logged in
        val user = FirebaseAuth.getInstance().currentUser
        // This restores a session persisted by FirebaseAuth. Setting the value before the observer
        // below is registered still reaches it, because LiveData delivers its latest value when an
        // observer becomes active.
        if (user != null) {
            KnittingApp.userId = user.uid
            viewModel.userLiveData.value = InviteInfo2(user)
            viewModel.loadUserData(user.uid)
        }

        // Observe the signed-in user
        viewModel.userLiveData.observe(
            this,
            ObserverAdapter(3, HomeHeaderUpdater(headerView, this))
        )
        // Sign-in and sign-out buttons
        val signInBtn = headerView?.findViewById<View>(R.id.tv_menu_sign_in)
        signInBtn?.setOnClickListener(ActionNoOp(0))
        headerView?.findViewById<View>(R.id.tv_menu_sign_out)
            ?.setOnClickListener(ActionNoOp(1))
        // Each emission of userFlow goes through both a ViewBinder and an ActionCallback, and both
        // are built anew for that emission with the same header views.
        viewModel.billRepository.billingDataSource.userFlow.asLiveData().observe(
            this,
            ObserverAdapter(3) {
                ViewBinder(signInBtn, headerView, this, 3)(it)
                app.brush.ActionCallback(null, headerView, this, 3)(it)
            }
        )


        val tvStoreHeader = headerView?.findViewById<View>(R.id.tv_store_header)
        tvStoreHeader?.setOnClickListener(HomeClickListener(this, 0))

        tvHeaderCoins?.setOnClickListener(HomeClickListener(this, 1))

        val tvHistory = headerView?.findViewById<View>(R.id.tv_header_history)
        tvHistory?.setOnClickListener(HomeClickListener(this, 2))
        rateDialogShown = (PrefUtils.getBoolean("rate_on_store", false))
       // The return@with skips this block when the graph has no current destination. The block
       // only ever makes the tab layout visible for PatternsFragment and never hides it.
       with(navController) {
            val des = currentDestination ?: return@with
           if (des.id == R.id.PatternsFragment) {
               with(tabLayout) { visibility = View.VISIBLE }
           }
        }




        // Set tag for under age of consent. false means users are not under age
// of consent.
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // The update runs asynchronously, and its result is delivered to a HomeActivityCallback
        // for this activity.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            HomeActivityCallback(this),
            { }
        )


        // Consent obtained in the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            AppAccess.getApp().initAdsInBackground()
        }
    }


    override fun finish() {
        super.finish()
        // The exit transition is applied after super.finish() so it overrides the default closing
        // animation.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onResume() {
        super.onResume()
        // The rate dialog takes priority. For example, with pendingPrompt true and rateDialogShown
        // false, the rate dialog shows and the flag is cleared. With pendingPrompt true and
        // rateDialogShown already true, the login branch runs instead. If a user is signed in at
        // that point, pendingPrompt stays true.
        if (KnittingApp.pendingPrompt && !rateDialogShown) {
            KnittingApp.pendingPrompt = false
            val rateDialog = RateDialog()
            rateDialog.show(
                supportFragmentManager,
                "RateDialog"
            )
            rateDialogShown = true
        } else if (KnittingApp.pendingPrompt && !loginDialogShown) {
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser == null) {
                KnittingApp.pendingPrompt = false
                loginDialogShown = true
                val alert = AlertDialogBuilder(this)
                alert.setTitle(R.string.login_title)
                alert.setMessage(R.string.unlock_purchased_credit_below)
                alert.setNegativeButton(R.string.cancel_title, null)
                alert.setPositiveButton(
                    R.string.login_title,
                    HomeDialogClickListener(
                        this, 0
                    )
                )
                val dialog = alert.create()
                // Styling runs from the show listener, so it executes only after the dialog's
                // button views exist.
                dialog.setOnShowListener(DialogButtonStyler(0, dialog, this))
                dialog.show()
            }
        }

    }

}
