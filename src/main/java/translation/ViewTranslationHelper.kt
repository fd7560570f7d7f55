/*
 * Bridges platform view translation and Compose semantics: outgoing requests are built from a
 * node's text, and translated text comes back through the node's SetTextSubstitution action.
 * createTranslationRequests looks up each virtual id in the content-capture manager's
 * currentSemanticsNodes and emits at most one request per id. handleTranslationResponses gates on
 * API level and makes sure applyTranslationResponses runs on the main thread. Responses are
 * matched to nodes by using each response key, narrowed to Int, as the key into
 * currentSemanticsNodes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE") // compose-ui's content-capture manager and its node map are internal

package translation

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import java.util.function.Consumer
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import android.text.TextUtils

object ViewTranslationHelper {

    /**
     * Visits every entry of responses by index and hands its ID_TEXT text to the matching node's
     * SetTextSubstitution action. A null response, value, text, node entry, node, action or lambda
     * skips only that entry, so a partial batch still applies what it can.
     * handleTranslationResponses calls it only on the main thread.
     */
    @JvmStatic
    fun applyTranslationResponses(autofillManager: AndroidContentCaptureManager, responses: LongSparseArray<*>) {
        for (i in 0 until responses.size()) {
            val keyAt = responses.keyAt(i)
            val viewTranslationResponse = responses.get(keyAt) as ViewTranslationResponse?
            if (viewTranslationResponse != null) {
                val value = viewTranslationResponse.getValue(ViewTranslationRequest.ID_TEXT)
                if (value != null) {
                    val text = value.text
                    if (text != null) {
                        // toInt keeps only the low 32 bits of the key, so key 5L looks up node 5.
                        val entry = autofillManager.currentSemanticsNodes.get(keyAt.toInt()) as SemanticsNodeWithAdjustedBounds?
                        if (entry != null) {
                            val node = entry.semanticsNode
                            if (node != null) {
                                val semanticsAction = node.config.getOrNull(SemanticsActions.SetTextSubstitution) as AccessibilityAction<*>?
                                if (semanticsAction != null) {
                                    @Suppress("UNCHECKED_CAST")
                                    val action = semanticsAction.action as ((Any?) -> Any?)?
                                    if (action != null) {
                                        // toString drops any styling carried by the translated
                                        // CharSequence; only plain text is substituted.
                                        action.invoke(AnnotatedString(text.toString(), null, null, null))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests are emitted in the order of virtualIds. Each request is keyed by the host view's
     * autofill id and the node's own id. Ids with no node or no Text property are skipped, so
     * request may be called fewer times than there are ids.
     */
    fun createTranslationRequests(
        autofillManager: AndroidContentCaptureManager,
        virtualIds: LongArray,
        supportedFormats: IntArray,
        request: Consumer<ViewTranslationRequest>
    ) {
        for (virtualId in virtualIds) {
            val entry = autofillManager.currentSemanticsNodes.get(virtualId.toInt()) as SemanticsNodeWithAdjustedBounds?
            if (entry != null) {
                val node = entry.semanticsNode
                if (node != null) {
                    val builder = ViewTranslationRequest.Builder(autofillManager.view.autofillId, node.id.toLong())
                    // Text is a list, joined with newlines, so ["Hello", "World"] is sent as
                    // "Hello\nWorld". An empty list joins to an empty string and still produces a
                    // request.
                    val list = node.config.getOrNull(SemanticsProperties.Text) as List<*>?
                    if (list != null) {
                        val joined = TextUtils.join("\n", list)
                        if (joined != null) {
                            builder.setValue(
                                ViewTranslationRequest.ID_TEXT,
                                TranslationRequestValue.forText(AnnotatedString(joined, null, null, null))
                            )
                            request.accept(builder.build())
                        }
                    }
                }
            }
        }
    }

    /**
     * The android.view.translation classes used here need API 31, so older devices return at once.
     */
    fun handleTranslationResponses(autofillManager: AndroidContentCaptureManager, responses: LongSparseArray<ViewTranslationResponse>) {
        if (Build.VERSION.SDK_INT < 31) {
            return
        }
        // Off the main thread the work is posted to the view and runs later. The lambda captures
        // responses by reference.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            applyTranslationResponses(autofillManager, responses)
        } else {
            autofillManager.view.post { applyTranslationResponses(autofillManager, responses) }
        }
    }
}
