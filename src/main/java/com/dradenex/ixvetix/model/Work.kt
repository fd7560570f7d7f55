/*
 * Holds one painting work as a record mapped to Firebase, where the plain fields are stored and
 * the @Exclude members compute values from them without being written back. Per-cell state is kept
 * as encoded strings. The boolean-array properties unpack data, lockData and paintData into one
 * flag per cell, and byteArrayErrorData gunzips errorData into bytes. progress and getRemainNum
 * count against width * height, so both sizes must be set before progress is read.
 */
package com.dradenex.ixvetix.model

import app.ixvetix.util.StitchBits as StitchUtils
import app.ixvetix.util.StitchBits as NavUiHelper
import android.content.Context
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Lets Firebase skip stored keys that have no matching field when it builds a Work.
 */
@IgnoreExtraProperties
data class Work(
    var wid: Int? = null,
    var picPath: String = "", // 图片路径
    var knittingPath: String? = null, // 最终生成的作品
    var data: String? = null, // 已正确投入的色格
    var errorData: String? = null, // 错误次数 GZIP压缩
    var lockData: String? = null, // 永久锁定的色格
    var paintData: String? = null, // 已投入的色格
    var finished: Boolean = false,
    var createTime: Long = 0, // 绘本创建时间
    var modifyTime: Long = 0, // 修改作品时间
    var width: Int = 0,
    var height: Int = 0,
    var colorCount: Int = 0,
    var pattern: Int = 0,
    var shared: Boolean = false,
    var networkSrcPic: String? = null, // 网络地址
    var sharedVideo: Boolean = false,
    var autoPan: Int = 0,
    var initLuckyPoints: Int = 0,
    var drawLuckyPoints: Int = 0,
    var collectCards: Int = 0,
    var paintings: Int = 0,
    var bombs: Int = 0,
    var mode: Int = 0,
) {
    @get:Exclude
    val progress: Int
        get() {
            val totalNum = width * height
            // Gives an integer percent of true cells. For a 10x10 work with 25 true cells, remain
            // is 75, so the result is (100 - 75) * 100 / 100 = 25. With data null, remain equals
            // the total and the result is 0.
            return (totalNum - getRemainNum(booleanArrayData)) * 100 / totalNum
        }

    @get:Exclude
    val picName: String
        get() {
            val start = picPath.lastIndexOf(File.separatorChar)
            // Takes the text after the last separator, so "a/b/c.png" gives "c.png". A path with
            // no separator is returned whole.
            return if (start < 0) picPath else picPath.substring(start + 1)
        }

    @get:Exclude
    val relativePicPath: String
        get() = if (picPath.startsWith("file:///android_asset/", true)) {
            picPath.substring(22)
        } else picPath

    @get:Exclude
    @set:Exclude
    var booleanArrayData: BooleanArray?
        get() {
            val dataTmp = data
            if (dataTmp != null) {
                val bytes = NavUiHelper.decode(dataTmp)
                val dataArr = StitchUtils.unpackBits(bytes)
                return if (dataArr.size != width * height) {
                    // copyOf pads with false or truncates, so the result always has exactly width
                    // * height entries.
                    dataArr.copyOf(width * height)
                } else dataArr
            }
            return null
        }
        set(values) {
            // Assigning null leaves the stored string unchanged; it does not clear it.
            if (values != null) {
                val bytes = StitchUtils.packBits(values)
                data = NavUiHelper.encode(bytes)
            }
        }

    @Exclude
    fun getErrorNum(byteArray: ByteArray?): Int { // 255 表示没有错误
        if (byteArray != null) {
            var errorCount = 0
            for (i in byteArray.indices) {
                // 255.toByte() is -1 as a signed Byte. Any other value counts as a cell with
                // errors, and a null array counts as 0.
                if (byteArray[i] != 255.toByte()) errorCount++
            }
            return errorCount
        }
        return 0
    }

    @Exclude
    fun getRemainNum(booleanArray: BooleanArray?): Int {
        var leftover = width * height
        if (booleanArray != null) {
            for (i in booleanArray.indices) {
                // Each true entry lowers the count from width * height by one.
                if (booleanArray[i]) leftover--
            }
        }
        return leftover
    }

    fun finishedAndFileReady(): Boolean {
        if (finished) {
            // True only when the work is finished and a knitting path exists.
            knittingPath?.let {
                return true
            }
        }
        return false
    }

    fun uuidOnFirebase(): String {
        // The id depends on createTime alone.
        return "wid_$createTime"
    }

    fun firebaseSrcPath(): String {
        return picPath.substring(5)
    }

    fun useFirebaseSrcPath(): Boolean {
        return picPath.startsWith("gs://", true)
    }

    fun useLocalSrcPath(): Boolean {
        // Matches local file URIs but excludes bundled assets, which relativePicPath handles.
        return picPath.startsWith(
            "file://",
            true
        ) && !picPath.startsWith("file:///android_asset/", true)
    }

    fun localSrcFile(context: Context): File {
        val folder = context.filesDir
        // The file lives in app-internal storage and is named by createTime, like the quantized
        // file below.
        val fileName = "work_src_$createTime.png"
        return File(folder, fileName)
    }

    fun localQuantFile(context: Context): File {
        val folder = context.filesDir
        val fileName = "quant_$createTime.png"
        return File(folder, fileName)
    }

    @get:Exclude
    @set:Exclude
    var booleanArrayLockData: BooleanArray?
        get() {
            val lockDataTmp = lockData
            if (lockDataTmp != null) {
                val bytes = NavUiHelper.decode(lockDataTmp)
                // Unlike booleanArrayData, the lock and paint arrays are not resized to width *
                // height.
                return StitchUtils.unpackBits(bytes)
            }
            return null
        }
        set(values) {
            if (values != null) {
                val bytes = StitchUtils.packBits(values)
                lockData = NavUiHelper.encode(bytes)
            }
        }

    @get:Exclude
    @set:Exclude
    var booleanArrayPaintData: BooleanArray?
        get() {
            val paintDataTmp = paintData
            if (paintDataTmp != null) {
                val bytes = NavUiHelper.decode(paintDataTmp)
                return StitchUtils.unpackBits(bytes)
            }
            return null
        }
        set(values) {
            if (values != null) {
                val bytes = StitchUtils.packBits(values)
                paintData = NavUiHelper.encode(bytes)
            }
        }

    @get:Exclude
    @set:Exclude
    var byteArrayErrorData: ByteArray?
        get() {
            val errorDataTmp = errorData
            if (errorDataTmp != null) {
                val input = NavUiHelper.decode(errorDataTmp)
                return GZIPInputStream(ByteArrayInputStream(input)).readBytes()
            }
            return null
        }
        set(byteArray) {
            if (byteArray != null) {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
                gzipOutputStream.write(byteArray)
                // Closing the GZIP stream writes its trailer. It must happen before toByteArray,
                // or the stored data would be incomplete.
                gzipOutputStream.close()
                errorData = NavUiHelper.encode(byteArrayOutputStream.toByteArray())
            }
        }
}
