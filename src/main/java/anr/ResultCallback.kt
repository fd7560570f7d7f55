package anr

import com.facebook.GraphResponse as H_2
import com.facebook.GraphRequest
import org.json.JSONException
import com.facebook.internal.instrument.InstrumentData as CrashLog
import com.facebook.internal.instrument.anrreport.ANRHandler as AnrReportSender
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashLogger

class ResultCallback(val items: List<CrashLog>, val mode: Int): GraphRequest.Callback {
    override fun onCompleted(res: H_2) {
        when(mode) {
            0 -> {
                // Mode 0 does nothing while CrashLogger reports AnrReportSender as crashing.
                if (CrashLogger.isObjectCrashing(AnrReportSender::class.java)) return
                try {
                    // Logs are deleted only on a reported success. A missing "success" key throws
                    // JSONException, which is swallowed, and the logs are kept.
                    if (res.error == null && res.jsonObject?.getBoolean("success") == true) {
                        items.forEach { it.clear() }
                    }
                } catch (e: JSONException) { } catch (t: Throwable) {
                    CrashLogger.handleThrowable(t, AnrReportSender::class.java)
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
