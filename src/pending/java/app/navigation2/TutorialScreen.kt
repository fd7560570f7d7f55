/*
 * Maps an integer kind to one of eight tutorial destinations, each with its own route, style and
 * screen composable, and none taking arguments. The companion holds one shared instance per kind.
 */
package app.navigation2

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import com.facebook.appevents.m_2
import hiddenpairs.LearnHiddenPairsScreen
import intro.LaunchScreen
import intro.LearnSudokuRulesScreen
import learnapp.LearnAppScreen
import learnsudoku.LearnSudokuScreen
import nakedpairs.LearnNakedPairsScreen
import navcore.DestinationStyle
import navcore.DestinationStyles
import scope.NavEntry
import styles.DefaultNavType
import toolbar.ToolbarTutorialScreen

/**
 * Typisierte Navigationsziele für die Tutorial-Bildschirme.
 */
class TutorialScreen(@JvmField val kind: Int) : SingleDestination {

  /**
   * Kinds 0 to 6 have fixed routes. Any other value, including 7 and negatives, falls through to
   * the toolbar tutorial route.
   */
  override val route: String
    get() = when (kind) {
      0 -> "launch_screen"
      1 -> "learn_app_screen"
      2 -> "learn_basic"
      3 -> "learn_hidden_pairs"
      4 -> "learn_naked_pairs"
      5 -> "learn_sudoku_rules"
      6 -> "learn_sudoku_screen"
      else -> "toolbar_tutorial_screen"
    }

  override val arguments: List<NamedNavArgument>
    get() = emptyList()

  /**
   * Only the launch screen (kind 0) uses the plain style.
   */
  override val style: DestinationStyle
    get() = when (kind) {
      0 -> DestinationStyles.plain
      else -> DefaultNavType
    }

  /**
   * The name equals the route, so kind 3 is named learn_hidden_pairs.
   */
  override val name: String
    get() = route
    
  @Composable
  override fun NavEntry<Unit>.Content() {
    // These branches must stay in step with route, so each kind picks its matching screen. Unknown
    // kinds also end at the toolbar tutorial.
    when (kind) {
      // The launch screen gets the constant 0 rather than the navigator.
      0 -> LaunchScreen(0)
      1 -> LearnAppScreen(navigator)
      2 -> m_2.d(navigator)
      3 -> LearnHiddenPairsScreen(navigator)
      4 -> LearnNakedPairsScreen(navigator)
      5 -> LearnSudokuRulesScreen(navigator)
      6 -> LearnSudokuScreen(navigator)
      else -> ToolbarTutorialScreen(navigator)
    }
  }

  /**
   * No arguments are declared, so the bundle is ignored.
   */
  override fun parseArguments(bundle: Bundle?) = Unit

  /**
   * Kinds 0 through 7 follow the order used in route. TOOLBAR_TUTORIAL uses 7, which reaches the
   * else branches.
   */
  companion object {
    @JvmField val LAUNCH = TutorialScreen(0)
    @JvmField val LEARN_APP = TutorialScreen(1)
    @JvmField val LEARN_BASIC = TutorialScreen(2)
    @JvmField val LEARN_HIDDEN_PAIRS = TutorialScreen(3)
    @JvmField val LEARN_NAKED_PAIRS = TutorialScreen(4)
    @JvmField val LEARN_SUDOKU_RULES = TutorialScreen(5)
    @JvmField val LEARN_SUDOKU_SCREEN = TutorialScreen(6)
    @JvmField val TOOLBAR_TUTORIAL = TutorialScreen(7)
  }

  // Tutorial sind einfache Routen ohne Argumente in dieser Implementierung.
}
