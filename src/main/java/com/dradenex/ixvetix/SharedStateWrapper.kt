package com.dradenex.ixvetix

import androidx.navigation.ui.AppBarConfiguration

/**
 * An AppBarConfiguration.OnNavigateUpListener whose onNavigateUp() always returns false.
 */
class SharedStateWrapper : AppBarConfiguration.OnNavigateUpListener {

    override fun onNavigateUp(): Boolean = false
}
