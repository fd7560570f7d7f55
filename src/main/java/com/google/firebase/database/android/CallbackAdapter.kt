package com.google.firebase.database.android

// Library-role imports (datatransport, remote config, sessions, ML, ucrop pickers) are commented out with the
// roles below that have no caller in this tree.
import androidx.lifecycle.ViewModelProvider
import app.activity.MediaStoreSaver

import androidx.activity.result.ActivityResult as ActivityResultData
import androidx.activity.result.ActivityResultCallback as ResultCallback
import android.app.Activity
// import android.database.Cursor
import android.net.Uri
// import android.util.Base64
import android.util.Log
import android.widget.Toast
// import androidx.lifecycle.viewModelScope
// import callbacks.RuleFileCallback
// import cct.CctBackend
// import cct.HttpRequest
// import cct.HttpResponse
// import collections.CollectionUtils
// import com.dradenex.ixvetix.RewardListener
// import com.dradenex.ixvetix.activity.PreviewActivity
import com.dradenex.ixvetix.ui.gallery.UserPicturesFragment
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import com.dradenex.ixvetix.ui.mywork.MyWorkFragment
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
// import com.dradenex.sudoku.ui.game.GameViewModel
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
// import com.google.android.gms.tasks.Continuation
// import com.google.android.gms.tasks.SuccessContinuation
// import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
// import com.google.firebase.encoders.EncodingException
// import com.google.firebase.inject.Deferred
// import com.google.firebase.inject.Provider
import com.google.firebase.ktx.Firebase
// import com.google.firebase.remoteconfig.FirebaseRemoteConfig
// import com.google.firebase.remoteconfig.internal.ConfigContainer
// import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
// import com.google.firebase.sessions.EventGDTLogger
// import com.google.firebase.sessions.SessionEvent
import com.yalantis.ucrop.UCropActivity
import app.gallery.PickerHandler
import app.gallery.PickerLauncher
// import coroutines.CoroutineBuilders
// import coroutines.DispatchersHolder
// import crashshield.CrashShield
// import cursors.CursorCallback
import app.ui.dialog.BeanPurchaseDialogFragment as BombRewardDialog
import app.ui.dialog.BuyBeansDialog
// import dialogs.CelebrationDialog
import app.ui.dialog.PurchaseBeansDialog2
// import dialogs.RewardedAdHost
// import app.ui.dialog.TutorialDialog
// import download.DownloadCallback
// import download.FileDownloadTask
// import eventstore.CleanupStore
// import eventstore.EventStore
// import eventstore.MetricsStore
// import eventstore.StoreFunction
// import app.game.tasks.HintFinder
// import java.io.BufferedReader
// import java.io.BufferedWriter
// import java.io.DataInputStream
import java.io.File
// import java.io.FileInputStream
// import java.io.IOException
// import java.io.InputStreamReader
// import java.io.OutputStreamWriter
// import java.net.ConnectException
// import java.net.HttpURLConnection
// import java.net.URL
// import java.net.UnknownHostException
// import java.nio.ByteBuffer
// import java.nio.ByteOrder
// import java.util.ArrayList
// import java.util.HashMap
// import java.util.zip.GZIPInputStream
// import java.util.zip.GZIPOutputStream
// import metrics.DropReason
// import metrics.HealthMetrics
// import ml.Model
// import ml.ModelTask
// import ml.ModelUtils
// import ml.Tensor
// import observers.WriteObserver
// import org.json.JSONObject
import app.brush.PixelEditorFragment
// import preview.PreviewPickerHandler
// import priority.PriorityMapping
// import registration.Registration
// import requests.RequestFunction
// import responses.LogResponse
// import scheduling.MetricsUploader
// import scheduling.StartupRescheduler
// import snapshot.OwnerView
import com.yalantis.ucrop.UCrop as CropRequest
// import support.MetricsBuilder
// import support.TransportLog
// import synchronization.GuardedWork
// import textcodec.Encodings
import l4.KnittingStatus as ToolState
// import transportcontext.EventContext

// kind selects which of the merged callbacks this instance runs; payload is that callback's target.
class CallbackAdapter(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : /* Library roles with no caller in this tree (Firebase component handler, remote-config task continuations,
       datatransport request/registration/guard/store callbacks, ML rules download), left out of the build:
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    RequestFunction,
    */
    OnUserEarnedRewardListener,
    /*
    Registration,
    GuardedWork,
    */
    ResultCallback<Any?> /*,
    StoreFunction,
    DownloadCallback */ {
    /* no caller: datatransport write-observer registration
    /**
     * Kind 6 is the registration handle for a write observer; unregister removes it.
     */
    constructor(observer: WriteObserver) : this(observer, 6)
    */

    override fun onActivityResult(p0: Any?) {
        when (kind) {
            19 -> {
                // p0 is the permission result. The image is saved only when the result is true and
                // a path is set.
                if (p0 as Boolean) {
                    with(payload as MyWorkFragment) {
                        if (imagePath != null) {
                            // The file name is the current time in milliseconds, so each save gets
                            // a new name.
                            MediaStoreSaver.saveImage(
                                requireContext(),
                                "${System.currentTimeMillis()}.png",
                                File(imagePath!!),
                            )
                            Toast.makeText(requireContext(), 2131952506, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            /* kind 21: no caller (PreviewActivity picks its avatar with its own launcher); image-picker result that starts the ucrop crop screen
            21 -> {
                with(p0 as ActivityResultData) {
                    val intent = p0.intent
                    val data =
                        when {
                            intent?.data != null -> {
                                intent.data!!
                            }

                            else -> {
                                null
                            }
                        }
                    with(payload as PickerLauncher) {
                        Log.d("Knitting", "$data===========registerForActivityResult=========null")
                        with(handler as PreviewPickerHandler) {
                            // Cancelled or failed picks do nothing. Only RESULT_OK starts the crop
                            // step.
                            if (p0.resultCode == Activity.RESULT_OK) {
                                val selectUri = data!!
                                val previewActivity = activity as PreviewActivity
                                val fileName = "${System.currentTimeMillis()}.jpg"
                                // The crop output goes to a new timestamped file in the app's
                                // files directory, so earlier crops are not overwritten.
                                val destination = Uri.fromFile(File(previewActivity.filesDir, fileName))
                                val request =
                                    CropRequest
                                        .of(selectUri, destination)
                                // The preview picker crops to at most 240 x 240, smaller than the
                                // 800 x 800 used for user pictures below.
                                request.options.putInt("Cross_Stitch.MaxSizeX", 240)
                                request.options.putInt("Cross_Stitch.MaxSizeY", 240)
                                val intent = request.intent
                                intent.setClass(previewActivity, UCropActivity::class.java)
                                intent.putExtras(request.options)
                                // The crop result comes back through onActivityResult under this
                                // request code, so the handler there must match it.
                                previewActivity.startActivityForResult(intent, 69)
                            }
                        }
                    }
                }
            }
            */
            // Kind 20: UserPicturesFragment's picker result (the FAB); the picked photo goes to the ucrop crop screen.
            20 -> {
                with(p0 as ActivityResultData) {
                    val intent = p0.data
                    val data =
                        when {
                            intent?.data != null -> {
                                intent.data!!
                            }

                            else -> {
                                null
                            }
                        }
                    with(payload as PickerLauncher) {
                        Log.d("Knitting", "$data===========registerForActivityResult=========null")
                        with(handler as PickerHandler) {
                            if (p0.resultCode == Activity.RESULT_OK) {
                                when (this.kind) {
                                    // Handler kind 10 hands the picked URI, possibly null,
                                    // straight to the pixel editor without cropping.
                                    10 -> {
                                        val fragment = (this.target as PixelEditorFragment)
                                        (fragment.viewModelLazy.value as PixelEditorViewModel).photoUri.value = data
                                    }
                                    else -> {
                                        val selectUri = data!!
                                        val pictureFragment = this.target as UserPicturesFragment
                                        val fileName = "${System.currentTimeMillis()}.jpg"
                                        val destination = Uri.fromFile(File(pictureFragment.requireContext().filesDir, fileName))
                                        val request =
                                            CropRequest
                                                .of(selectUri, destination)
                                        request.options.putInt("Cross_Stitch.MaxSizeX", 800)
                                        request.options.putInt("Cross_Stitch.MaxSizeY", 800)
                                        val intent = request.intent
                                        intent.setClass(pictureFragment.requireContext(), UCropActivity::class.java)
                                        intent.putExtras(request.options)
                                        pictureFragment.startActivityForResult(intent, 69)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /* no caller: Firebase session-event / expired-event callbacks, datatransport guarded work, component token providers
    /**
     * Kind 4 logs a session event. Every other kind treats p0 as a cursor of expired-event counts
     * and returns null.
     */
    override fun apply(p0: Any?): Any? {
        return when (kind) {
            4 -> {
                EventGDTLogger.a(payload as EventGDTLogger, p0 as SessionEvent)
            }
            else -> {
                // This cursor comes from the expired-events query in execute. Column 0 is the
                // count and column 1 is the transport name.
                val cursor = p0 as Cursor
                with(payload as EventStore) {
                    while (cursor.moveToNext()) {
                        recordDroppedEvent(
                            cursor.getInt(0),
                            DropReason.MESSAGE_TOO_OLD,
                            cursor.getString(1),
                        )
                    }
                }
                null
            }
        }
    }

    override fun execute(): Any? {
        return when (kind) {
            15 -> {
                with(payload as MetricsUploader) {
                    with(store as EventStore) {
                        val writableDatabase = getDatabase()
                        // Clearing the dropped counts and stamping the upload time happen in one
                        // transaction, so neither takes effect without the other.
                        writableDatabase.beginTransaction()
                        try {
                            with(writableDatabase.compileStatement("DELETE FROM log_event_dropped")) {
                                execute()
                            }
                            with(
                                writableDatabase.compileStatement(
                                    "UPDATE global_log_event_state SET last_metrics_upload_ms=${clock.now()}",
                                ),
                            ) {
                                execute()
                            }
                            writableDatabase.setTransactionSuccessful()
                        } finally {
                            writableDatabase.endTransaction()
                        }
                    }
                }
                null
            }
            16 -> {
                with(payload as MetricsStore) {
                    with(this as EventStore) {
                        val builder = MetricsBuilder()
                        builder.timeWindow = null
                        builder.sourceMetrics = ArrayList()
                        builder.globalMetrics = null
                        builder.appNamespace = ""
                        val hashMap = HashMap<Any, Any>()
                        val writableDatabase = getDatabase()
                        writableDatabase.beginTransaction()
                        // The dropped-event counts are read inside a transaction. The cursor
                        // callback folds them into the builder defaults set above.
                        return try {
                            val metrics =
                                EventStore.withCursor(
                                    writableDatabase.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf()),
                                    CursorCallback(this@with, hashMap, builder, 12),
                                ) as HealthMetrics
                            writableDatabase.setTransactionSuccessful()
                            metrics
                        } finally {
                            writableDatabase.endTransaction()
                        }
                    }
                }
            }
            17 -> {
                with(payload as CleanupStore) {
                    with(this as EventStore) {
                        val delete: Int
                        // Cutoff = now - TTL. For example, now 1,000,000 ms with a TTL of 600,000
                        // ms gives 400,000; events older than that expire.
                        val currentTimeMillis = clock.now() - config.eventTtlMillis
                        val writableDatabase = getDatabase()
                        writableDatabase.beginTransaction()
                        try {
                            val rawQuery =
                                writableDatabase.rawQuery(
                                    "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                                    arrayOf(
                                        currentTimeMillis.toString(),
                                    ),
                                )
                            // Expired events are counted per transport and recorded as
                            // MESSAGE_TOO_OLD drops before they are deleted. The same cutoff and
                            // the same transaction keep the counts equal to the deleted rows.
                            EventStore.withCursor(
                                rawQuery,
                                CallbackAdapter(this, 20),
                            )
                            delete =
                                writableDatabase.delete("events", "timestamp_ms < ?", arrayOf(currentTimeMillis.toString()))
                            writableDatabase.setTransactionSuccessful()
                        } finally {
                            writableDatabase.endTransaction()
                        }
                        // Returns the number of deleted event rows. It is 0 when nothing has
                        // expired.
                        return delete
                    }
                }
            }
            else -> {
                with(payload as StartupRescheduler) {
                    val writableDatabase = (store as EventStore).getDatabase()
                    writableDatabase.beginTransaction()
                    val arrayList: MutableList<EventContext> = ArrayList()
                    try {
                        // Only contexts that still have at least one stored event are selected.
                        // DISTINCT keeps a context with many events from being rescheduled more
                        // than once.
                        val cursor =
                            writableDatabase
                                .rawQuery(
                                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                    arrayOf(),
                                )
                        try {
                            while (cursor.moveToNext()) {
                                val builder = EventContext.builder()
                                builder.setBackendName(cursor.getString(1))
                                builder.priority = PriorityMapping.fromValue(cursor.getInt(2))
                                val extras = cursor.getString(3)
                                builder.extras =
                                    if (extras == null) {
                                        null
                                    } else {
                                        // Extras are stored Base64-encoded. A null column stays
                                        // null instead of being decoded.
                                        Base64.decode(extras, 0)
                                    }
                                arrayList.add(builder.build())
                            }
                        } finally {
                            cursor.close()
                        }
                        writableDatabase.setTransactionSuccessful()
                    } finally {
                        writableDatabase.endTransaction()
                    }
                    // Scheduling runs only after the transaction has ended, so the database is not
                    // held while jobs are scheduled.
                    with(arrayList.iterator()) {
                        while (hasNext()) {
                            scheduler.schedule(next(), 1, false)
                        }
                    }
                    return null
                }
            }
        }
    }

    /**
     * Kind 0 routes the provider to the App Check token provider; every other kind routes it to
     * the auth token provider.
     */
    override fun handle(p0: Provider<Any?>) {
        when (kind) {
            0 -> {
                AndroidAppCheckTokenProvider.b(payload as AndroidAppCheckTokenProvider, p0)
            }
            else -> {
                AndroidAuthTokenProvider.d(payload as AndroidAuthTokenProvider, p0)
            }
        }
    }
    */

    /**
     * Each kind grants one rewarded-ad reward and logs its own analytics event before or while
     * applying it.
     */
    override fun onUserEarnedReward(p0: RewardItem) {
        when (kind) {
            /* kind 5: no caller; sudoku hint reward
            5 -> {
                Firebase.analytics.logEvent("sudoku_tip", null)
                with(payload as GameViewModel) {
                    CoroutineBuilders.launchDefault(
                        this.viewModelScope,
                        DispatchersHolder.dispatcher,
                        null,
                        HintFinder(this, null),
                        2,
                    )
                }
            }
            */
            8 -> {
                with(payload as BombRewardDialog) {
                    this.viewModel.addBombs(this.requiredBeans)
                    // A bomb placed at a pending point is applied and then removed from
                    // bombPoints, so it is not offered again.
                    val point = position
                    if (point != null) {
                        val model: KnittingViewModel = viewModel
                        model.bombPoints.remove(point)
                    }
                    // The tool state must already hold a value, because the !! throws otherwise.
                    // It is re-posted after being changed so observers see the new mode.
                    val state = viewModel.gameDataLiveData.value!! as ToolState
                    state.state = -2
                    viewModel.gameDataLiveData.setValue(state)
                    Firebase.analytics.logEvent("view_video_bomb", null)
                    Log.d("Knitting", "User earned the reward.")
                }
            }
            /* kinds 9, 10: no caller; celebration reward and the rewarded-ad host forwarding
            9 -> {
                Firebase.analytics.logEvent("view_video_celebration", null)
                with(payload as CelebrationDialog) {
                    // The reward time is recorded before the flag is posted, so observers of
                    // celebrationRewarded can read it.
                    this.viewModel.celebrationRewardTime = System.currentTimeMillis()
                    viewModel.celebrationRewarded.k(true)
                    Log.d("Knitting", "User earned the reward.")
                }
            }
            10 -> {
                with(payload as RewardedAdHost) {
                    // Kind 10 only forwards the reward. Nothing happens when no listener is set.
                    rewardListener?.onUserEarnedReward(p0)
                }
            }
            */
            11 -> {
                Firebase.analytics.logEvent("view_video_painting", null)
                with(payload as BuyBeansDialog) {
                    ViewModelProvider(requireActivity())[KnittingViewModel::class.java].setPaintings(beanPrice)
                    Log.d("Knitting", "User earned the reward.")
                }
            }
            /* kind 12: no caller; pan-canvas reward of a tutorial dialog
            12 -> {
                Firebase.analytics.logEvent("view_video_pan_canvas", null)
                with(payload as TutorialDialog) {
                    // The reward time is stored before posting the flag, in the same order as the
                    // celebration reward.
                    viewModel.panCanvasRewardTime = System.currentTimeMillis()
                    viewModel.panCanvasRewarded.k(true)
                    Log.d("Knitting", "User earned the reward.")
                }
            }
            */
            else -> {
                // Handle the reward.
                Firebase.analytics.logEvent("view_video_protect_thread", null)
                with(payload as PurchaseBeansDialog2) {
                    this.viewModel.protectThread()
                    Log.d("Knitting", "User earned the reward.")
                }
            }
        }
    }

    /* no caller: datatransport CCT request, remote-config continuations, write-observer registration, ML rules download
    @Throws(IOException::class)
    override fun postRequest(p0: Any?): HttpResponse {
        val request = p0 as HttpRequest
        val backend = payload as CctBackend
        val url = request.url
        val tag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically. 301, 302 and 307 are returned to the caller
        // below with their Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The body is gzip-compressed to match the Content-Encoding header set above. The
            // catches below cover only opening the connection and writing the body; failures while
            // reading the response propagate as IOException.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(request.body, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // Failures to reach the host are reported as a synthetic 500 with no wait time,
            // instead of throwing.
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpResponse(400, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Only these three codes carry a redirect URL in the response. Every other non-200 code
        // returns with no URL and a zero wait.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return HttpResponse(responseCode, URL(location), 0L)
        }
        if (responseCode != 200) {
            return HttpResponse(responseCode, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
            val stream =
                if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
            stream.use {
                // The server's requested wait is passed back in the response for the caller to act
                // on.
                val waitMillis = LogResponse.parse(BufferedReader(InputStreamReader(it))).waitMillis
                HttpResponse(responseCode, null, waitMillis)
            }
        }
    }

    /**
     * This overload serves as the SuccessContinuation; the one below serves as the Continuation on
     * a finished task.
     */
    override fun then(p0: Any?): Task<Any?> {
        return ConfigFetchHandler.b(payload as ConfigFetchHandler.FetchResponse, p0 as ConfigContainer)
    }

    override fun then(p0: Task<Any?>): Any? {
        return FirebaseRemoteConfig.e(payload as Task<*>, p0)
    }

    override fun unregister() {
        val observer = payload
        // Replacing the list under OwnerView.lock keeps concurrent unregister calls from losing
        // each other's removal.
        synchronized(OwnerView.lock) {
            OwnerView.writeObservers = CollectionUtils.minus(OwnerView.writeObservers as Iterable<*>, observer)
        }
    }

    override fun onDownloaded(file: File) {
        with(payload as ArrayList<ModelTask>) {
            // Reading and parsing are skipped when CrashShield marks ModelUtils as crashing.
            // Ordinary exceptions give null, and other throwables are also reported to
            // CrashShield.
            val map =
                if (!CrashShield.isCrashing(ModelUtils::class.java)) {
                    try {
                        val fis = FileInputStream(file)
                        // available() is used as the file size, and readFully then requires that
                        // many bytes.
                        val totalFile = fis.available()
                        val dis = DataInputStream(fis)
                        val dst = ByteArray(totalFile)
                        dis.readFully(dst)
                        dis.close()
                        parseRules(dst, totalFile)
                    } catch (e: Exception) {
                        null
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(ModelUtils::class.java, e)
                        null
                    }
                } else {
                    null
                }

            var model: Model? = null
            if (map != null) {
                val mapping: Map<String, String?>? =
                    if (!CrashShield.isCrashing(Model::class.java)) {
                        try {
                            Model.nameMapping
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(Model::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                // A tensor whose name maps to null makes the whole set unusable.
                var renamed: HashMap<String, Tensor>? = HashMap()
                // Names found in the mapping are renamed, and unmapped names keep their own key.
                for ((key, value) in map) {
                    var finalKey = key
                    if (mapping!!.containsKey(key)) {
                        val mappedKey = mapping[key]
                        if (mappedKey == null) {
                            renamed = null
                            break
                        }
                        finalKey = mappedKey
                    }
                    renamed!![finalKey] = value
                }
                if (renamed != null) {
                    model =
                        try {
                            Model(renamed)
                        } catch (e: Exception) {
                            null
                        }
                }
            }

            // Rule files are handled only when a model was built. Each one is named
            // name_version_rule in the model directory.
            model?.apply {
                for (localModel in this@with) {
                    var filename = "${localModel.name}_"
                    filename += localModel.version
                    filename += "_rule"
                    var callback =
                        RuleFileCallback(18, localModel, this)
                    val modelFile = File(ModelUtils.modelDir(), filename)
                    val uri = localModel.ruleUrl
                    // A file is downloaded only when a URL exists and it is not already on disk.
                    // Otherwise the callback runs at once on the local path, even if that file
                    // does not exist.
                    if (uri != null && !modelFile.exists()) {
                        FileDownloadTask(uri, modelFile, callback).execute()
                    } else {
                        callback.onDownloaded(modelFile)
                    }
                }
            }
        }
    }

    // Layout: little-endian int length, JSON metadata of tensor shapes, then the float data of each tensor.
    private fun parseRules(data: ByteArray, fileSize: Int): HashMap<String, Tensor>? {
        // Layout: a 4-byte little-endian length, that many bytes of JSON metadata, then the float
        // data of each tensor. Any length that runs past fileSize returns null, so a truncated
        // file yields no tensors instead of an exception from ByteBuffer.wrap.
        var pos = 0
        if (fileSize < 4) {
            return null
        }
        val buffer = ByteBuffer.wrap(data, pos, 4)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        val len = buffer.int
        pos += 4

        // The metadata must fit inside the file. With fileSize 100, a length of 97 fails because 4
        // + 97 > 100.
        if (fileSize < pos + len) {
            return null
        }

        val metaStr = String(data, pos, len, Encodings.DEFAULT)
        val json = JSONObject(metaStr)
        pos += len

        val names = json.names()
        val size = names.length()
        val tables = Array<String>(size) { names.getString(it) }
        // Tensor data is stored in sorted key order, not in the JSON's own key order. Removing
        // this sort would pair each name with the wrong bytes.
        if (size > 1) {
            tables.sort()
        }

        val rules = HashMap<String, Tensor>()
        for (table in tables) {
            val array = json.getJSONArray(table)
            val dimensions = IntArray(array.length())
            for (idx in dimensions.indices) {
                dimensions[idx] = array.getInt(idx)
            }
            // The element count is the product of the dimensions. Shape [2,3] gives 6 floats,
            // which is 24 bytes.
            var length = 1
            for (dimension in dimensions) {
                length *= dimension
            }
            // Each float takes 4 bytes. A tensor that would read past the end rejects the whole
            // file, not just that tensor.
            if (pos + 4 * length > fileSize)
                return null
            val rule = ByteBuffer.wrap(data, pos, 4 * length)
            rule.order(ByteOrder.LITTLE_ENDIAN)
            val ruleTensor = Tensor(dimensions)
            val buffer = rule.asFloatBuffer()
            buffer.get(ruleTensor.data, 0, length)
            rules[table] = ruleTensor
            // Tensors lie back to back, so the next one starts right after this one's 4 * length
            // bytes.
            pos += 4 * length
        }
        return rules
    }
    */
}
