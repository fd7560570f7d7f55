package common

/** The reward-card binding under the name the sign-in grid adapter uses. */
typealias LayerItemBinding = app.binding.LayerItemBinding
