package com.dradenex.ixvetix.ui.gallery

import android.os.Bundle
import android.view.MenuItem
import app.base.HiltActivity
import androidx.fragment.app.commit
import app.ui.ActivityWithNavBinding
import com.dradenex.ixvetix.R
import com.dradenex.pixelart.fragments.PixelArtworkListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PixelArtworkListActivity : HiltActivity(14) {

    private lateinit var binding: ActivityWithNavBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout using View Binding
        binding = ActivityWithNavBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set up the toolbar
        setSupportActionBar(binding.toolbar)
        // Show the back arrow in the AppBar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // supportActionBar is non-null only after setSupportActionBar above.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle(R.string.pixel_art)

        // Load the fragment
        if (savedInstanceState == null) supportFragmentManager.commit {
            // This runs only on first creation; after recreation the manager restores the
            // fragment it saved.
            replace(R.id.fragment_container, PixelArtworkListFragment())
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Handle the back arrow click
        if (menuItem.itemId == android.R.id.home) {
            // The up arrow closes this screen, but the item still goes to super, whose result is
            // returned.
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
