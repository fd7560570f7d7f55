/*
 * Drives the settings navigation drawer from a MainViewModel shared with the host activity. In
 * landscape, onCreate pops this destination if it is current, or else adds a destination listener.
 * onCreateView inflates the drawer, binds the header's name view to gameState, and copies a
 * signed-in Firebase user into the view model before loading their invitations. It renders user
 * and plan changes through SettingsUiUpdater instances and wires header clicks to numbered
 * listeners. The Firebase sign-in launcher and drawer item selections both go through
 * SettingsLoginCallback.
 */
package com.dradenex.ixvetix.ui.settings

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController

import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.MainViewModel
import com.dradenex.ixvetix.IntTextUpdater
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.SubscribeClickListener

import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

import dagger.hilt.android.AndroidEntryPoint

import app.model2.InviteInfo2

import app.ui.CardBinding

import settings.SettingsBaseFragment
import settings.SettingsClickListener
import settings.SettingsLoginCallback
import settings.SettingsNavListener
import settings.SettingsUiUpdater

@AndroidEntryPoint
class SettingsFragment : SettingsBaseFragment() {

    /**
     * Assigned in onCreateView; the !! uses below depend on that call having run.
     */
    private var binding: CardBinding? = null

    private lateinit var analytics: FirebaseAnalytics
    /**
     * Reading this before onCreateView assigns analytics, or after it returned early with no
     * context, throws UninitializedPropertyAccessException.
     */
    val firebaseAnalytics: FirebaseAnalytics get() = analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // findNavController throws IllegalStateException if this fragment is not hosted in a
        // NavHostFragment.
        val host = findNavController()
        Log.d("Knitting", "====onCreate===============${host.currentDestination}")
        // In landscape, leave this destination or follow destination changes
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val destination = host.currentDestination
            if (destination != null && destination.id == R.id.settingsFragment) {
                findNavController().popBackStack()
            } else {
                findNavController().addOnDestinationChangedListener(SettingsNavListener(this))
            }
        }
    }

    /**
     * This is a property initializer, so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    val signInLauncher = registerForActivityResult(
        FirebaseAuthUIActivityResultContract(),
        SettingsLoginCallback(this),
    )

    /**
     * Renames the delegate's JVM getter so it does not clash with the explicit getViewModel()
     * below.
     */
    @get:JvmName("getViewModelDelegate")
    private val viewModel: MainViewModel by viewModels({ requireActivity() })

    fun getViewModel(): MainViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CardBinding.inflate(inflater, container, false)
        // With no context, the root is returned without observers or listeners, and analytics
        // stays uninitialized.
        if (context == null) return binding!!.root
        analytics = Firebase.analytics

        // The drawer's first header; the safe calls below tolerate a missing header or view.
        val headerView = binding!!.navView.getHeaderView(0)
        val nameView = headerView?.findViewById<TextView>(R.id.nameView)

        // viewLifecycleOwner removes this observer when the view is destroyed, even while the
        // fragment itself lives on.
        viewModel.gameState.observe(viewLifecycleOwner, IntTextUpdater(nameView, 1))

        val currentUser = FirebaseAuth.getInstance().currentUser
        // When signed out, sessionTag and currentUser keep whatever they held before.
        if (currentUser != null) {
            KnittingApp.sessionTag = currentUser.uid
            // Setting the value here means the observer added below receives this user on its
            // first delivery.
            viewModel.currentUser.value = InviteInfo2(currentUser)
            viewModel.loadInvitations(currentUser.uid)
        }
        val userUpdater = SettingsUiUpdater(headerView, this, 0)
        viewModel.currentUser.observe(viewLifecycleOwner, Observer { userUpdater.invoke(it) })

        headerView?.findViewById<View>(R.id.splashView)?.setOnClickListener(SubscribeClickListener(6))
        headerView?.findViewById<View>(R.id.storeView)?.setOnClickListener(SubscribeClickListener(7))

        val planUpdater = SettingsUiUpdater(headerView, this, 1)
        // The product details flow becomes LiveData that collects only while the view lifecycle is
        // at least STARTED.
        viewModel.billRepository.billingDataSource.productDetails.asLiveData().observe(viewLifecycleOwner, Observer { planUpdater.invoke(it) })

        headerView?.findViewById<View>(R.id.updateView)?.setOnClickListener(SettingsClickListener(this, 0))
        nameView?.setOnClickListener(SettingsClickListener(this, 1))
        headerView?.findViewById<View>(R.id.myRatingView)?.setOnClickListener(SettingsClickListener(this, 2))
        // The same callback class that handles sign-in results also handles drawer item
        // selections.
        binding!!.navView.setNavigationItemSelectedListener(SettingsLoginCallback(this))
        return binding!!.root
    }

}
