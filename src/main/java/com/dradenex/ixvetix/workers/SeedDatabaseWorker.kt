/*
 * Background job that moves a user's data from a legacy SQLite database and from SharedPreferences
 * into KnittingDatabase. doWork runs the imported seedDatabase on the IO dispatcher and turns any
 * exception into a retry. The companion holds two migration helpers. migratePreferences copies
 * stored counters into gameStateDao values. migrateDatabase reads group flags, works and stitch
 * progress from the old tables and writes them through gameStateDao and workDao. Within
 * migrateDatabase, t_work must be read before t_cross_stitch, because rows of the second table are
 * joined by id to works collected from the first.
 */
package com.dradenex.ixvetix.workers

import app.db.seed.seedDatabase
import app.ixvetix.util.StitchBits as NavUiHelper
import android.content.SharedPreferences
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.dao.KnittingDatabase
import com.dradenex.ixvetix.model.Work
import app.ixvetix.util.StitchBits as StitchUtils
import codec.Codec
import app.db.seed.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从旧版 SQLite 数据库迁移数据到 KnittingDatabase
 */
class SeedDatabaseWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    companion object {
        // 迁移偏好设置
        @JvmStatic
        fun migratePreferences(db: KnittingDatabase, p: SharedPreferences) {
            // Builds the default for a missing video_coins entry by encoding "-1" with Codec, so
            // an absent entry goes through the same decode path as a stored one.
            var beanEncode: String? = null
            try {
                beanEncode = String(Codec.encode(Codec.encryptBytes("-1".toByteArray(charset("UTF-8")))))
            } catch (e: Exception) {
            }
            val coinEncode = p.getString("video_coins", beanEncode)
            var beanDecode: String? = null
            // Any failure here, including a null coinEncode or input Codec rejects, leaves
            // beanDecode null, and the count falls back to -1.
            try {
                beanDecode = String(Codec.decryptBytes(Codec.decode(coinEncode!!.toCharArray())), charset("UTF-8"))
            } catch (e: Exception) {
            }
            val beans = beanDecode?.toInt() ?: -1
            Log.d("Knitting", "beans=================${beans}")
            // Negative means no counter, so a stored 0 is copied but -1 is not; clears and imports
            // follow the same rule and read -1 when their keys are absent.
            if (beans >= 0) {
                db.gameStateDao().insertValue(beans, "beans")
            }
            val clears = p.getInt("clear_num", -1)
            if (clears >= 0) {
                db.gameStateDao().insertValue(clears, "clears")
            }
            val imports = p.getInt("import_num", -1)
            if (imports >= 0) {
                db.gameStateDao().insertValue(imports, "imports")
            }
            val isFirstLaunch = p.getBoolean("gift", true)
        }

        // 迁移数据库
        @JvmStatic
        fun migrateDatabase(db: KnittingDatabase) {
            // Throws if the application instance has not been set.
            val app = KnittingApp.instance!!
            // 旧版数据库
            val helper = DatabaseHelper(app, "cross_stitch", null, 9)
            val databases = helper.readableDatabase
            // 保存已启用的分组
            val groupCursor = databases.rawQuery("select * from t_group", null)
            // Each group with ENABLE above zero becomes a value of 1 under "group_" plus its id;
            // disabled groups write nothing.
            while (groupCursor.moveToNext()) {
                val id = groupCursor.getInt(groupCursor.getColumnIndex("UNIQUEID"))
                val enable = groupCursor.getInt(groupCursor.getColumnIndex("ENABLE"))
                if (enable > 0) {
                    db.gameStateDao().insertValue(1, "group_" + id)
                }
            }
            groupCursor.close()
            // Keyed by CROSS_STITCH_ID; a later t_work row with the same id replaces the earlier
            // work.
            val works = HashMap<Int, Work>()
            // 读取旧版作品
            val workCursor = databases.rawQuery("select * from t_work", null)
            while (workCursor.moveToNext()) {
                // A row that throws anywhere in this block is skipped, and the loop goes on with
                // the next row.
                try {
                    // stitchId 对应 t_cross_stitch 的 _id
                    val stitchId = workCursor.getInt(workCursor.getColumnIndex("CROSS_STITCH_ID"))
                    // pixels 源图
                    val pixelsIndex = workCursor.getColumnIndex("SRC_BITMAP")
                    val pixels = if(workCursor.isNull(pixelsIndex)) null else workCursor.getString(pixelsIndex)
                    // merge 像素图，源图为空时使用
                    val mergeIndex = workCursor.getColumnIndex("pixels_bitmap")
                    val merge = if (workCursor.isNull(mergeIndex)) null else workCursor.getString(mergeIndex)
                    // fill 填充图
                    val fillIndex = workCursor.getColumnIndex("fill_bitmap")
                    val fill = if (workCursor.isNull(fillIndex)) null else workCursor.getString(fillIndex)
                    // w 宽度
                    val w = workCursor.getInt(workCursor.getColumnIndex("WIDTH"))
                    // h 高度
                    val h = workCursor.getInt(workCursor.getColumnIndex("HEIGHT"))
                    // finished 是否已完成
                    val finished = workCursor.getInt(workCursor.getColumnIndex("FINISHED"))
                    // shared 是否已分享
                    val shared = workCursor.getInt(workCursor.getColumnIndex("SHARED"))
                    // began 时间
                    val began = workCursor.getLong(workCursor.getColumnIndex("TIME"))
                    if (fill != null) {
                        Log.d("Knitting", "stitchId=${stitchId},srcBitmap=" + pixels + ",fillBitmap=" + fill + ",width=${w},height=${h},finished=${finished},shared=${shared},time=${began}")
                    }
                    // The source image wins, the pixel image is used only when it is null, and a
                    // row with neither is not kept.
                    var url = pixels
                    if (url == null) {
                        url = merge
                    }
                    if (url != null) {
                        val work = Work(picPath = url,
                            knittingPath = fill,
                            createTime = began,
                            modifyTime = began,
                            width = w,
                            height = h,
                            finished = finished != 0,
                            shared = shared != 0)
                        works[stitchId] = work
                    }
                } catch (e: Exception) {
                }
            }
            workCursor.close()
            // 读取填充与锁定数据并写入作品
            val typeCursor = databases.rawQuery("select * from t_cross_stitch", null)
            typeLoop@ while (typeCursor.moveToNext()) {
                try {
                    val stitchId = typeCursor.getInt(typeCursor.getColumnIndex("_id"))
                    val fills = typeCursor.getBlob(typeCursor.getColumnIndex("FILLS"))
                    val errors = typeCursor.getBlob(typeCursor.getColumnIndex("ERRORS"))
                    val locks = typeCursor.getBlob(typeCursor.getColumnIndex("PROTECTES"))
                    // Stitch rows with no matching work are ignored, and works are inserted only
                    // here, so a t_work row without a matching t_cross_stitch row is never
                    // written.
                    val work = works[stitchId]
                    if (work != null) {
                        val h = work.height
                        val w = work.width
                        val bitmaps = BooleanArray(h * w)
                        for (y in 0 until h) {
                            for (x in 0 until w) {
                                // Cells are read in row-major order, eight per byte, least
                                // significant bit first; cell x=2, y=1 in a width-4 grid is i=6,
                                // byte 0, bit 6. A fills blob shorter than the grid throws, and
                                // the outer catch skips the whole row.
                                val i = y * w + x
                                val j = i / 8
                                val k = i % 8
                                bitmaps[i] = (fills[j].toInt() shr k and 0x1) == 1
                            }
                        }
                        work.data = NavUiHelper.encode(StitchUtils.packBits(bitmaps))
                        // Lock bits are copied only when the blob holds at most 4 bytes (32 bits);
                        // a larger blob leaves all 32 flags false. In both cases lockData is
                        // packed from exactly 32 flags.
                        var count = locks.size * 8
                        val m = 32
                        val np = BooleanArray(m)
                        if (count <= m) {
                            for (i in 0 until count) {
                                try {
                                    val j = i / 8
                                    val k = i % 8
                                    np[i] = (locks[j].toInt() shr k and 0x1) == 1
                                } catch (e: Exception) {
                                    continue@typeLoop
                                }
                            }
                        }
                        work.lockData = NavUiHelper.encode(StitchUtils.packBits(np))
                        val fillCount = fills.size
                        val f0 = fills.getOrNull(0)
                        val errorCount = errors?.size
                        val e0 = errors?.getOrNull(0)
                        count = locks.size
                        val l0 = locks.getOrNull(0)
                        Log.d("Knitting", "stitchId=${stitchId},work=${work},fillSize=${fillCount},fill0=${f0},errorSize=${errorCount},error0=${e0},lockSize=${count},lock0=${l0}")
                        db.workDao().insertWork(work)
                    }
                } catch (e: Exception) {
                }
            }
            typeCursor.close()
            // 关闭数据库
            databases.close()
        }
    }

    /**
     * seedDatabase migrates preferences before the database, then seeds the counters. Any
     * exception that escapes it returns retry, and the retry repeats every step from the start.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            try {
                // When seedDatabase() completes, its value is returned directly as the worker's
                // Result.
                seedDatabase()
            } catch (e: Exception) {
                Log.d("Knitting", "${e.javaClass}: ${e.localizedMessage}", e)
                Result.retry()
            }
        }
    }
}
