@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE") // compose-ui's content-capture manager and its node map are internal

package translation

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import java.util.function.Consumer
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager as IconDescriptions
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds as NodeEntry
import androidx.compose.ui.semantics.AccessibilityAction as SemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties as TileDrawable
import androidx.compose.ui.text.AnnotatedString as FixedSizeResolver
import android.text.TextUtils as BindingAdapters

object ViewTranslationHelper {

    @JvmStatic
    fun applyTranslationResponses(autofillManager: IconDescriptions, responses: LongSparseArray<*>) {
        for (i in 0 until responses.size()) {
            val keyAt = responses.keyAt(i)
            val viewTranslationResponse = responses.get(keyAt) as ViewTranslationResponse?
            if (viewTranslationResponse != null) {
                val value = viewTranslationResponse.getValue(ViewTranslationRequest.ID_TEXT)
                if (value != null) {
                    val text = value.text
                    if (text != null) {
                        // Keys are virtual ids narrowed to Int for the node map. A response whose
                        // text, node or text action is missing is skipped silently.
                        val entry = autofillManager.currentSemanticsNodes.get(keyAt.toInt()) as NodeEntry?
                        if (entry != null) {
                            val node = entry.semanticsNode
                            if (node != null) {
                                val semanticsAction = node.config.getOrNull(SemanticsActions.SetTextSubstitution) as SemanticsAction<*>?
                                if (semanticsAction != null) {
                                    @Suppress("UNCHECKED_CAST")
                                    val action = semanticsAction.action as ((Any?) -> Any?)?
                                    if (action != null) {
                                        action.invoke(FixedSizeResolver(text.toString(), null, null, null))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun createTranslationRequests(
        autofillManager: IconDescriptions,
        virtualIds: LongArray,
        supportedFormats: IntArray,
        request: Consumer<ViewTranslationRequest>
    ) {
        for (virtualId in virtualIds) {
            // Ids with no current node or no text produce no request, so fewer requests than ids
            // can be sent.
            val entry = autofillManager.currentSemanticsNodes.get(virtualId.toInt()) as NodeEntry?
            if (entry != null) {
                val node = entry.semanticsNode
                if (node != null) {
                    val builder = ViewTranslationRequest.Builder(autofillManager.view.autofillId, node.id.toLong())
                    val list = node.config.getOrNull(TileDrawable.Text) as List<*>?
                    if (list != null) {
                        // Multiple text entries go out as one string, one per line. For example,
                        // ["a", "b"] becomes "a\nb".
                        val joined = BindingAdapters.join("\n", list)
                        if (joined != null) {
                            builder.setValue(
                                ViewTranslationRequest.ID_TEXT,
                                TranslationRequestValue.forText(FixedSizeResolver(joined, null, null, null))
                            )
                            request.accept(builder.build())
                        }
                    }
                }
            }
        }
    }

    fun handleTranslationResponses(autofillManager: IconDescriptions, responses: LongSparseArray<ViewTranslationResponse>) {
        // View translation classes exist only from API 31, so older devices return without
        // applying anything.
        if (Build.VERSION.SDK_INT < 31) {
            return
        }
        // Node lookups and text actions run on the main thread. From another thread the whole
        // batch is posted to the view and runs later.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            applyTranslationResponses(autofillManager, responses)
        } else {
            autofillManager.view.post { applyTranslationResponses(autofillManager, responses) }
        }
    }
}
