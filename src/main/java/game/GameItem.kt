package game

/** One animated entry of the game's tip host: its key and the transition that draws it. */
typealias GameItem = app.game.FadeInFadeOutAnimationItem
