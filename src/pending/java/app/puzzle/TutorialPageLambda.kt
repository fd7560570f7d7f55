/*
 * Draws one of four tutorial pages, chosen by pageIndex, each time invoke runs. Pages 0, 1 and 2
 * follow one pattern: they parse a fixed 9x9 puzzle string into board state, keep a step counter
 * that starts at 0, draw the board with the cells listed for the current step, and draw a
 * StepNavigator fed by hint strings. Pages 1 and 2 also keep a CellNote list that is drawn on the
 * board. The last page draws two 6x6 sample boards with explanation texts, and a toggle whose
 * state also feeds the second board. Each piece of state is built only when the composer hands
 * back the `empty` marker, and is cast and reused on every other pass.
 */
package app.puzzle

import D0.F_2
import E.V_2
import E.p_2
import E.v_2
import E.x_2
import Q.J_2
import Q.W0_2
import T.R0_2
import T.T_2
import T.Y_2
import T.c0
import T.i0_2
import T.l_2
import T.q_2
import V8.D_2
import W8.m_2
import W8.n_2
import W8.o_2
import androidx.compose.foundation.layout.FillElement
import androidx.fragment.app.H0
import board.BoardViews
import callbacks.CellCallback
import grid.BoardType
import model.Cell
import model.CellNote
import parser.PuzzleParser

/**
 * Each instance fixes one pageIndex for its lifetime, and invoke chooses its branch from that
 * index. Only 0, 1 and 2 have their own branches. Index 3, and any other value, falls to the else
 * branch, so an out-of-range index draws the last page instead of failing.
 */
class TutorialPageLambda(@JvmField val pageIndex: Int) : i9.e_2 {
    companion object {
        /**
         * Shared instance for index 0. This page has six hint steps, six highlight lists and no
         * CellNote list.
         */
        @JvmField
        val pageOne = TutorialPageLambda(0)

        /**
         * Shared instance for index 1. This page has a CellNote list of 17 entries and two hint
         * strings.
         */
        @JvmField
        val pageTwo = TutorialPageLambda(1)

        /**
         * Shared instance for index 2. This page has a CellNote list of 20 entries and two hint
         * strings.
         */
        @JvmField
        val pageThree = TutorialPageLambda(2)

        /**
         * Shared instance for index 3. It reaches the else branch, the only page that draws two
         * boards and a toggle.
         */
        @JvmField
        val pageFour = TutorialPageLambda(3)
    }

    /**
     * composerArg must be a q_2 and changedArg a Number. A null or non-number changedArg makes the
     * cast throw before any branch runs. The method returns `unit` on every path, whether the body
     * draws or only composer.M() is called.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val unit = D_2.a
        // Every stored value below is compared with this marker by identity (===), not by equals.
        // A stored object that only equals it would not trigger a rebuild.
        val empty = l_2.a
        val emptyModifier = g0.i_2.a
        val composer = composerArg as q_2
        // Only the low two bits of this value are read, and only in each branch's guard.
        val changed = (changedArg as Number).toInt()
        when (pageIndex) {
            0 -> {
                // The body runs unless both conditions hold: `changed and 3` is 2, and
                // composer.y() returns true. For example, changed = 6 gives 6 and 3 = 2, so y()
                // decides. changed = 1 or 3 skips y() and always draws. The same guard opens all
                // four branches.
                if ((changed and 3) != 2 || !composer.y()) {
                    // A new parser is made on every pass. It is used to parse the puzzle only when
                    // no board is stored yet. It is also handed to composer.g at 139 and to
                    // PageOneStepEffect.
                    val parser = PuzzleParser()
                    composer.S(776735480)
                    // This read-then-store idiom repeats for every piece of state in the file.
                    // composer.H() yields a value. Only when that value is `empty` is new state
                    // built and handed to composer.c0. Otherwise the returned object is cast and
                    // used as is.
                    var boardValue = composer.H()
                    if (boardValue === empty) {
                        // The puzzle string has 81 characters and uses '.' wherever no digit
                        // stands. The same '.' is passed to parse next to it. The parsed result is
                        // wrapped by m_2.I0 and T.d_2.L together with T_2.f.
                        boardValue = T.d_2.L(
                            m_2.I0(
                                PuzzleParser.parse(
                                    parser,
                                    "2...7..38.....6.7.3...4.6....8.2.7..1.......6..7.3.4....4.8...9.6.4.....91..6...2",
                                    BoardType.Default9x9,
                                    '.',
                                    4,
                                )
                            ),
                            T_2.f,
                        )
                        // The string is parsed only on the pass that finds nothing stored. Later
                        // passes read the board held here, so edits to the string show only when
                        // that state is built anew.
                        composer.c0(boardValue)
                    }
                    // The cast fails if the stored object is not a Y_2. This holds for every state
                    // cast in this file.
                    val board = boardValue as Y_2
                    composer.q(false)
                    // These six strings and the six entries of highlightedCellsPerStep are both
                    // read with the current step index. Entry i of each list belongs to step i.
                    val hintMessages = n_2.U(
                        arrayOf(
                            s5.i_2.K(R.string.tutorial_hint_1, composer),
                            s5.i_2.K(R.string.tutorial_hint_2, composer),
                            s5.i_2.K(R.string.tutorial_hint_3, composer),
                            s5.i_2.K(R.string.tutorial_hint_4, composer),
                            s5.i_2.K(R.string.tutorial_hint_5, composer),
                            s5.i_2.K(R.string.tutorial_hint_6, composer),
                        ),
                    )
                    // Entries 3 and 5 hold a single cell built through D3.a_2.G. The other entries
                    // come from n_2.U. Every entry is later cast to List<*>, so a replacement
                    // entry must also be a List.
                    val highlightedCellsPerStep = n_2.U(
                        arrayOf(
                            n_2.U(
                                arrayOf(
                                    Cell(6, 0, 0, 28),
                                    Cell(6, 1, 0, 28),
                                    Cell(6, 2, 0, 28),
                                    Cell(7, 0, 0, 28),
                                    Cell(7, 1, 0, 28),
                                    Cell(7, 2, 0, 28),
                                    Cell(8, 0, 0, 28),
                                    Cell(8, 1, 0, 28),
                                    Cell(8, 2, 0, 28),
                                ),
                            ),
                            n_2.U(
                                arrayOf(
                                    Cell(3, 2, 0, 28),
                                    Cell(7, 2, 0, 28),
                                    Cell(8, 2, 0, 28),
                                ),
                            ),
                            n_2.U(
                                arrayOf(
                                    Cell(6, 4, 0, 28),
                                    Cell(6, 0, 0, 28),
                                    Cell(6, 1, 0, 28),
                                ),
                            ),
                            D3.a_2.G(Cell(7, 0, 0, 28)),
                            n_2.U(
                                arrayOf(
                                    Cell(6, 2, 0, 28),
                                    Cell(2, 4, 0, 28),
                                    Cell(5, 6, 0, 28),
                                    Cell(0, 2, 0, 28),
                                    Cell(0, 3, 0, 28),
                                    Cell(0, 5, 0, 28),
                                    Cell(0, 6, 0, 28),
                                ),
                            ),
                            D3.a_2.G(Cell(0, 1, 0, 28)),
                        ),
                    )
                    // The step counter starts at 0. PageOneStepEffect, PreviousStepAction and
                    // NextStepAction all share this one object.
                    composer.S(776781321)
                    var stepValue = composer.H()
                    if (stepValue === empty) {
                        stepValue = T.d_2.K(0)
                        composer.c0(stepValue)
                    }
                    val currentStep = stepValue as c0
                    composer.q(false)
                    // The step is read here for the effect call only. The highlight choice at 167
                    // and the navigator index at 185 each call g() again rather than reusing this
                    // value.
                    val step: Int = currentStep.g()
                    composer.S(776784358)
                    // This effect is rebuilt when composer.g(parser) returns true, as well as when
                    // nothing is stored. Pages 1 and 2 check only the `empty` case for their
                    // effects.
                    val parserChanged = composer.g(parser)
                    var stepEffect = composer.H()
                    if (parserChanged || stepEffect === empty) {
                        // The effect holds the same parser, step counter and board state that this
                        // page draws from. Anything it writes into them is seen by the reads
                        // further down.
                        stepEffect = PageOneStepEffect(parser, currentStep, board, null)
                        composer.c0(stepEffect)
                    }
                    composer.q(false)
                    // The effect object and the step number read at 137 go in together.
                    T.d_2.f(composer, stepEffect as i9.e_2, step)
                    // Column content starts here. It takes emptyModifier with 12f and 0f passed to
                    // a_2.i, and the trailing 2 is passed as given.
                    val columnModifier = androidx.compose.foundation.layout.a_2.i(emptyModifier, 12f, 0.0f, 2)
                    val columnPolicy: x_2 = v_2.a(E.k.c, g0.a_2.l, composer, 0)
                    val columnHash = composer.P
                    val columnLocals: i0_2 = composer.n()
                    val columnMaterialized = g0.m_2.c(composer, columnModifier)
                    val nodeFactory = F0.i_2.b
                    // Opens the column node. composer.m(nodeFactory) is called when composer.O is
                    // true, and composer.f0() otherwise. The four T.d_2.T/p.d_2.u calls then set
                    // measure policy, locals, hash and modifier, in that order, before any child
                    // is drawn.
                    composer.W()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.f0()
                    }
                    T.d_2.T(composer, F0.i_2.e, columnPolicy)
                    T.d_2.T(composer, F0.i_2.d, columnLocals)
                    val setHash = F0.i_2.f
                    // The hash setter runs only when composer.O is true, or when composer.H()
                    // differs from the hash read at 149 before the node opened.
                    if (composer.O || composer.H() != columnHash) {
                        p.d_2.u(columnHash, composer, columnHash, setHash)
                    }
                    T.d_2.T(composer, F0.i_2.c, columnMaterialized)
                    // The board state must hold a List. The cast throws on anything else.
                    val boardCells = board.getValue() as List<*>
                    // Steps past the end get no highlight instead of an IndexOutOfBoundsException.
                    // For example, step 3 gives entry 3, the single cell Cell(7, 0, 0, 28). Step 6
                    // fails 6 < 6 and passes null.
                    val highlightedCells = if (currentStep.g() < highlightedCellsPerStep.size) {
                        highlightedCellsPerStep[currentStep.g()] as List<*>
                    } else {
                        null
                    }
                    // This fixed value, at -1, -1, goes into the board's selection slot. It is
                    // built fresh on every pass, and no state on this page changes it.
                    val noSelection = Cell(-1, -1, 0, 28)
                    composer.S(-1499237302)
                    var cellClick = composer.H()
                    if (cellClick === empty) {
                        // The click callback is built once, with 26. Pages 1 and 2 build theirs
                        // with 27 and 28.
                        cellClick = CellCallback(26)
                        composer.c0(cellClick)
                    }
                    composer.q(false)
                    // The fourth argument is null here. Pages 1 and 2 pass their CellNote list in
                    // that slot. The highlight list chosen at 167 is the seventeenth argument.
                    BoardViews.SudokuBoard(
                        null, boardCells, 0, null, 0L, false, 0L, noSelection, cellClick as i9.c_2, null, false,
                        false, false, false, false, false, highlightedCells, null, false, null, false, null,
                        composer, 100663296, 0, 0, 4128381,
                    )
                    val stepIndex = currentStep.g()
                    composer.S(-1499231137)
                    var previousStep = composer.H()
                    if (previousStep === empty) {
                        // The second argument, 0, matches this branch's page index. Pages 1 and 2
                        // pass 1 and 2.
                        previousStep = PreviousStepAction(currentStep, 0)
                        composer.c0(previousStep)
                    }
                    composer.q(false)
                    composer.S(-1499229330)
                    val messagesChanged = composer.g(hintMessages)
                    var nextStep = composer.H()
                    // hintMessages is a new list on every pass, so composer.g(hintMessages)
                    // decides whether NextStepAction is rebuilt around it.
                    if (messagesChanged || nextStep === empty) {
                        nextStep = NextStepAction(hintMessages, currentStep, 0)
                        composer.c0(nextStep)
                    }
                    composer.q(false)
                    // The navigator receives the hint list, the current step and both step
                    // actions. The actions share currentStep, so the board, the hints and the
                    // navigator all follow one counter.
                    BoardViews.StepNavigator(
                        hintMessages, stepIndex, previousStep as i9.a_2, nextStep as i9.a_2, null, composer, 384,
                    )
                    // Called after both children, so the board and the navigator are drawn between
                    // the composer.W() at 153 and this call.
                    composer.q(true)
                } else {
                    // When the guard fails, no state is read or created and nothing is drawn. Only
                    // composer.M() runs.
                    composer.M()
                }
            }
            1 -> {
                // Same guard as page 0: drawing is skipped only when `changed and 3` is 2 and
                // composer.y() is true.
                if ((changed and 3) != 2 || !composer.y()) {
                    val parser = PuzzleParser()
                    composer.S(412765700)
                    var boardValue = composer.H()
                    // One T_2.f value is used for both the board state and the notes state built
                    // below.
                    val policy = T_2.f
                    if (boardValue === empty) {
                        // Most of this 9x9 puzzle is '.', with only three digits.
                        boardValue = T.d_2.L(
                            m_2.I0(
                                PuzzleParser.parse(
                                    parser,
                                    "..............................3.1.......2........................................",
                                    BoardType.Default9x9,
                                    '.',
                                    4,
                                )
                            ),
                            policy,
                        )
                        composer.c0(boardValue)
                    }
                    val board: R0_2 = boardValue as Y_2
                    // The result of H0.n is checked against `empty` in the same way as
                    // composer.H() results elsewhere.
                    var notesValue = H0.n(composer, false, 412776930)
                    if (notesValue === empty) {
                        // The 17 notes are built once and stored together with the board. They are
                        // not derived from the parsed puzzle.
                        notesValue = T.d_2.L(
                            n_2.U(
                                arrayOf(
                                    CellNote(3, 4, 4),
                                    CellNote(3, 4, 5),
                                    CellNote(3, 4, 8),
                                    CellNote(4, 3, 4),
                                    CellNote(4, 3, 5),
                                    CellNote(4, 3, 7),
                                    CellNote(4, 5, 4),
                                    CellNote(4, 5, 5),
                                    CellNote(5, 3, 6),
                                    CellNote(5, 3, 7),
                                    CellNote(5, 3, 8),
                                    CellNote(5, 3, 9),
                                    CellNote(5, 4, 7),
                                    CellNote(5, 4, 8),
                                    CellNote(5, 5, 6),
                                    CellNote(5, 5, 8),
                                    CellNote(5, 5, 9),
                                ),
                            ),
                            policy,
                        )
                        composer.c0(notesValue)
                    }
                    // Despite its name, this holds the CellNote list. It is passed to
                    // PageTwoStepEffect and read as `notes` at 305.
                    val highlightedSolution = notesValue as Y_2
                    composer.q(false)
                    // Two hint strings, so the navigator on this page has two steps.
                    val hintMessages = n_2.U(
                        arrayOf(
                            s5.i_2.K(R.string.tutorial_hint_1_2, composer),
                            s5.i_2.K(R.string.tutorial_hint_2_2, composer),
                        ),
                    )
                    // The guard at 306 compares the step against this value's size, so a step
                    // beyond it passes null instead of indexing out of range.
                    val selectedCellPerStep = D3.a_2.G(n_2.U(arrayOf(Cell(5, 3, 0, 28), Cell(5, 5, 0, 28))))
                    composer.S(412806984)
                    var stepValue = composer.H()
                    if (stepValue === empty) {
                        stepValue = T.d_2.K(0)
                        composer.c0(stepValue)
                    }
                    val currentStep = stepValue as c0
                    composer.q(false)
                    val step: Int = currentStep.g()
                    composer.S(412810648)
                    var stepEffect = composer.H()
                    if (stepEffect === empty) {
                        // Built only when nothing is stored. Unlike page 0, no composer.g check
                        // can force a rebuild, so the same effect object is kept across passes.
                        stepEffect = PageTwoStepEffect(currentStep, highlightedSolution, null)
                        composer.c0(stepEffect)
                    }
                    composer.q(false)
                    T.d_2.f(composer, stepEffect as i9.e_2, step)
                    val columnModifier = androidx.compose.foundation.layout.a_2.i(emptyModifier, 12f, 0.0f, 2)
                    val columnPolicy: x_2 = v_2.a(E.k.c, g0.a_2.l, composer, 0)
                    val columnHash = composer.P
                    val columnLocals: i0_2 = composer.n()
                    val columnMaterialized = g0.m_2.c(composer, columnModifier)
                    val nodeFactory = F0.i_2.b
                    composer.W()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.f0()
                    }
                    T.d_2.T(composer, F0.i_2.e, columnPolicy)
                    T.d_2.T(composer, F0.i_2.d, columnLocals)
                    val setHash = F0.i_2.f
                    if (composer.O || composer.H() != columnHash) {
                        p.d_2.u(columnHash, composer, columnHash, setHash)
                    }
                    T.d_2.T(composer, F0.i_2.c, columnMaterialized)
                    val boardCells = board.getValue() as List<*>
                    // The notes are read on every pass, so any change the effect makes to that
                    // state shows on the next draw.
                    val notes = highlightedSolution.getValue() as List<*>
                    val highlightedCells = if (currentStep.g() < selectedCellPerStep.size) {
                        selectedCellPerStep[currentStep.g()] as List<*>
                    } else {
                        null
                    }
                    val noSelection = Cell(-1, -1, 0, 28)
                    composer.S(892981577)
                    var cellClick = composer.H()
                    if (cellClick === empty) {
                        cellClick = CellCallback(27)
                        composer.c0(cellClick)
                    }
                    composer.q(false)
                    // The notes go into the fourth slot, where page 0 passes null. The last flag
                    // value also differs from page 0's.
                    BoardViews.SudokuBoard(
                        null, boardCells, 0, notes, 0L, false, 0L, noSelection, cellClick as i9.c_2, null, false,
                        false, false, false, false, false, highlightedCells, null, false, null, false, null,
                        composer, 100663296, 0, 0, 4128373,
                    )
                    val stepIndex = currentStep.g()
                    composer.S(892987742)
                    var previousStep = composer.H()
                    if (previousStep === empty) {
                        // Page index 1 is passed to this action, matching the branch.
                        previousStep = PreviousStepAction(currentStep, 1)
                        composer.c0(previousStep)
                    }
                    composer.q(false)
                    composer.S(892989549)
                    val messagesChanged = composer.g(hintMessages)
                    var nextStep = composer.H()
                    if (messagesChanged || nextStep === empty) {
                        // Rebuilt whenever composer.g(hintMessages) returns true, because
                        // hintMessages is a new list each pass.
                        nextStep = NextStepAction(hintMessages, currentStep, 1)
                        composer.c0(nextStep)
                    }
                    composer.q(false)
                    BoardViews.StepNavigator(
                        hintMessages, stepIndex, previousStep as i9.a_2, nextStep as i9.a_2, null, composer, 384,
                    )
                    composer.q(true)
                } else {
                    // Skipped pass: nothing from this branch is created or drawn.
                    composer.M()
                }
            }
            2 -> {
                // Page 2 repeats page 1's layout with its own puzzle, notes, hints and keys.
                if ((changed and 3) != 2 || !composer.y()) {
                    val parser = PuzzleParser()
                    composer.S(249404982)
                    var boardValue = composer.H()
                    val policy = T_2.f
                    if (boardValue === empty) {
                        // This 9x9 puzzle string has only three digits among the '.' characters.
                        boardValue = T.d_2.L(
                            m_2.I0(
                                PuzzleParser.parse(
                                    parser,
                                    ".......................................9........68...............................",
                                    BoardType.Default9x9,
                                    '.',
                                    4,
                                )
                            ),
                            policy,
                        )
                        composer.c0(boardValue)
                    }
                    val board: R0_2 = boardValue as Y_2
                    var notesValue = H0.n(composer, false, 249416906)
                    if (notesValue === empty) {
                        // Twenty notes are spread over six positions: four, five and four entries
                        // under first argument 3, then two, two and three under first arguments 4
                        // and 5.
                        notesValue = T.d_2.L(
                            n_2.U(
                                arrayOf(
                                    CellNote(3, 3, 1),
                                    CellNote(3, 3, 2),
                                    CellNote(3, 3, 4),
                                    CellNote(3, 3, 5),
                                    CellNote(3, 4, 1),
                                    CellNote(3, 4, 2),
                                    CellNote(3, 4, 4),
                                    CellNote(3, 4, 5),
                                    CellNote(3, 4, 7),
                                    CellNote(3, 5, 2),
                                    CellNote(3, 5, 4),
                                    CellNote(3, 5, 5),
                                    CellNote(3, 5, 7),
                                    CellNote(4, 4, 2),
                                    CellNote(4, 4, 3),
                                    CellNote(4, 5, 2),
                                    CellNote(4, 5, 3),
                                    CellNote(5, 5, 2),
                                    CellNote(5, 5, 3),
                                    CellNote(5, 5, 5),
                                ),
                            ),
                            policy,
                        )
                        composer.c0(notesValue)
                    }
                    val highlightedSolution = notesValue as Y_2
                    composer.q(false)
                    val hintMessages = n_2.U(
                        arrayOf(
                            s5.i_2.K(R.string.tutorial_hint_1_3, composer),
                            s5.i_2.K(R.string.tutorial_hint_2_3, composer),
                        ),
                    )
                    // As on page 1, steps at or past this value's size get a null highlight
                    // through the check at 448.
                    val selectedCellPerStep = D3.a_2.G(n_2.U(arrayOf(Cell(4, 4, 0, 28), Cell(4, 5, 0, 28))))
                    composer.S(249450183)
                    var stepValue = composer.H()
                    if (stepValue === empty) {
                        stepValue = T.d_2.K(0)
                        composer.c0(stepValue)
                    }
                    val currentStep = stepValue as c0
                    composer.q(false)
                    val step: Int = currentStep.g()
                    composer.S(249454003)
                    var stepEffect = composer.H()
                    if (stepEffect === empty) {
                        // Built once and never forced to rebuild. It shares the step counter and
                        // the notes state with the reads below.
                        stepEffect = PageThreeStepEffect(currentStep, highlightedSolution, null)
                        composer.c0(stepEffect)
                    }
                    composer.q(false)
                    T.d_2.f(composer, stepEffect as i9.e_2, step)
                    val columnModifier = androidx.compose.foundation.layout.a_2.i(emptyModifier, 12f, 0.0f, 2)
                    val columnPolicy: x_2 = v_2.a(E.k.c, g0.a_2.l, composer, 0)
                    val columnHash = composer.P
                    val columnLocals: i0_2 = composer.n()
                    val columnMaterialized = g0.m_2.c(composer, columnModifier)
                    val nodeFactory = F0.i_2.b
                    composer.W()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.f0()
                    }
                    T.d_2.T(composer, F0.i_2.e, columnPolicy)
                    T.d_2.T(composer, F0.i_2.d, columnLocals)
                    val setHash = F0.i_2.f
                    if (composer.O || composer.H() != columnHash) {
                        p.d_2.u(columnHash, composer, columnHash, setHash)
                    }
                    T.d_2.T(composer, F0.i_2.c, columnMaterialized)
                    val boardCells = board.getValue() as List<*>
                    val notes = highlightedSolution.getValue() as List<*>
                    val highlightedCells = if (currentStep.g() < selectedCellPerStep.size) {
                        selectedCellPerStep[currentStep.g()] as List<*>
                    } else {
                        null
                    }
                    val noSelection = Cell(-1, -1, 0, 28)
                    composer.S(904498632)
                    var cellClick = composer.H()
                    if (cellClick === empty) {
                        // The callback number here is 28, compared with 26 and 27 on the earlier
                        // pages.
                        cellClick = CellCallback(28)
                        composer.c0(cellClick)
                    }
                    composer.q(false)
                    BoardViews.SudokuBoard(
                        null, boardCells, 0, notes, 0L, false, 0L, noSelection, cellClick as i9.c_2, null, false,
                        false, false, false, false, false, highlightedCells, null, false, null, false, null,
                        composer, 100663296, 0, 0, 4128373,
                    )
                    val stepIndex = currentStep.g()
                    composer.S(904504797)
                    var previousStep = composer.H()
                    if (previousStep === empty) {
                        // Page index 2 is passed to this action, matching the branch.
                        previousStep = PreviousStepAction(currentStep, 2)
                        composer.c0(previousStep)
                    }
                    composer.q(false)
                    composer.S(904506604)
                    val messagesChanged = composer.g(hintMessages)
                    var nextStep = composer.H()
                    if (messagesChanged || nextStep === empty) {
                        // Rebuilt on the same condition as on the other pages:
                        // composer.g(hintMessages) returns true, or nothing is stored.
                        nextStep = NextStepAction(hintMessages, currentStep, 2)
                        composer.c0(nextStep)
                    }
                    composer.q(false)
                    BoardViews.StepNavigator(
                        hintMessages, stepIndex, previousStep as i9.a_2, nextStep as i9.a_2, null, composer, 384,
                    )
                    composer.q(true)
                } else {
                    composer.M()
                }
            }
            else -> {
                // Same guard as the other branches. This branch also serves any pageIndex that is
                // not 0, 1 or 2.
                if ((changed and 3) != 2 || !composer.y()) {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.b_2.a
                    // This one 8f value is used in three places: the column padding at 495, the
                    // column arrangement at 498 and the spacer at 652. Changing it changes all
                    // three.
                    val spacing = 8f
                    // The column fills the space, is padded by 12f and 8f, and is then passed with
                    // a_2.F(composer) through a_2.O.
                    val columnModifier = android.support.v4.media.session.a_2.O(
                        androidx.compose.foundation.layout.a_2.h(fillMaxSize, 12f, spacing),
                        android.support.v4.media.session.a_2.F(composer),
                    )
                    val columnPolicy: x_2 = v_2.a(E.h_2(spacing), g0.a_2.l, composer, 6)
                    val columnHash = composer.P
                    val columnLocals: i0_2 = composer.n()
                    val columnMaterialized = g0.m_2.c(composer, columnModifier)
                    val nodeFactory = F0.i_2.b
                    composer.W()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.f0()
                    }
                    // The four setters are kept in locals so the box at 625 and the row at 670
                    // reuse the same ones. The second box reads the same F0.i_2 fields directly.
                    val setMeasurePolicy = F0.i_2.e
                    T.d_2.T(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = F0.i_2.d
                    T.d_2.T(composer, setLocals, columnLocals)
                    val setHash = F0.i_2.f
                    if (composer.O || composer.H() != columnHash) {
                        p.d_2.u(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = F0.i_2.c
                    T.d_2.T(composer, setModifier, columnMaterialized)
                    composer.S(-1988147839)
                    var selectedValue = composer.H()
                    val policy = T_2.f
                    if (selectedValue === empty) {
                        // The selected cell starts at -1, -1 on the 6x6 sample. It is stored once
                        // and then changed only through its state.
                        selectedValue = T.d_2.L(Cell(-1, -1, 0, 24), policy)
                        composer.c0(selectedValue)
                    }
                    val selectedCell = selectedValue as Y_2
                    // The highlighted cell starts at the same -1, -1 value. It is held in its own
                    // state, separate from the selected cell.
                    var highlightedValue = H0.n(composer, false, -1988145183)
                    if (highlightedValue === empty) {
                        highlightedValue = T.d_2.L(Cell(-1, -1, 0, 24), policy)
                        composer.c0(highlightedValue)
                    }
                    val highlightedCell = highlightedValue as Y_2
                    // Six rows of six cells each. In every cell, the first two constructor
                    // arguments equal its row-list index and its position within that row. For
                    // example, rows[4][5] is Cell(4, 5, 5, 24).
                    var gridValue = H0.n(composer, false, -1988140698)
                    if (gridValue === empty) {
                        gridValue = T.d_2.L(
                            n_2.U(
                                arrayOf(
                                    n_2.U(
                                        arrayOf(
                                            Cell(0, 0, 0, 24),
                                            Cell(0, 1, 0, 24),
                                            Cell(0, 2, 0, 24),
                                            Cell(0, 3, 0, 24),
                                            Cell(0, 4, 0, 24),
                                            Cell(0, 5, 0, 24),
                                        ),
                                    ),
                                    n_2.U(
                                        arrayOf(
                                            Cell(1, 0, 0, 24),
                                            Cell(1, 1, 0, 24),
                                            Cell(1, 2, 0, 24),
                                            Cell(1, 3, 0, 24),
                                            Cell(1, 4, 0, 24),
                                            Cell(1, 5, 2, 24),
                                        ),
                                    ),
                                    n_2.U(
                                        arrayOf(
                                            Cell(2, 0, 2, 24),
                                            Cell(2, 1, 1, 24),
                                            Cell(2, 2, 0, 24),
                                            Cell(2, 3, 3, 24),
                                            Cell(2, 4, 6, 24),
                                            Cell(2, 5, 0, 24),
                                        ),
                                    ),
                                    n_2.U(
                                        arrayOf(
                                            Cell(3, 0, 3, 24),
                                            Cell(3, 1, 6, 24),
                                            Cell(3, 2, 0, 24),
                                            Cell(3, 3, 0, 24),
                                            Cell(3, 4, 2, 24),
                                            Cell(3, 5, 0, 24),
                                        ),
                                    ),
                                    n_2.U(
                                        arrayOf(
                                            Cell(4, 0, 0, 24),
                                            Cell(4, 1, 2, 24),
                                            Cell(4, 2, 0, 24),
                                            Cell(4, 3, 1, 24),
                                            Cell(4, 4, 3, 24),
                                            Cell(4, 5, 5, 24),
                                        ),
                                    ),
                                    n_2.U(
                                        arrayOf(
                                            Cell(5, 0, 1, 24),
                                            Cell(5, 1, 5, 24),
                                            Cell(5, 2, 3, 24),
                                            Cell(5, 3, 2, 24),
                                            Cell(5, 4, 4, 24),
                                            Cell(5, 5, 6, 24),
                                        ),
                                    ),
                                ),
                            ),
                            policy,
                        )
                        composer.c0(gridValue)
                    }
                    val sampleSolution: R0_2 = gridValue as Y_2
                    composer.q(false)
                    // The two explanation texts are drawn in the column above the first board.
                    W0_2.b(
                        s5.i_2.K(R.string.tutorial_cell_explain_selected, composer), null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                    W0_2.b(
                        s5.i_2.K(R.string.tutorial_cell_explain_highlighted, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                    // boxSize and boxPadding are used again for the second box at 713, so both
                    // boards get the same 240f frame and 4f padding.
                    val boxSize = 240f
                    val boxBase = androidx.compose.foundation.layout.a_2.c(
                        androidx.compose.foundation.layout.b_2.i(emptyModifier, boxSize)
                    )
                    val boxPadding = 4f
                    val boxModifier = androidx.compose.foundation.layout.a_2.g(boxBase, boxPadding)
                    val center = g0.a_2.e
                    // The box policy is built from the `center` alignment and false. The second
                    // box uses the same arguments.
                    val boxPolicy: F_2 = p_2.d(center, false)
                    val boxHash = composer.P
                    val boxLocals: i0_2 = composer.n()
                    val boxMaterialized = g0.m_2.c(composer, boxModifier)
                    composer.W()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.f0()
                    }
                    T.d_2.T(composer, setMeasurePolicy, boxPolicy)
                    T.d_2.T(composer, setLocals, boxLocals)
                    if (composer.O || composer.H() != boxHash) {
                        p.d_2.u(boxHash, composer, boxHash, setHash)
                    }
                    T.d_2.T(composer, setModifier, boxMaterialized)
                    // Both values are read on every pass, so a change to the selected-cell state
                    // shows on the next draw.
                    val sampleCells = sampleSolution.getValue() as List<*>
                    val selectedCellValue = selectedCell.getValue() as Cell
                    composer.S(1303890921)
                    var selectClick = composer.H()
                    if (selectClick === empty) {
                        // This handler is built around selectedCell, the same state that supplies
                        // selectedCellValue. The first board's clicks and its selection come from
                        // one holder.
                        selectClick = SetStateAction(selectedCell, 0)
                        composer.c0(selectClick)
                    }
                    composer.q(false)
                    // The first board receives the original sample lists and the selection state.
                    // Its twelfth argument is false, where the second board passes the toggle
                    // value.
                    BoardViews.SudokuBoard(
                        null, sampleCells, 6, null, 0L, false, 0L, selectedCellValue, selectClick as i9.c_2, null,
                        false, false, false, false, false, false, null, null, false, null, false, null,
                        composer, 100663680, 0, 0, 4193913,
                    )
                    // Called after the first board, so it is the only child between this call and
                    // the composer.W() at 625.
                    composer.q(true)
                    // A spacer sized from the same 8f spacing sits between the first board and the
                    // next text.
                    com.facebook.appevents.g_2.J(composer, androidx.compose.foundation.layout.b_2.c(emptyModifier, spacing))
                    // This text is looked up by a raw resource number, not by an R.string name.
                    W0_2.b(
                        s5.i_2.K(2131952568, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                    composer.S(-1988056233)
                    var toggleValue = composer.H()
                    if (toggleValue === empty) {
                        // The toggle starts as false.
                        toggleValue = T.d_2.L(false, policy)
                        composer.c0(toggleValue)
                    }
                    val coudokuToggle = toggleValue as Y_2
                    composer.q(false)
                    val centerVertically = g0.a_2.k
                    // The row centres its children vertically. It holds the toggle and its
                    // explanation text side by side.
                    val rowPolicy: V_2 = E.T_2.a(E.k.a, centerVertically, composer, 48)
                    val rowHash = composer.P
                    val rowLocals: i0_2 = composer.n()
                    val rowMaterialized = g0.m_2.c(composer, emptyModifier)
                    composer.W()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.f0()
                    }
                    T.d_2.T(composer, setMeasurePolicy, rowPolicy)
                    T.d_2.T(composer, setLocals, rowLocals)
                    if (composer.O || composer.H() != rowHash) {
                        p.d_2.u(rowHash, composer, rowHash, setHash)
                    }
                    T.d_2.T(composer, setModifier, rowMaterialized)
                    val coudokuChecked = coudokuToggle.getValue() as Boolean
                    composer.S(1303905272)
                    var toggleClick = composer.H()
                    if (toggleClick === empty) {
                        // The toggle's handler and its checked value both come from coudokuToggle.
                        // The second board reads the same state at 746, so flipping the toggle
                        // changes that board's twelfth argument on the next pass.
                        toggleClick = SetStateAction(coudokuToggle, 1)
                        composer.c0(toggleClick)
                    }
                    composer.q(false)
                    J_2.a(coudokuChecked, toggleClick as i9.c_2, null, false, null, null, composer, 48)
                    W0_2.b(
                        s5.i_2.K(R.string.tutorial_coudoku_toggle_explain, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                    // The editable copy is built only when nothing is stored. It copies whatever
                    // sampleSolution holds at that moment, and later passes reuse the stored copy.
                    var editableValue = H0.n(composer, true, -1988043251)
                    if (editableValue === empty) {
                        // Deep copy of the sample grid, so the marks set below stay off the first board
                        val rows = sampleSolution.getValue() as Iterable<*>
                        // o_2.Y(rows, 10) supplies the initial capacity of the outer ArrayList.
                        // The inner lists at 702 get theirs the same way.
                        val copiedRows = ArrayList<Any?>(o_2.Y(rows, 10))
                        for (row in rows) {
                            val rowCells = row as Iterable<*>
                            val copiedCells = ArrayList<Any?>(o_2.Y(rowCells, 10))
                            for (cell in rowCells) {
                                // The rows are new ArrayLists, and each cell goes through
                                // Cell.copyOf with 0 and 31. The outer and inner lists stored here
                                // are therefore separate objects from the sample's lists.
                                copiedCells.add(Cell.copyOf(cell as Cell, 0, 31))
                            }
                            copiedRows.add(copiedCells)
                        }
                        editableValue = T.d_2.L(copiedRows, policy)
                        composer.c0(editableValue)
                    }
                    val editableSampleSolution: R0_2 = editableValue as Y_2
                    composer.q(false)
                    // This rebuilds the same modifier chain as boxModifier, with the same boxSize
                    // and boxPadding, instead of reusing that value.
                    val secondBoxModifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.a_2.c(
                            androidx.compose.foundation.layout.b_2.i(emptyModifier, boxSize)
                        ),
                        boxPadding,
                    )
                    val secondBoxPolicy: F_2 = p_2.d(center, false)
                    val secondBoxHash = composer.P
                    val secondBoxLocals: i0_2 = composer.n()
                    val secondBoxMaterialized = g0.m_2.c(composer, secondBoxModifier)
                    val secondNodeFactory = F0.i_2.b
                    composer.W()
                    if (composer.O) {
                        composer.m(secondNodeFactory)
                    } else {
                        composer.f0()
                    }
                    T.d_2.T(composer, F0.i_2.e, secondBoxPolicy)
                    T.d_2.T(composer, F0.i_2.d, secondBoxLocals)
                    val secondSetHash = F0.i_2.f
                    if (composer.O || composer.H() != secondBoxHash) {
                        p.d_2.u(secondBoxHash, composer, secondBoxHash, secondSetHash)
                    }
                    T.d_2.T(composer, F0.i_2.c, secondBoxMaterialized)
                    // Despite its name, this is the editable copy's list, not the original sample
                    // at 604.
                    val sampleSolutionValue = editableSampleSolution.getValue() as List<*>
                    // These four writes run on every pass, not only when the copy is built. They
                    // always write the same constants, so repeated passes leave the cells
                    // unchanged. Cells [2][2] and [4][5] get value 4 and marked = true. Cell
                    // [0][2] gets 4 and cell [2][5] gets 5, without a mark.
                    val firstMarkedCell = (sampleSolutionValue[2] as List<*>)[2] as Cell
                    firstMarkedCell.value = 4
                    firstMarkedCell.marked = true
                    val secondMarkedCell = (sampleSolutionValue[4] as List<*>)[5] as Cell
                    secondMarkedCell.value = 4
                    secondMarkedCell.marked = true
                    ((sampleSolutionValue[0] as List<*>)[2] as Cell).value = 4
                    ((sampleSolutionValue[2] as List<*>)[5] as Cell).value = 5
                    // Read from the toggle state on every pass and passed as the second board's
                    // twelfth argument.
                    val coudokuEnabled = coudokuToggle.getValue() as Boolean
                    val highlightedCellValue = highlightedCell.getValue() as Cell
                    composer.S(1303944079)
                    var highlightClick = composer.H()
                    if (highlightClick === empty) {
                        // The second board's clicks go through highlightedCell, the same state
                        // that supplies highlightedCellValue. It does not use the selection state
                        // of the first board.
                        highlightClick = SetStateAction(highlightedCell, 2)
                        composer.c0(highlightClick)
                    }
                    composer.q(false)
                    BoardViews.SudokuBoard(
                        null, sampleSolutionValue, 6, null, 0L, false, 0L, highlightedCellValue,
                        highlightClick as i9.c_2, null, false, coudokuEnabled, false, false, false, false, null, null,
                        false, null, false, null, composer, 100663680, 0, 0, 4191865,
                    )
                    // Called after the second board, ending the second box before the final text.
                    composer.q(true)
                    // The last text comes after both boxes, inside the outer column.
                    W0_2.b(
                        s5.i_2.K(R.string.tutorial_cell_explain_temporary, composer), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                    // Called last in this branch, after every child of the outer column has been
                    // drawn.
                    composer.q(true)
                } else {
                    // Skipped pass: none of the states, boards or texts above are touched.
                    composer.M()
                }
            }
        }
        // Every branch, whether it draws or skips, ends here with the same `unit` value.
        return unit
    }
}
