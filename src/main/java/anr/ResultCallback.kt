/*
 * Clears a batch of InstrumentData items once a Graph API response confirms success, meaning there
 * is no error and the JSON field "success" is true. Mode 0 runs this under CrashShieldHandler for
 * ANRHandler and reports unexpected throwables to it. Any other mode runs the same check with only
 * JSON errors swallowed.
 */
package anr

import com.facebook.GraphResponse
import com.facebook.GraphRequest
import org.json.JSONException
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class ResultCallback(val items: List<InstrumentData>, val mode: Int): GraphRequest.Callback {
    override fun onCompleted(res: GraphResponse) {
        when(mode) {
            0 -> {
                // Mode 0 does nothing while CrashShieldHandler reports ANRHandler as crashing.
                if (CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) return
                try {
                    // A null jsonObject makes the comparison null rather than true, so the items
                    // are kept. A missing or non-boolean "success" throws JSONException, which is
                    // swallowed, and the items are also kept.
                    if (res.error == null && res.jsonObject?.getBoolean("success") == true) {
                        items.forEach { it.clear() }
                    }
                } catch (e: JSONException) { } catch (t: Throwable) {
                    CrashShieldHandler.handleThrowable(t, ANRHandler::class.java)
                }
            }
            else -> try {
                if (res.error == null && res.jsonObject?.getBoolean("success") == true) {
                    items.forEach { it.clear() }
                }
            } catch (e: JSONException) {

            }
        }
    }
}
