/*
 * Hosts a MyWorkFragment under a toolbar and an ad container, and offers an interstitial ad on
 * entry. The boolean extra "finish" picks the toolbar title and is passed on to the fragment under
 * the same key. proceed() runs here only when showInterstitialAd reports that no ad was shown;
 * otherwise the AdCompletionAction is handed to the app instance.
 */
package com.dradenex.ixvetix.ui.mywork

import app.activity.AdCompletionAction
import app.activity.BaseAdActivity
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import app.db.migration.ActivityMyWorkBinding
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.R
import n4.MyWorkActivityInjector

class MyWorkActivity : BaseAdActivity() {
    private lateinit var binding: ActivityMyWorkBinding

    private var injected = false
    init {
        // Registered in init so that onContextReady runs as soon as the activity's context becomes
        // available.
        this.addOnContextAvailableListener { onContextReady() }
    }

    override fun onContextReady() {
        if (!this.injected) {
            this.injected = true
            (this.generatedComponent() as MyWorkActivityInjector).javaClass
        }

    }

    /**
     * binding is lateinit, so calling this before onCreate has inflated it throws.
     */
    override fun getAdContainer() : FrameLayout{
        return binding.adContainer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyWorkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        val finish = intent.getBooleanExtra("finish",false)
        if (finish)
            supportActionBar!!.setTitle(R.string.title_section2)
        else
            supportActionBar!!.setTitle(R.string.title_section1)
        var fragment  = MyWorkFragment()
        val bundle = Bundle()
        // The fragment reads this key to choose between finished and unfinished works.
        bundle.putBoolean("finish",finish)
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(binding.container.id,fragment)
        transaction.commit()

        val p:KnittingApp? = KnittingApp.instance

        // when no full screen ad is shown, continue right away
        if (!KnittingApp.instance!!.showInterstitialAd(this@MyWorkActivity, AdCompletionAction(this, 5))) {
            proceed()
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Up/home closes the activity, and the item is still passed on to super.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
