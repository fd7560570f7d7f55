/*
 * Runs a word-guessing game screen in Compose and pins the font scale at 1 so the system text size
 * cannot change the layout. onCreate turns the intent extras into a GameMode and a Language and
 * passes them to viewModel.start. It then puts an ActivityContentLambda-based content into the
 * compose view already in the content root, or into a new one. drawAttemptRow lays out one row and
 * calls drawLetterTile once per letter. All draw methods read viewModel.game, test bit fields of
 * their changed argument before deciding whether to run their body, and end by storing a restart
 * lambda that captures their arguments.
 */
package com.dradenex.word

import A.I0_2
import B.p0_2
import E.W_2
import E.k
import E.p_2
import Q.G0_2
import Q.L_2
import Q.N
import Q.l0_2
import T.Y_2
import T.d_2
import T.q_2
import T.y_2
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.H0
import app.action.ConfirmActionLambda
import app.board.BoardRestartLambda
import app.dialog.ConfirmDialog
import app.game.ActivityContentLambda
import app.game.AttemptWord
import app.game.BoardContentLambda
import app.game.GameMode
import app.game.GameViewModel2
import app.game.KeyHandler
import app.game.KeyboardLayouts
import app.game.Language
import app.game.LetterColorEffect
import app.game.LetterRevealEffect
import app.game.LetterScaleEffect
import app.game.LetterState
import app.game.PageLoader
import app.game.PageTextEffect
import app.game.RowRestartLambda
import app.game.RowShakeEffect
import app.game.ScreenContentLambda
import app.game.ScreenRestartLambda
import app.game.TileContentLambda
import app.game.TileRestartLambda
import app.layer.LayerBlockLambda
import app.pager.PageIndicator
import app.restart.RestartLambda
import app.theme.Dimensions
import app.theme.ThemeLocals
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.ui.modifier.m_2
import androidx.appcompat.app.AppCompatActivity
import n0.u_2
import s5.i_2

/**
 * The activity instance is handed to every content, effect and restart lambda built below, so
 * those lambdas keep a reference to it and to its viewModel.
 */
class GuessWordActivity : AppCompatActivity() {

    /**
     * Resolved lazily by the activity-scoped viewModels() delegate, first touched in onCreate
     * through viewModel.start.
     */
    val viewModel: GameViewModel2 by viewModels()

    /**
     * Assigned in onCreate right after super.onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        @JvmField
        val DEFAULT_MODE: Int = 0
    }

    /**
     * Draws the keyboard from viewModel.game and a Yes/No ConfirmDialog. The dialog and the
     * KeyHandler share one showDialog flag, which is created on the first pass and kept for later
     * passes.
     */
    fun showConfirmDialog(
        gameMode: GameMode,
        snackbarHostState: G0_2,
        scrollState: p0_2,
        composer: q_2,
        changed: Int,
    ) {
        composer.U(2112978277)
        var dirty: Int
        // Each parameter owns a bit field in changed. Only when the caller left the field at zero
        // does this code compare the value itself: 4 if composer.g returns true, 2 otherwise.
        // snackbarHostState gets 32 or 16, and this gets 2048 or 1024.
        if ((changed and 6) == 0) {
            dirty = (if (composer.g(gameMode)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.g(snackbarHostState)) 32 else 16)
        }
        val dirtyAll = if ((changed and 0xc00) == 0) dirty or (if (composer.i(this)) 2048 else 1024) else dirty
        // Example: changed = 0 and every comparison false gives 2 | 16 | 1024 = 1042, which
        // survives the 0x413 mask unchanged. Only then, and only if composer.y() is true, does
        // composer.M() replace the body. Any caller bit 0 prevents the match. scrollState's bits
        // are never tested.
        if ((dirtyAll and 0x413) == 1042 && composer.y()) {
            composer.M()
        } else {
            composer.S(610729348)
            var slot = composer.H()
            val empty = T.l_2.a
            val policy = T.T_2.f
            // The stored slot is compared by identity with the T.l_2.a sentinel. A new value is
            // built and stored with c0 only on that match; otherwise the object already held is
            // reused.
            if (slot === empty) {
                slot = d_2.L(false, policy)
                composer.c0(slot)
            }
            val showDialog = slot as Y_2
            var slot1 = H0.n(composer, false, 610731524)
            if (slot1 === empty) {
                slot1 = d_2.L(false, policy)
                composer.c0(slot1)
            }
            val secondFlag = slot1 as Y_2
            var slot2 = H0.n(composer, false, 610733700)
            if (slot2 === empty) {
                slot2 = d_2.L(false, policy)
                composer.c0(slot2)
            }
            val thirdFlag = slot2 as Y_2
            composer.q(false)
            var scopeSlot = composer.H()
            if (scopeSlot === empty) {
                val scope = d_2.A(composer)
                val scopeHolder = y_2(scope)
                composer.c0(scopeHolder)
                scopeSlot = scopeHolder
            }
            // The scope is stored wrapped in a holder on the first pass and unwrapped through
            // field a, so KeyHandler and ConfirmActionLambda get the same scope on later passes.
            val coroutineScope: y9.c_2 = (scopeSlot as y_2).a
            i_2.K(2131952402, composer)
            val firstText = i_2.K(2131952088, composer)
            val secondText = i_2.K(2131952087, composer)
            // The alert string goes into field a of a separate object, and that object, not the
            // bare string, is what KeyHandler receives.
            val alertText = kotlin.jvm.internal.y_2()
            alertText.a = i_2.K(2131952590, composer)
            val game = viewModel.game
            val keyboardKeys = game.keyboardKeys
            val keyStates = game.keyStates
            // showDialog is passed both here and to ConfirmDialog.show, so the key handler and the
            // dialog work on the same flag object.
            val keyHandler = KeyHandler(this, coroutineScope, snackbarHostState, gameMode, alertText, showDialog)
            KeyboardLayouts.draw(keyboardKeys, game.keyboardLayout, keyStates, false, keyHandler, composer, 0)
            composer.S(610831938)
            // Kotlin's Boolean or is not short-circuiting, so every comparison call runs even
            // after one returns true. The last term is true when snackbarHostState's field holds
            // 32, the value set above when composer.g returned true.
            val invalid = composer.i(coroutineScope) or composer.i(this) or composer.g(secondText) or
                composer.g(firstText) or ((dirtyAll and 0x70) == 32)
            var actionSlot = composer.H()
            // The action is rebuilt when any captured value is reported changed, or on the first
            // pass.
            if (invalid || actionSlot === empty) {
                val action = ConfirmActionLambda(coroutineScope, this, secondText, firstText, snackbarHostState, 2)
                composer.c0(action)
                actionSlot = action
            }
            val confirmAction = actionSlot as i9.c_2
            composer.q(false)
            ConfirmDialog.show(showDialog, "Yes", "No", confirmAction, composer, 28086)
        }
        // Runs in both the skipped and the full path. The lambda captures the caller's original
        // changed, not dirtyAll.
        val restartScope = composer.s()
        if (restartScope != null) {
            restartScope.d = RestartLambda(this, gameMode, snackbarHostState, scrollState, changed, 1)
        }
    }

    // Keeps the system font scale from resizing the game layout.
    final override fun getResources(): Resources {
        val res = super.getResources()
        // Example: a system scale of 1.3 triggers the reset, while 1.0 leaves res untouched.
        if (res.configuration.fontScale != 1f) {
            val config = Configuration()
            // setToDefaults sets fontScale to 1, and it also resets every other configuration
            // field, so the whole configuration is replaced, not only the scale.
            config.setToDefaults()
            res.updateConfiguration(config, res.displayMetrics)
        }
        // The same Resources object is returned after the update, so callers see the adjusted
        // configuration.
        return res
    }

    /**
     * Draws one tile. Its flip, alpha, background, border and scale state live in slots here and
     * are driven by three keyed effect blocks. The reveal state is read from viewModel.game rather
     * than from letter.
     */
    fun drawLetterTile(
        gameMode: GameMode,
        attemptIndex: Int,
        letterIndex: Int,
        letter: LetterState,
        modifier: g0.l_2,
        composer: q_2,
        changed: Int,
    ) {
        composer.U(-1982743718)
        var dirty: Int
        // gameMode's field (bits 0–2) is never tested here, and its value only reaches the restart
        // lambda. The other fields are attemptIndex 0x30, letterIndex 0x180, letter 0xc00,
        // modifier 0x6000 and this 0x30000.
        if ((changed and 0x30) == 0) {
            dirty = (if (composer.e(attemptIndex)) 32 else 16) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.e(letterIndex)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.i(letter)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.g(modifier)) 16384 else 8192)
        }
        val dirtyAll = if ((0x30000 and changed) == 0) dirty or (if (composer.i(this)) 131072 else 65536) else dirty
        // With every comparison false, dirty is 16 | 128 | 1024 | 8192 | 65536 = 74896, which
        // equals the masked value, so the body may be skipped.
        if ((0x12491 and dirtyAll) == 74896 && composer.y()) {
            composer.M()
        } else {
            val game = viewModel.game
            // attemptIndex must index game.rows(), and that row must be an AttemptWord with a
            // letter at letterIndex; otherwise this throws an index or cast exception.
            val revealState = (game.rows().get(attemptIndex) as AttemptWord).letters[letterIndex].revealState
            composer.S(-203856265)
            var slot = composer.H()
            val empty = T.l_2.a
            val policy = T.T_2.f
            // flipRotation starts at 0 and contentAlpha at 1. Both objects are shared by the color
            // and reveal effects, the layer block and the tile content.
            if (slot === empty) {
                slot = d_2.L(0.0f, policy)
                composer.c0(slot)
            }
            val flipRotation = slot as Y_2
            var slot1 = H0.n(composer, false, -203852455)
            if (slot1 === empty) {
                slot1 = d_2.L(1.0f, policy)
                composer.c0(slot1)
            }
            val contentAlpha = slot1 as Y_2
            composer.q(false)
            val letterColor = letter.color(composer)
            composer.S(-203848950)
            var slot2 = composer.H()
            val vectorTarget = z.c_2.f
            // Built only once with the first letterColor, so later colors do not recreate it; new
            // colors reach it through LetterColorEffect instead.
            if (slot2 === empty) {
                val initialColor = u_2(letterColor)
                val colorSpace = u_2.f(letterColor)
                val toVector = W8.a_2(colorSpace, 15)
                I0_2.a
                val converter = A.H0(vectorTarget, toVector)
                slot2 = A.d_2(initialColor, converter, null, 12)
                composer.c0(slot2)
            }
            val backgroundAnim = slot2 as A.d_2
            composer.q(false)
            viewModel
            composer.S(-203842655)
            val colorSchemeLocal = N.a
            // The border animation starts from scheme field q (borderStartColor), while the color
            // effect receives field p (borderColor).
            val borderStartColor = (composer.l(colorSchemeLocal) as L_2).q
            composer.q(false)
            val borderColor = (composer.l(colorSchemeLocal) as L_2).p
            composer.S(-203839343)
            var slot3 = composer.H()
            if (slot3 === empty) {
                val initialColor = u_2(borderStartColor)
                val colorSpace = u_2.f(borderStartColor)
                val toVector = W8.a_2(colorSpace, 15)
                I0_2.a
                val converter = A.H0(vectorTarget, toVector)
                slot3 = A.d_2(initialColor, converter, null, 12)
                composer.c0(slot3)
            }
            val borderAnim = slot3 as A.d_2
            composer.q(false)
            val colorKey = letter.colorState.value
            composer.S(-203831138)
            val letterChanged = composer.i(letter) or composer.f(letterColor) or composer.i(backgroundAnim)
            val letterIndexBits = dirtyAll and 0x380
            // letterIndexBits equals 256 when composer.e(letterIndex) returned true above.
            val colorInvalid = letterChanged or (letterIndexBits == 256) or composer.f(borderColor) or
                composer.i(borderAnim)
            var colorSlot = composer.H()
            if (colorInvalid || colorSlot === empty) {
                val colorEffect = LetterColorEffect(
                    letter, letterColor, backgroundAnim, letterIndex, borderColor, borderAnim, flipRotation, null
                )
                composer.c0(colorEffect)
                colorSlot = colorEffect
            }
            val colorEffectBlock = colorSlot as i9.e_2
            composer.q(false)
            // Passed with colorKey, the current letter.colorState value, so the block is tied to
            // that key.
            d_2.f(composer, colorEffectBlock, colorKey)
            val revealKey = revealState.value
            composer.S(-203765725)
            // The reveal block captures the most inputs, among them game and both color
            // animations, and is rebuilt when any of them is reported changed.
            val revealInvalid = composer.g(revealState) or composer.i(game) or ((dirtyAll and 0x70) == 32) or
                composer.i(this) or (letterIndexBits == 256) or composer.i(borderAnim) or
                composer.f(borderStartColor) or composer.i(backgroundAnim)
            var revealSlot = composer.H()
            if (revealInvalid || revealSlot === empty) {
                val revealEffect = LetterRevealEffect(
                    revealState, game, attemptIndex, this, letterIndex, borderAnim, borderStartColor,
                    contentAlpha, flipRotation, backgroundAnim, null
                )
                composer.c0(revealEffect)
                revealSlot = revealEffect
            }
            val revealEffectBlock = revealSlot as i9.e_2
            composer.q(false)
            d_2.f(composer, revealEffectBlock, revealKey)
            composer.S(-203705131)
            var scaleSlot = composer.H()
            // The scale starts at 1.0. Its current value is read below to size the tile.
            if (scaleSlot === empty) {
                scaleSlot = A.e_2.a(1.0f)
                composer.c0(scaleSlot)
            }
            val scaleAnim = scaleSlot as A.d_2
            composer.q(false)
            val selectedKey = letter.selectedState.value
            val tileState = letter.tileState
            val tileStateKey = tileState.value
            composer.S(-203700449)
            val scaleInvalid = composer.g(tileState) or composer.i(scaleAnim)
            var scaleEffectSlot = composer.H()
            if (scaleInvalid || scaleEffectSlot === empty) {
                scaleEffectSlot = LetterScaleEffect(tileState, scaleAnim, null)
                composer.c0(scaleEffectSlot)
            }
            val scaleEffectBlock = scaleEffectSlot as i9.e_2
            composer.q(false)
            // The scale block is paired with two keys, selectedKey and tileStateKey.
            d_2.g(selectedKey, tileStateKey, scaleEffectBlock, composer)
            // scaleAnim.d() is read on each pass, so each new scale value reaches the modifier
            // chain.
            val sizedModifier = androidx.compose.foundation.layout.b_2.c(
                J5.b_2.A(modifier, (scaleAnim.d() as Number).toFloat()), 48
            )
            composer.S(-203669182)
            var layerSlot = composer.H()
            if (layerSlot === empty) {
                // Created once and captures flipRotation, so the layer reads the rotation value
                // current at the time it runs.
                layerSlot = LayerBlockLambda(flipRotation, 3)
                composer.c0(layerSlot)
            }
            val layerBlock = layerSlot as i9.c_2
            composer.q(false)
            val layeredModifier = androidx.compose.ui.graphics.a_2.a(sizedModifier, layerBlock)
            composer.S(-1948437990)
            val dimensionsLocal = ThemeLocals.dimensions
            val dimensions = composer.l(dimensionsLocal) as Dimensions
            composer.q(false)
            // Both dimension reads go through the same ThemeLocals.dimensions local, giving corner
            // radius and then elevation.
            val tileShape = J.e_2.a(dimensions.tileCornerRadius)
            composer.S(-1948437990)
            val elevationDimensions = composer.l(dimensionsLocal) as Dimensions
            composer.q(false)
            val tileElevation = l0_2.k(elevationDimensions.tileElevation, 62)
            // The tile color is the background animation's current value, not letterColor
            // directly.
            l0_2.c(
                layeredModifier, tileShape, l0_2.j((backgroundAnim.d() as u_2).a, composer), tileElevation,
                b0.b_2.b(-1223377460, TileContentLambda(letter, contentAlpha, this, borderAnim, flipRotation, 0), composer),
                composer, 196608, 16
            )
        }
        // All six inputs plus the original changed are captured so the tile can be drawn again
        // with the same arguments.
        val restartScope = composer.s()
        if (restartScope != null) {
            restartScope.d = TileRestartLambda(this, gameMode, attemptIndex, letterIndex, letter, modifier, changed, 0)
        }
    }

    /**
     * Draws the board container, and its child content is a BoardContentLambda capturing rowCount,
     * this activity, scrollState and gameMode.
     */
    fun drawGameBoard(
        gameMode: GameMode,
        modifier: g0.l_2,
        rowCount: Int,
        scrollState: p0_2,
        composer: q_2,
        changed: Int,
    ) {
        composer.U(456817815)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.g(gameMode)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.g(modifier)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.e(rowCount)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(scrollState)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.i(this)) 16384 else 8192)
        }
        // 0x2493 keeps gameMode's low two bits plus one bit each for modifier, rowCount,
        // scrollState and this. Example: all unchanged gives 2 + 16 + 128 + 1024 + 8192 = 9362.
        if ((dirty and 0x2493) == 9362 && composer.y()) {
            composer.M()
        } else {
            // Shifting right by 3 moves modifier's field to bits 1–3. Example: unchanged 16
            // becomes 2, giving 0xc32 (3122); changed 32 becomes 4, giving 3124. gameMode's bits
            // shift out.
            a.a_2.a(
                modifier, g0.a_2.e, false,
                b0.b_2.b(238430977, BoardContentLambda(rowCount, this, scrollState, gameMode), composer), composer,
                ((dirty shr 3) and 0xe) or 0xc30, 4
            )
        }
        val restartScope = composer.s()
        if (restartScope != null) {
            restartScope.d = BoardRestartLambda(this, gameMode, modifier, rowCount, scrollState, changed, 1)
        }
    }

    /**
     * Draws one attempt row: a box holding a row of tiles shifted by the shake animation, followed
     * by the page indicator. Page text and shake are driven by effects keyed on the row's state.
     */
    fun drawAttemptRow(
        gameMode: GameMode,
        attemptIndex: Int,
        row: AttemptWord,
        modifier: g0.l_2,
        spacing: Float,
        composer: q_2,
        changed: Int,
    ) {
        composer.U(-1232817354)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.g(gameMode)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(attemptIndex)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.i(row)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.g(modifier)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.d(spacing)) 16384 else 8192)
        }
        val dirtyAll = if ((0x30000 and changed) == 0) dirty or (if (composer.i(this)) 131072 else 65536) else dirty
        // 74898 = 2 + 16 + 128 + 1024 + 8192 + 65536, meaning every argument, including spacing,
        // was compared and found unchanged.
        if ((dirtyAll and 0x12493) == 74898 && composer.y()) {
            composer.M()
        } else {
            composer.S(-1515861375)
            var slot = composer.H()
            val empty = T.l_2.a
            if (slot === empty) {
                slot = A.e_2.a(0.0f)
                composer.c0(slot)
            }
            val shakeAnim = slot as A.d_2
            composer.q(false)
            // The shake block is keyed on shakeTrigger's value and drives shakeAnim, which starts
            // at 0.
            val shakeKey = row.shakeTrigger.value
            composer.S(-1515855861)
            val shakeInvalid = composer.i(row) or composer.i(shakeAnim)
            var shakeSlot = composer.H()
            if (shakeInvalid || shakeSlot === empty) {
                shakeSlot = RowShakeEffect(row, shakeAnim, null)
                composer.c0(shakeSlot)
            }
            val shakeEffectBlock = shakeSlot as i9.e_2
            composer.q(false)
            d_2.f(composer, shakeEffectBlock, shakeKey)
            composer.S(-1515840635)
            var loaderSlot = composer.H()
            if (loaderSlot === empty) {
                // One PageLoader is kept across passes and shared by PageTextEffect and
                // PageIndicator.draw below.
                loaderSlot = PageLoader()
                composer.c0(loaderSlot)
            }
            val pageLoader = loaderSlot as PageLoader
            composer.q(false)
            val pageText = i_2.K(2131952069, composer)
            val pageKey = row.pageState.value
            composer.S(-1515832789)
            val pageInvalid = composer.i(row) or composer.g(pageText)
            var pageSlot = composer.H()
            if (pageInvalid || pageSlot === empty) {
                pageSlot = PageTextEffect(row, pageLoader, pageText, null)
                composer.c0(pageSlot)
            }
            val pageEffectBlock = pageSlot as i9.e_2
            composer.q(false)
            d_2.f(composer, pageEffectBlock, pageKey)
            val fillMax = androidx.compose.foundation.layout.b_2.a
            // The box modifier is the caller's modifier extended with fillMax.
            val boxModifier = androidx.compose.foundation.layout.b_2.l(modifier.h(fillMax), null, 3)
            val boxPolicy = p_2.d(g0.a_2.e, false)
            val boxKeyHash = composer.P
            val boxLocals = composer.n()
            val boxMaterialized = m_2.c(composer, boxModifier)
            val nodeConstructor = F0.i_2.b
            // Emits the outer box node.
            composer.W()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.f0()
            }
            val setMeasurePolicy = F0.i_2.e
            d_2.T(composer, setMeasurePolicy, boxPolicy)
            val setLocals = F0.i_2.d
            d_2.T(composer, setLocals, boxLocals)
            val setKeyHash = F0.i_2.f
            // The key hash is written only for a new node or when the stored value differs from
            // the current composer.P.
            if (composer.O || composer.H() != boxKeyHash) {
                p.d_2.u(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = F0.i_2.c
            d_2.T(composer, setModifier, boxMaterialized)
            val modifierCompanion = g0.i_2.a
            val rowBaseModifier = androidx.compose.foundation.layout.b_2.b(fillMax, 1.0f)
            composer.S(-1948437990)
            val dimensions = composer.l(ThemeLocals.dimensions) as Dimensions
            composer.q(false)
            val rowShift = dimensions.rowShift
            // The first float is shakeAnim's value times rowShift; for example 0.5 and 8 give 4,
            // and the second float is 0.
            val rowModifier = androidx.compose.foundation.layout.a_2.e(
                rowBaseModifier, (shakeAnim.d() as Number).toFloat() * rowShift, 0.0f, 2
            )
            val rowPolicy = E.T_2.a(k.a, g0.a_2.j, composer, 0)
            val rowKeyHash = composer.P
            val rowLocals = composer.n()
            val rowMaterialized = m_2.c(composer, rowModifier)
            // Emits the row node holding the letter tiles.
            composer.W()
            if (composer.O) {
                composer.m(nodeConstructor)
            } else {
                composer.f0()
            }
            d_2.T(composer, setMeasurePolicy, rowPolicy)
            d_2.T(composer, setLocals, rowLocals)
            if (composer.O || composer.H() != rowKeyHash) {
                p.d_2.u(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            d_2.T(composer, setModifier, rowMaterialized)
            val rowScope = W_2.a
            val letters = row.letters
            composer.S(-543649528)
            var letterIndex = 0
            // letterIndex counts position in row.letters. The tile uses it to index
            // game.rows()[attemptIndex], so row must be that same entry.
            for (letter in letters) {
                // Mask 0x7007e forwards the row's results for gameMode, attemptIndex and this, and
                // leaves the tile's own fields zero so drawLetterTile compares them. Example: 2 +
                // 16 + 65536 = 65554, so its attemptIndex test is skipped.
                drawLetterTile(
                    gameMode, attemptIndex, letterIndex, letter,
                    androidx.compose.foundation.layout.b_2.b(
                        B.f0_2.E(
                            rowScope,
                            androidx.compose.foundation.layout.a_2.i(modifierCompanion, spacing / 2, 0.0f, 2),
                            1.0f
                        ),
                        1.0f
                    ),
                    composer, dirtyAll and 0x7007e
                )
                letterIndex++
            }
            composer.q(false)
            composer.q(true)
            // Called after the first q(true) and before the last, after the tiles and inside the
            // outer box's call sequence.
            PageIndicator.draw(pageLoader, null, null, composer, 6)
            composer.q(true)
        }
        val restartScope = composer.s()
        if (restartScope != null) {
            restartScope.d = RowRestartLambda(this, gameMode, attemptIndex, row, modifier, spacing, changed, 0)
        }
    }

    /**
     * Creates the snackbar state and scroll state and hands them, with this activity and gameMode,
     * to a ScreenContentLambda inside a full-size container. innerPadding is not read in the body
     * and is only captured by the restart lambda.
     */
    fun drawScreen(
        innerPadding: E.O,
        gameMode: GameMode,
        composer: q_2,
        changed: Int,
    ) {
        composer.U(-1023921152)
        val dirty: Int
        if ((changed and 0x30) == 0) {
            dirty = (if (composer.g(gameMode)) 32 else 16) or changed
        } else {
            dirty = changed
        }
        val dirtyAll = if ((changed and 0x180) == 0) dirty or (if (composer.i(this)) 256 else 128) else dirty
        // 144 = 16 + 128: gameMode and this both unchanged. innerPadding's bits are not part of
        // the test.
        if ((dirtyAll and 0x91) == 144 && composer.y()) {
            composer.M()
        } else {
            composer.S(1232014416)
            var slot = composer.H()
            // The snackbar state is created on the first pass only, so the same object reaches
            // KeyHandler and ConfirmActionLambda through the content lambda.
            if (slot === T.l_2.a) {
                slot = G0_2()
                composer.c0(slot)
            }
            val snackbarHostState = slot as G0_2
            composer.q(false)
            val scrollState = android.support.v4.media.session.a_2.F(composer)
            a.a_2.a(
                androidx.compose.foundation.layout.b_2.a, g0.a_2.e, false,
                b0.b_2.b(886898410, ScreenContentLambda(this, gameMode, snackbarHostState, scrollState), composer),
                composer, 3126, 4
            )
        }
        val restartScope = composer.s()
        if (restartScope != null) {
            restartScope.d = ScreenRestartLambda(this, innerPadding, gameMode, changed, 0)
        }
    }

    /**
     * Reading resources runs the getResources override, which resets the scale before super sees
     * the change; with a scale of exactly 1 it is not read.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startTime = System.currentTimeMillis()
        firebaseAnalytics = Firebase.analytics

        // Retrieve game mode and language from intent
        val gameModeString = intent.getStringExtra("gameMode")
        // A missing extra yields null, but a string that names no constant makes valueOf throw
        // IllegalArgumentException.
        val gameMode = gameModeString?.let { GameMode.valueOf(it) }
        val languageString = intent.getStringExtra("language")
        val language = languageString?.let { Language.valueOf(it) }

        // Either argument may be null here when the extra was absent.
        viewModel.start(gameMode, language)

        // Logs the milliseconds spent from startTime through viewModel.start.
        Log.d("main", "Main init time========" + (System.currentTimeMillis() - startTime))
        val contentLambda = ActivityContentLambda(this, 3)
        val content = b0.a_2(1618585538, contentLambda, true)
        val layoutParams: ViewGroup.LayoutParams = e.c_2.a
        // Reuses an existing compose view when the content root already holds one.
        val childAt = (window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        // Only an existing view of type G0.p0_2 in slot 0 is reused; any other child leads to the
        // new-view branch.
        val existingView: G0.p0_2? = if (childAt is G0.p0_2) childAt else null
        if (existingView != null) {
            existingView.setParentCompositionContext(null)
            existingView.setContent(content)
        } else {
            val composeView = G0.p0_2(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decorView = window.decorView
            // Each of the three lookups on decorView is followed by its setter call with this
            // activity only when it returns null, so values already present are kept.
            if (androidx.lifecycle.f0_2.h(decorView) == null) {
                androidx.lifecycle.f0_2.n(decorView, this)
            }
            if (androidx.lifecycle.f0_2.i(decorView) == null) {
                androidx.lifecycle.f0_2.o(decorView, this)
            }
            if (U2.e_2.s(decorView) == null) {
                U2.e_2.L(decorView, this)
            }
            // setContentView runs only for a newly created view; a reused view stays where it is.
            setContentView(composeView, layoutParams)
        }
        // Logs the total milliseconds since startTime, including the content setup.
        Log.d("main", "Load ad time========" + (System.currentTimeMillis() - startTime))
    }
}
