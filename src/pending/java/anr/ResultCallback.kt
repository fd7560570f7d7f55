package anr

import com.facebook.H_2
import com.facebook.z_2
import org.json.JSONException
import report.CrashLog
import shield.CrashLogger
import jobs.JobUtils

class ResultCallback(val items: List<CrashLog>, val mode: Int): z_2 {
    override fun a(res: H_2) {
        when(mode) {
            0 -> {
                // Mode 0 does nothing while CrashLogger reports AnrReportSender as crashing.
                if (CrashLogger.isCrashing(AnrReportSender::class.java)) return
                try {
                    // Logs are deleted only on a reported success. A missing "success" key throws
                    // JSONException, which is swallowed, and the logs are kept.
                    if (res.c == null && res.d?.getBoolean("success") == true) {
                        items.forEach { JobUtils.delete(it.name) }
                    }
                } catch (e: JSONException) { } catch (t: Throwable) {
                    CrashLogger.handle(AnrReportSender::class.java, t)
                }
            }
            else -> try {
                if (res.c == null && res.d?.getBoolean("success") == true) {
                    items.forEach { JobUtils.delete(it.name) }
                }
            } catch (e: JSONException) {

            }
        }
    }
}
