/*
 * Seeds and migrates game state in a single worker pass. It first runs a legacy migration that is
 * gated by preferences, then copies the old sign-in dates to their v2 keys, then writes defaults
 * for beans and item counts. Each default is written only when its key has no value, so running
 * the worker again leaves stored values unchanged. Any exception is logged and turned into a
 * failed Result instead of propagating.
 */
package app.db.seed

import android.util.Log
import app.model2.BeanRecord
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.workers.SeedDatabaseWorker
import data.onDataUpgraded
import androidx.work.ListenableWorker.Result
import preferences.AppPrefs

suspend fun SeedDatabaseWorker.seedDatabase(): Result {
    return try {
        val db = KnittingDatabase.getInstance(applicationContext)
        val prefs = AppPrefs.preferences(applicationContext)
        // One-time migration of legacy data, only while old preference data is present
        if (!prefs.getBoolean("upgrade_data", false) && prefs.getString("video_coins", null) != null) {
            SeedDatabaseWorker.migratePreferences(db, prefs)
            SeedDatabaseWorker.migrateDatabase(db)
            KnittingApp.instance!!.onDataUpgraded()
            // The flag is set only after both migrations and the upgrade hook have returned; if
            // any of them throws, it stays false and the next run repeats the migration.
            AppPrefs.putBoolean("upgrade_data", true)
        }
        val dao = db.gameStateDao()
        val existingStartDate = dao.findGameState("start_sign_date_v2")
        val existingSignDate = dao.findGameState("sign_date_v2")
        // Both v2 keys are rebuilt when either one is missing, but only if both old keys exist; an
        // old key with a null value counts as day 0.
        if (existingStartDate == null || existingSignDate == null) {
            val oldStart = dao.findGameState("start_sign_date")
            val oldSign = dao.findGameState("sign_date")
            if (oldStart != null && oldSign != null) {
                val startDay = oldStart.value ?: 0
                val signDay = oldSign.value ?: 0
                // Align the start to a multiple of 5 before the sign date
                val cycleStart = signDay - (signDay - startDay) % 5
                dao.insertValue(cycleStart, "start_sign_date_v2")
                dao.insertValue(signDay, "sign_date_v2")
            }
        }

        val existingBeans = dao.findGameState("beans")?.value
        // A fresh install gets 200 beans and a matching transaction. An existing balance with no
        // transaction history gets one entry equal to its current value.
        if (existingBeans == null) {
            db.gameStateDao().insertValue(200, "beans")
            dao.insertTransaction(BeanRecord(id = 0, value = 200, change = 200, timeStamp = System.currentTimeMillis(), mode = 10))
        } else if (dao.loadAllTransactions().isEmpty()) {
            dao.insertTransaction(BeanRecord(id = 0, value = existingBeans, change = existingBeans, timeStamp = System.currentTimeMillis(), mode = 18))
        }
        if (dao.findGameState("clears")?.value == null) dao.insertValue(2, "clears")
        val existingKey = dao.findGameState("imports")?.value
        if (existingKey == null) {
            dao.insertValue(1, "imports")
        }
        if (dao.findGameState("locks")?.value == null) dao.insertValue(1, "locks")
        if (dao.findGameState("paintings")?.value == null) dao.insertValue(1, "paintings")
        if (dao.findGameState("bombs")?.value == null) dao.insertValue(1, "bombs")
        return Result.success()
    } catch (e: Exception) {
        Log.e("Knitting", "Error seeding database", e)
        return Result.failure()
    }
}
