/*
 * Defines the typed destination for the game screen. Its route carries a required folder id in the
 * path and two optional query arguments, each with a nav type and a default. parseArguments turns
 * a Bundle back into GameScreenNavArgs.
 */
package app.navigation2

import android.os.Bundle
import android.support.v4.media.session.a_2
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.game.tasks.GameScreenNavArgs
import gameargs.GameArgAdapters
import app.bundle.LongBundleAdapter
import puzzle.GameDifficulty
import puzzle.GameVariant
import scope.NavEntry
import styles.DefaultNavType

/**
 * Typed-Destination für den Sudoku-Spielbildschirm mit Spielmodus und Schwierigkeitsgrad.
 */
object GameScreenRoute : TypedDestination<GameScreenNavArgs> {

  /**
   * folderId is a path segment, so it has no default. gameType and gameDifficulty are query
   * parameters that fall back to the defaults declared in arguments.
   */
  override val route: String = "game_screen/{folderId}?gameType={gameType}&gameDifficulty={gameDifficulty}"

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument("folderId") { type = LongBundleAdapter.longType },
      navArgument("gameType") {
        type = GameArgAdapters.gameType
        // Used when the route omits gameType, so game_screen/5 resolves to Default6x6 and Easy.
        defaultValue = GameVariant.Default6x6
      },
      navArgument("gameDifficulty") {
        type = GameArgAdapters.gameDifficulty
        defaultValue = GameDifficulty.Easy
      }
    )

  override val style = DefaultNavType

  override val name: String
    get() = "game_screen"

  @Composable
  override fun NavEntry<GameScreenNavArgs>.Content() {
    a_2.a(null, navigator)
  }

  /**
   * Each value is read with the same adapter that typed its argument. A null bundle or a missing
   * value throws RuntimeException, so parsing relies on the bundle already holding the defaults.
   */
  override fun parseArguments(bundle: Bundle?): GameScreenNavArgs {
    return GameScreenNavArgs(
      folderId = bundle?.let { LongBundleAdapter.longType.read(it, "folderId") } as Long? ?: throw RuntimeException("'folderId' argument is mandatory, but was not present!"),
      gameType = bundle?.let { GameArgAdapters.gameType.read(it, "gameType") } as GameVariant? ?: throw RuntimeException("'gameType' argument is not mandatory and not nullable but was not present!"),
      gameDifficulty = bundle?.let { GameArgAdapters.gameDifficulty.read(it, "gameDifficulty") } as GameDifficulty? ?: throw RuntimeException("'gameDifficulty' argument is not mandatory and not nullable but was not present!")
    )
  }
}
