package anr;

import collections.CollectionUtils;
import collections.IntIterator;

import com.facebook.internal.J_2;

import crash.CrashLog;
import crash.FixedSizeResolver;

import dialogs.DialogHost;

import guard.CrashLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jobs.JobUtils;

import org.json.JSONArray;

import ranges.RangeIterator;

import sorting.NewestFirstComparator;

import app.util.AppHelper;

/**
 * Uploads up to five sendable crash logs from the report directory.
 */
public abstract class AnrReportSender {
    public static final AtomicBoolean sending = new AtomicBoolean(false);

    public static final void sendAnrReports() {
        // Does nothing when CrashLogger has disabled this class.
        if (CrashLogger.isDisabled(AnrReportSender.class)) {
            return;
        }

        // Any Throwable below is passed to CrashLogger instead of propagating.
        try {
            if (J_2.B()) {
                return;
            }

            File reportDir = JobUtils.getReportDirectory();
            File[] anrReports = null;
            // A missing directory and a failed listing (null from listFiles) both give an empty
            // array, so the rest runs with zero reports.
            if (reportDir == null) {
                anrReports = new File[0];
            } else {
                File[] buffer = reportDir.listFiles(new FixedSizeResolver(1));
                anrReports = buffer != null ? buffer : new File[0];
            }

            ArrayList crashLogs = new ArrayList<>(anrReports.length);

            for (int i = 0; i < anrReports.length; ++i) {
                File file = anrReports[i];
                crashLogs.add(AppHelper.loadCrashLog(file));
            }

            ArrayList anrLogs = new ArrayList();
            Iterator logIterator = crashLogs.iterator();

            while (logIterator.hasNext()) {
                CrashLog crashLog = (CrashLog) logIterator.next();
                // Logs that are not sendable are dropped before sorting.
                boolean sendable = crashLog.isSendable();
                if (sendable) {
                    anrLogs.add(crashLog);
                }
            }

            List sortedLogs = CollectionUtils.sortedCopy(anrLogs, new NewestFirstComparator(1));
            JSONArray recentAnrs = new JSONArray();
            // Caps the upload at five. For example, eight logs send indices 0 to 4, and two logs
            // send both.
            Iterator iterator = DialogHost.range(0, Math.min(sortedLogs.size(), 5)).iterator();

            // The casts require range to return an object that is both a RangeIterator and an
            // IntIterator.
            while (((RangeIterator) iterator).hasNext) {
                int index = ((IntIterator) iterator).nextInt();
                recentAnrs.put(sortedLogs.get(index));
            }

            // The callback gets the full sorted list, not only the uploaded five.
            JobUtils.uploadReports("anr_reports", recentAnrs, new ResultCallback(sortedLogs, 0));
        } catch (Throwable e) {
            CrashLogger.logError(AnrReportSender.class, e);
        }
    }
}
