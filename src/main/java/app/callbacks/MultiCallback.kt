package app.callbacks

/* import used only by the disabled code below
import adnetwork.AdNetworkReporter
*/
import alert.AlertBuilder
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.drawerlayout.widget.DrawerLayout
import app.model2.PixelArtwork
import com.dradenex.ixvetix.ActionCallback
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.model.Work
import com.dradenex.ixvetix.ui.mywork.MyWorkFragment
import com.dradenex.pixelart.fragments.PixelArtworkListFragment
/* import used only by the disabled code below
import com.facebook.N
*/
import app.activity.MediaStoreSaver
/* imports used only by the disabled code below
import com.facebook.appevents.s_2
import com.facebook.login.u_2
*/
import com.firebase.ui.auth.IdpResponse
/* import used only by the disabled then()
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler
*/
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.AuthCredential
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import androidx.core.content.ContextCompat
/* imports used only by the disabled code below (packages in no version here)
import crashguard.CrashGuard
import customview.Openable
*/
import app.brush.DialogClickListener
/* imports used only by the disabled code below (packages in no version here)
import eventlog.DropReason
import eventstore.DatabaseFunction
import eventstore.EventStore
import eventstore.Metadata
import eventstore.StoredEvent
import files.FileCallback
*/
import app.ui.dialog.LevelPickerDialog as GameModeDialog
import app.ui.dialog.GameModeItem
import kotlinx.coroutines.Deferred
import menu.MenuItemClickListener
/* imports used only by the disabled code below (packages in no version here)
import nav.NavController
import navigation.NavigationItemSelectedListener
import priority.Priority
*/
import prompt.Prompts
/* imports used only by the disabled code below (packages in no version here)
import scheduling.Uploader
import synchronization.CriticalSection
import transfer.Master
import transfer.Slave
import transport.TransportContext
import work.DirectExecutor
import work.FlagSetter
import work.GuardedTask
*/
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// One callback object serving several listener interfaces; [type] selects the behaviour.
class MultiCallback(val type: Int, val target: Any?, val extra: Any?) :
/* supertypes of the disabled types below: NavigationItemSelectedListener, CriticalSection, DatabaseFunction, FileCallback exist in no version here
    MenuItemClickListener, CallbackToFutureAdapter.Resolver<Any?>, OnUserEarnedRewardListener,
    Continuation<Any?, Any?>, NavigationItemSelectedListener, CriticalSection<Any?>,
    DatabaseFunction<Any?, Any?>, FileCallback {
*/
    MenuItemClickListener, OnUserEarnedRewardListener {

/* types 5-7 and the realtime client (Task continuation): no caller; FirebaseUI / Remote Config internals
    /**
     * Types 5, 6 and 7 pick a handler; any other type goes to the realtime client.
     */
    override fun then(task: Task<Any?>): Any? = when (type) {
        5 -> WelcomeBackPasswordHandler.d(target as AuthCredential?, extra as IdpResponse?, task)
        6 -> ConfigFetchHandler.c(target as ConfigFetchHandler?, extra as Date?, task)
        7 -> ConfigFetchHandler.d(target as ConfigFetchHandler?, extra as HashMap<*, *>?, task)
        else -> ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient?, extra as Task<*>?, task)
    }
*/

    /**
     * This constructor fixes type 2, with target as the executor and extra as the work to run.
     */
    constructor(executor: Executor, completer: () -> Any?) : this(2, executor, completer)

/* type 2 and the deferred completer: no caller; work.FlagSetter/DirectExecutor/GuardedTask exist in no version here
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (type) {
            2 -> {
                // The same flag goes to the cancellation listener and to the task, which ties
                // cancelling the future to the task run on target.
                AtomicBoolean(false).run {
                    completer.addCancellationListener(
                        FlagSetter(this, 1),
                        DirectExecutor.INSTANCE
                    )
                    // The listener runs on the direct executor, so it is registered before the
                    // task is submitted.
                    @Suppress("UNCHECKED_CAST")
                    (target as Executor).execute(
                        GuardedTask(this, completer, extra as () -> Any?)
                    )
                }
                // The returned value describes the future. Type 2 returns Unit, while the deferred
                // branch returns extra.
                return Unit
            }
            else -> {
                (target as Deferred<*>).invokeOnCompletion(u_2(7, completer, target))
                return extra
            }
        }
    }
*/

    override fun onUserEarnedReward(item: RewardItem) {
        when (type) {
            3 -> (target as KnittingActivity).apply {
                firebaseAnalytics.logEvent("view_video_complete_progress", null)
                // The reward value is stored before applyReward so that the call uses it.
                viewModel.rewardValue = extra as Int?
                viewModel.applyReward()
            }

            else -> {
                Log.d("Knitting", "User earned the reward.=============")
                Firebase.analytics.logEvent("view_video_game_level", null)
                (target as GameModeDialog).apply {
                    // The flag is set before onModeSelected runs, so the callback already sees the
                    // reward as earned.
                    rewardEarned = true
                    val currentBinding = binding
                    // Mode is 0 when rb_1 is checked or there is no binding, and 1 otherwise.
                    val mode = if (currentBinding != null) {
                        if ((currentBinding.toggleGroup as MaterialButtonToggleGroup).checkedButtonId ==
                            R.id.rb_1
                        ) 0 else 1
                    } else 0
                    onModeSelected.invoke(extra as GameModeItem, mode)
                    // The dialog stays open after the reward unless dismissOnReward is set.
                    if (dismissOnReward) dismiss()
                }
            }
        }
    }

/* the file, upload, Facebook ad-network and event-store types: no caller; files/scheduling/eventstore/crashguard/adnetwork exist in no version here
    override fun onFileReady(file: File) {
        // target must be a Slave and extra a Master; any other types throw ClassCastException
        // here.
        target as Slave
        target.master = extra as Master
        target.file = file
        // The callback runs only after master and file are set. A null callback is skipped.
        target.readyCallback?.run()
    }

    override fun execute(): Any? {
        when (type) {
            11 -> {
                ((target as Uploader).eventStore as EventStore).apply {
                    extra as Iterable<*>

                    // When there are no ids, no statement is compiled or run.
                    if (extra.iterator().hasNext()) {
                        val query = "DELETE FROM events WHERE _id in ${EventStore.toIdList(extra)}"
                        database().compileStatement(query).execute()
                    }
                }
                return null
            }
            else -> {
                (target as Uploader).apply {
                    (extra as HashMap<*, *>).forEach {
                        (metricsCounter as EventStore).recordDroppedEvent(
                            (it.value as Int).toLong(),
                            DropReason.INVALID_PAYLOD,
                            it.key as String
                        )
                    }
                }
                return null
            }
        }
    }

    // Starts ad network reporting once, when the app settings and the feature flag both allow it.
    fun activateAppIfNeeded() {
        val appId = extra as String?
        if (CrashGuard.isDisabled(AdNetworkReporter::class.java)) return
        val settings = target as com.facebook.internal.w_2?
        try {
            var isSkAdNetworkAvailable = false
            // Null settings count as disabled.
            val skAdNetworkApiEnabled = settings != null && settings.g
            // Availability is checked under its own guard. A failure there leaves
            // isSkAdNetworkAvailable false and is reported against N, not AdNetworkReporter.
            if (!CrashGuard.isDisabled(N::class.java)) {
                try {
                    N.a.e()
                    isSkAdNetworkAvailable = N.g.a()
                } catch (e: Throwable) {
                    CrashGuard.handle(N::class.java, e)
                }
            }

            if (skAdNetworkApiEnabled && isSkAdNetworkAvailable) {
                val reporter = AdNetworkReporter
                if (!CrashGuard.isDisabled(reporter)) {
                    try {
                        // started is set before the task is submitted, so a later call in the same
                        // process does not submit it again.
                        if (!AdNetworkReporter.started) {
                            AdNetworkReporter.started = true
                            com.facebook.w_2.c().execute(s_2(appId, 1))
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(reporter, e)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any other failure is reported against AdNetworkReporter instead of reaching the
            // caller.
            CrashGuard.handle(AdNetworkReporter::class.java, e)
        }
    }

    override fun apply(db: Any?): Any? {
        when (type) {
            15 -> {
                // Events that ran out of retries are reported as dropped, then deleted.
                (db as SQLiteDatabase).apply {
                    (target as EventStore).apply {
                        // The passed statement runs before the count, so the count sees whatever
                        // it changed.
                        db.compileStatement(extra as String).execute()

                        // Counting must come before the delete below, or the deleted rows could
                        // not be reported. Both use the same threshold of 16 attempts.
                        db.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                            null
                        ).run {
                            try {
                                while (moveToNext()) {
                                    recordDroppedEvent(
                                        getInt(0).toLong(),
                                        DropReason.MAX_RETRIES_REACHED,
                                        getString(1)
                                    )
                                }
                            } finally {
                                // The cursor is closed even if recordDroppedEvent throws.
                                close()
                            }
                        }

                        db.compileStatement(
                            "DELETE FROM events WHERE num_attempts >= 16"
                        ).execute()
                    }
                }
                return null
            }

            else -> {
                // Loads a batch, tops it up from the other priorities, then attaches the stored metadata.
                return (target as EventStore).run first@{
                    // Loads up to config.loadBatchSize events at the context's own priority first.
                    // The loop below fills any space left from the other priorities. For example,
                    // with a batch size of 200 and 150 loaded here, at most 50 more are taken.
                    val eventsToSend = loadEvents(
                        db as SQLiteDatabase,
                        extra as TransportContext,
                        config.loadBatchSize
                    )
                    for (priority in Priority.values()) {
                        if (priority != extra.priority) {
                            // This is recomputed on every pass because the list grows. The loop
                            // stops at the first priority that finds the batch already full.
                            val remaining = config.loadBatchSize - eventsToSend.size
                            if (remaining <= 0) {
                                break
                            }
                            val searchPredicate = extra.withPriority(priority)

                            eventsToSend.addAll(
                                loadEvents(
                                    db,
                                    searchPredicate,
                                    remaining
                                )
                            )
                        }
                    }
                    // Metadata rows are grouped by event_id, so an event with several rows gets
                    // one set holding all of them.
                    val eventIds = HashMap<Long, MutableSet<Metadata>>().run id@{
                        StringBuilder().run {
                            append("event_id IN (")
                            // For ids 3, 7 and 9 this builds "event_id IN (3,7,9)"; the comma is
                            // left off after the last id.
                            for (i: Int in eventsToSend.indices) {
                                append(eventsToSend[i].id)
                                if (i < eventsToSend.size - 1) {
                                    append(',')
                                }
                            }
                            append(')')
                            return@run this
                        }.run {
                            db
                                .query(
                                    "event_metadata", arrayOf("event_id", "name", "value"), toString(), null, null, null, null
                                ).run {
                                    try {
                                        while (moveToNext()) {
                                            getLong(0).let { key ->
                                                this@id.getOrPut(key) { HashSet() }
                                                    .add(Metadata(getString(1), getString(2)))
                                            }
                                        }
                                    } finally {
                                        // Closing in finally releases the cursor even if a row
                                        // read throws.
                                        close()
                                    }
                                }
                        }

                        return@id this
                    }

                    val iterator = eventsToSend.listIterator()

                    while (iterator.hasNext()) {
                        val event = iterator.next()
                        // Events with no metadata rows stay in the list exactly as loaded.
                        if (!eventIds.containsKey(event.id)) {
                            continue
                        }
                        val metaDataBuilder = event.event.toBuilder()
                        eventIds[event.id]!!.forEach { keyValPair ->
                            metaDataBuilder.addMetadata(keyValPair.key, keyValPair.value)
                        }

                        // set replaces the current element in place, so the batch keeps its order
                        // and size. Only the payload is rebuilt; id and context are kept.
                        iterator.set(
                            StoredEvent(
                                event.id,
                                event.context,
                                metaDataBuilder.build()
                            )
                        )
                    }
                    return@first eventsToSend
                }
            }
        }
    }
*/

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            1 -> {
                val artwork = extra as PixelArtwork?
                if (item.itemId == R.id.action_delete) {
                    val fragment = target as PixelArtworkListFragment
                    val builder = AlertBuilder(fragment.requireContext())
                    try {
                        builder.setTitle(R.string.remove_work)
                        builder.setMessage(2131951846)
                        builder.setNegativeButton(R.string.cancel, null)
                        // artwork may be null here and is passed on as is, with mode 0.
                        builder.setPositiveButton(R.string.ok, DialogClickListener(fragment, artwork, 0))
                        builder.create().show()
                    } catch (e: Exception) {
                        // The dialog is not shown if setting it up failed.
                        Log.e("PixelArtwork", "Could not set up the delete dialog", e)
                    }
                }
            }

            else -> {
                val itemId = item.itemId
                target as MyWorkFragment
                extra as Work
                when (itemId) {
                    R.id.action_share -> {
                        val intent = Intent(target.context, KnittingActivity::class.java)
                        intent.let {
                            it.putExtra("imgPath", (extra.picPath))
                            it.putExtra("wid", extra.wid)
                            // Only this entry sets share. Reconstruct passes only imgPath and wid,
                            // and knitting passes imgPath with new.
                            it.putExtra("share", true)
                        }
                        target.startActivity(intent)
                    }

                    R.id.action_reconstruct -> {
                        // With a knittingPath the finished image is saved; without one the work
                        // opens in KnittingActivity.
                        if (extra.knittingPath != null) {
                            extra.knittingPath!!.let {
                                // From Q on, saving needs no WRITE_EXTERNAL_STORAGE check; on
                                // older versions the permission must already be granted.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    target.requireContext().let { context ->
                                        MediaStoreSaver.saveImage(
                                            context,
                                            "${System.currentTimeMillis()}.png",
                                            File(it)
                                        )
                                    }
                                    Toast.makeText(target.requireContext(), R.string.save_successful, Toast.LENGTH_SHORT).show()
                                } else if (ContextCompat.checkSelfPermission(
                                        target.requireContext(),
                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                    )
                                    == PackageManager.PERMISSION_GRANTED
                                ) {
                                    target.requireContext().let { context ->
                                        MediaStoreSaver.saveImage(
                                            context,
                                            "${System.currentTimeMillis()}.png",
                                            File(it)
                                        )
                                    }
                                    Toast.makeText(target.requireContext(), R.string.save_successful, Toast.LENGTH_SHORT).show()
                                } else {
                                    // When a rationale is due, the confirm prompt carries the path
                                    // in ActionCallback, and no launch happens here.
                                    if (target.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                        target.requireContext().let { context ->
                                            Prompts.showConfirm(
                                                context, "Permission Request",
                                                "App need write external storage permission to save picture to your local album.",
                                                ActionCallback(
                                                    3, target, it
                                                )
                                            )
                                        }
                                    } else {
                                        // The path is stored before launching so the permission
                                        // result can still find it.
                                        target.imagePath = it
                                        target.activityResultLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                                    }
                                }
                            }
                        } else {
                            val intent = Intent(target.context, KnittingActivity::class.java)
                            intent.let {
                                it.putExtra("imgPath", (extra.picPath))
                                it.putExtra("wid", extra.wid)
                            }
                            target.startActivity(intent)
                        }
                    }

                    R.id.action_knitting -> {
                        val intent = Intent(target.context, KnittingActivity::class.java)
                        intent.let {
                            it.putExtra("imgPath", (extra.picPath))
                            // The new flag goes without a wid.
                            it.putExtra("new", true)
                        }
                        target.startActivity(intent)
                    }
                    R.id.action_delete -> {
                        val builder = AlertBuilder(target.requireContext())
                        builder.setTitle(R.string.remove_work)
                        builder.setMessage(R.string.remove_work_query)
                        builder.setNegativeButton(R.string.cancel, null)
                        // Mode 2 here differs from mode 0 in the artwork list's delete dialog.
                        builder.setPositiveButton(R.string.ok, DialogClickListener(target, extra, 2))
                        builder.create().show()
                    }
                }
            }
        }
        return true
    }

/* navigation-drawer type: no caller; nav.NavController and obfuscated navigation internals (g_2.m0, g_2.W)
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        target as NavController
        extra as NavigationView

        // The navigation result is returned unchanged. The drawer is acted on only when it is
        // true.
        return g_2.m0(item, target).apply {
            if (this) extra.parent.run {
                // An Openable parent is handled as a DrawerLayout. Otherwise the fallback applies
                // only when g_2.W returns non-null.
                if (this is Openable) {
                    (this as DrawerLayout).d()
                } else {
                    g_2.W(extra)?.K(5)
                }
            }
        }
    }
*/
}
