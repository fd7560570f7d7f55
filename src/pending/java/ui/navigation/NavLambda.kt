/*
 * A single-argument callback that runs one of four behaviours chosen by kind, with five untyped
 * captured values cast differently in each branch. Kind 0 registers navigation destinations, kind
 * 1 turns a tap position into a grid cell and reports it, and kind 2 launches a hint message for
 * result 1. Any other kind shows an ad for result 1, with a message built from the level id. Each
 * branch casts value and its captures with as, so a mismatched type throws ClassCastException.
 */
package ui.navigation

import appcontext.AppHolder
import callbacks.AdResultHandler
import com.dradenex.ixvetix.LuckyWheelAdCallback
import com.dradenex.word.GuessWordActivity
import coroutinebuilders.CoroutineBuilders
import coroutinescope.LaunchScope
import destinations.GraphRegistration
import app.game.FormatHintMessage
import app.game.GameFragment
import geometry.PointOffset
import messages.MessageHostState
import navcalls.ComposableCallOverrides
import navcalls.ManualCallsBuilder
import navgraph.NavGraphDefinition
import navigation.NavigationController
import navigation.RouteGraphBuilder
import state.FloatStateHolder
import state.ValueStateHolder
import stateutil.StateOffsets
import kotlin.jvm.internal.Ref

// kind selects which of the captured lambda bodies runs.
class NavLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * Builds a kind 1 callback, reordering arguments into the slots branch 1 reads: cells first,
     * scale second, pan offset third, cell size fourth and the click handler fifth.
     */
    constructor(
        cells: List<*>,
        onCellClick: (Any?) -> Any?,
        scaleState: FloatStateHolder,
        offsetState: ValueStateHolder,
        cellSizeState: FloatStateHolder
    ) : this(cells, scaleState, offsetState, cellSizeState, onCellClick, 1)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val graphBuilder = value as RouteGraphBuilder
                val navHost = first as AppNavHost
                val transitionType = navHost.transitionType
                val graph = second as NavGraphDefinition
                // The captured fifth lambda fills the builder with manual calls, which are then
                // wrapped as overrides for the destinations.
                val callsBuilder = ManualCallsBuilder(transitionType, graph)
                (fifth as (Any?) -> Any?).invoke(callsBuilder)
                val calls = callsBuilder.calls
                val overrides = ComposableCallOverrides(calls)
                GraphRegistration.addDestinations(
                    graphBuilder,
                    navHost,
                    graph,
                    third as NavigationController,
                    fourth as Function3<*, *, *, *>,
                    overrides
                )
            }
            1 -> {
                // Maps the tap into content coordinates by scaling it and subtracting the pan
                // offset, e.g. x 50 at scale 2 with offset 20 gives 80, which with cell size 40 is
                // column 2.
                val position = PointOffset.minus(
                    PointOffset.scale((value as PointOffset).packedValue, (second as FloatStateHolder).floatValue),
                    StateOffsets.offsetOf(third as ValueStateHolder)
                )
                val x = PointOffset.getX(position)
                val cellSizeState = fourth as FloatStateHolder
                // Flooring before toInt turns -0.5 into -1 rather than 0, so taps left of or above
                // the grid fail the sign checks.
                val xIndex = Math.floor((x / cellSizeState.floatValue).toDouble()).toFloat().toInt()
                val yIndex = Math.floor((PointOffset.getY(position) / cellSizeState.floatValue).toDouble()).toFloat().toInt()
                val cells = first as List<*>
                // With an empty list, the sign checks run first and xIndex < cells.size then fails,
                // so cells[0] is never read. The row count comes from the first column only.
                if (xIndex >= 0 && yIndex >= 0 && xIndex < cells.size && yIndex < (cells[0] as List<*>).size) {
                    // The outer list is indexed by x, the inner list by y.
                    val cell = (cells[xIndex] as List<*>)[yIndex]
                    (fifth as (Any?) -> Any?).invoke(cell)
                }
            }
            2 -> {
                val result = value as Int
                // Only result 1 launches the hint; any other value does nothing.
                if (result == 1) {
                    val message = fourth as String
                    val hostState = fifth as MessageHostState
                    val activity = second as GuessWordActivity
                    val word = third as String
                    val task = FormatHintMessage(activity, word, message, hostState, null)
                    CoroutineBuilders.launchDefault(first as LaunchScope, null, null, task, 3)
                }
            }
            else -> {
                // Nothing happens unless the result is 1 and an ad is ready.
                if ((value as Int) == 1) {
                    if (AppHolder.getApp().isAdReady()) {
                        val gameFragment = first as GameFragment
                        val levelId = gameFragment.getLevelInfo().getLevelId()
                        // A null or empty level id skips the ad entirely.
                        if (levelId != null && levelId.length != 0) {
                            // The ref carries the finished text into AdResultHandler.
                            val formattedMessage = Ref.ObjectRef<String>()
                            val text: String
                            // "4_7" fills the second capture's template with "4" and "7"; parts
                            // after a second underscore are ignored. An id without an underscore
                            // fills the third capture's template with the whole id.
                            if (levelId.contains("_", false)) {
                                text = String.format(
                                    second as String,
                                    *arrayOf<Any?>(levelId.split("_")[0], levelId.split("_")[1])
                                )
                            } else {
                                text = String.format(third as String, *arrayOf<Any?>(levelId))
                            }
                            formattedMessage.element = text
                            val app = AppHolder.getApp()
                            val activity = gameFragment.requireActivity()
                            val adCallback = LuckyWheelAdCallback(3)
                            val scope = fourth as LaunchScope
                            val hostState = fifth as MessageHostState
                            // requireActivity throws if the fragment is not attached to an
                            // activity.
                            app.showAd(activity, adCallback, AdResultHandler(scope, hostState, formattedMessage, 9))
                        }
                    }
                }
            }
        }
    }
}
