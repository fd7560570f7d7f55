/*
 * Loads the saved ANR report files from the instrument report directory, keeps the valid ones,
 * sorts them by their own comparison, and sends the first five as a JSON array under the
 * "anr_reports" key. The work runs inside a crash-shield guard: it returns at once if the class is
 * flagged as crashing, and any throwable goes to the shield handler instead of the caller. Nothing
 * is read or sent while data processing is restricted.
 */
package anr;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import com.facebook.internal.Utility;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;

import kotlin.ranges.RangesKt;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;


import org.json.JSONArray;




public abstract class AnrReportSender {
    /**
     * Static flag shared by all callers, starting false; sendAnrReports does not read or change it
     * here.
     */
    public static final AtomicBoolean sending = new AtomicBoolean(false);

    public static final void sendAnrReports() {
        if (CrashShieldHandler.isObjectCrashing(AnrReportSender.class)) {
            return;
        }

        try {
            if (Utility.isDataProcessingRestricted()) {
                return;
            }

            File reportDir = InstrumentUtility.getInstrumentReportDir();
            File[] anrReports = null;
            // A missing directory or a null file list both become an empty array, so the loops run
            // zero times and an empty JSON array is still passed to sendReports.
            if (reportDir == null) {
                anrReports = new File[0];
            } else {
                File[] buffer = InstrumentUtility.listAnrReportFiles();
                anrReports = buffer != null ? buffer : new File[0];
            }

            ArrayList crashLogs = new ArrayList<>(anrReports.length);

            for (int i = 0; i < anrReports.length; ++i) {
                File file = anrReports[i];
                crashLogs.add(InstrumentData.Builder.load(file));
            }

            ArrayList anrLogs = new ArrayList();
            Iterator logIterator = crashLogs.iterator();

            while (logIterator.hasNext()) {
                InstrumentData crashLog = (InstrumentData) logIterator.next();
                boolean sendable = crashLog.isValid();
                if (sendable) {
                    anrLogs.add(crashLog);
                }
            }

            List sortedLogs = CollectionsKt.sortedWith(anrLogs, (a, b) -> ((InstrumentData) a).compareTo((InstrumentData) b));
            JSONArray recentAnrs = new JSONArray();
            // The range stops at the smaller of the list size and five, so 8 valid logs send
            // indices 0 to 4 and 3 logs send 0 to 2.
            Iterator iterator = RangesKt.until(0, Math.min(sortedLogs.size(), 5)).iterator();

            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                recentAnrs.put(sortedLogs.get(index));
            }

            // The callback gets the whole sorted list, not only the entries that were sent.
            InstrumentUtility.sendReports("anr_reports", recentAnrs, new ResultCallback(sortedLogs, 0));
        } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AnrReportSender.class);
        }
    }
}
