package app.category

/** The home list's banner row holder, under the name ListenerDispatcher (kind 4) casts to. */
typealias PictureLongClickHandler = holders.PictureLongClickHandler

/** The home list's group row holder, under the name ListenerDispatcher (kind 3) casts to. */
typealias GroupFragmentHolder = app.home.GroupFragmentHolder
