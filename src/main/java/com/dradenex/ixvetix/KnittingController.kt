package com.dradenex.ixvetix

/**
 * Controller slot of the game screen. The screen keeps the field but drives everything through
 * its view model and listeners, so it holds no state.
 */
class KnittingController
