package com.dradenex.ixvetix.ui.game

import android.graphics.Point
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.catalog.GameStateRepository
import app.catalog.WorkRepository
import com.dradenex.ixvetix.KnittingApp
import com.dradenex.ixvetix.model.Work
import l4.DecrementLocksTask
import l4.DecrementPaintingsTask
import l4.KnittingStatus
import l4.RateAppPromptTask
import l4.SetBombsTask
import l4.SetLockDataTask
import l4.SetPaintingsTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.random.Random

class KnittingViewModel(
    private val gameStateRepository: GameStateRepository,
    val repository: WorkRepository
) : ViewModel() {

    val stateLiveData = gameStateRepository.observeBeans().asLiveData()
    /**
     * Missing rows are dropped, so observers only ever receive stored beans.
     */
    val starsLiveData = gameStateRepository.localStore.observeGameState("clears").map { it?.value }.filterNotNull().asLiveData()
    val locksLiveData = gameStateRepository.localStore.observeGameState("locks").map { it?.value }.filterNotNull().asLiveData()
    val paintingsLiveData = gameStateRepository.localStore.observeGameState("paintings").map { it?.value }.filterNotNull().asLiveData()
    val globalLiveData = KnittingApp.sharedEvent
    val showHintLiveData = MutableLiveData<Boolean>(false)
    val progressLiveData = MutableLiveData<Int>(0)
    val showPreviewLiveData = MutableLiveData<Boolean>(false)
    val showGridLiveData = MutableLiveData<Boolean>(false)
    val showLabelsLiveData = MutableLiveData<Boolean>(false)
    val showColorsLiveData = MutableLiveData<Boolean>(false)
    val showTimerLiveData = MutableLiveData<Boolean>(false)
    val stitchCountLiveData = MutableLiveData<Int>(0)
    val remainingLiveData = MutableLiveData<Int>(-1)
    val zoomLiveData = MutableLiveData<Float>(0.12f)
    val scoreLiveData = MutableLiveData<Int>(0)
    val comboLiveData = MutableLiveData<Int>(0)
    val selectedColorLiveData = MutableLiveData<Int?>(null)
    val selectedPointLiveData = MutableLiveData<Point?>(null)
    val costTimeLiveData = MutableLiveData<Int>(0)
    /**
     * The 128-entry arrays match the size of rowCounts and columnCounts.
     */
    val gameDataLiveData = MutableLiveData<KnittingStatus>(KnittingStatus().apply {
        currentStep = 0
        data = BooleanArray(128)
        locks = BooleanArray(128)
        paints = BooleanArray(128)
        state = 0
    })
    val hintLiveData = MutableLiveData<Int>(0)
    val selectedCellLiveData = MutableLiveData<Point?>(null)
    val finishedLiveData = MutableLiveData<Boolean>(false)
    val timeLiveData = MutableLiveData<Int>(0)
    val undoLiveData = MutableLiveData<Int>(0)
    val autoSaveLiveData = MutableLiveData<Boolean>(false)
    val paintingsCount = MutableLiveData<Int>(0)
    val bombsCount = MutableLiveData<Int>(0)
    /** True while the board has stitches left: the protect-thread button's enabled state (observer 8). */
    val readyLiveData = remainingLiveData.map { it > 0 }
    val loadingLiveData = MutableLiveData<Boolean>(false)

    val rowCounts = IntArray(128)
    val columnCounts = IntArray(128)
    val luckyPoints = HashSet<Point>()
    val pointIndex = HashMap<Point, Int>()
    var width = 0
    var height = 0
    var colorCount = 0
    var picPath: String? = null
    var workId: Int? = null
    var lastPoint: Point? = null
    var currentWork: Work? = null
    var remainingStitches = 0
    var hasSelection = false
    var isDirty = false
    var lastUpdateTime = 0L
    var restored = false
    var completeTip = false
    var progress = 0
    var initLuckyPoints = 0
    var drawLuckyPoints = 0
    var collectCards = 0
    var level = 1
    var pauseStart = 0L
    private val hintPoints = HashMap<Point, Int>()
    val blockedPoints = HashSet<Point>()
    private var lastRemaining = -1
    private var lastDrawStep = -1
    private var nextLuckyStep = -1
    var hasHint = false
    private var isCompleted = false
    var lastHintStep = -1
    var startTime: Long = System.currentTimeMillis()

    val tipLiveData = MutableLiveData<Any?>(null)
    val messageLiveData = MutableLiveData<Any?>(null)
    val errorLiveData = MutableLiveData<Any?>(null)

    fun recordProgress(done: Int, total: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            gameStateRepository.spendBeans(done, total)
        }
    }

    val levelSizes: IntArray get() {
        val area = width * height
        return when {
            // A 120x120 board has area 14400 and gets 9 sizes. Anything larger gets 12.
            area <= 14400 -> intArrayOf(1, 2, 4, 8, 16, 32, 64, 128, 256)
            area <= 25600 -> intArrayOf(1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048)
            else -> intArrayOf(1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048)
        }
    }

    val gridSpacing: Int get() {
        val arraySize = levelSizes.size
        // The 9 sizes give a spacing of 500; any other count gives 800.
        return when (arraySize) {
            6 -> 300
            9 -> 500
            else -> 800
        }
    }

    val currentStep: Int get() {
        // Throws if the value was ever set to null.
        return gameDataLiveData.value!!.currentStep
    }

    fun restoreProgress(totalBlocks: Int, colorsChangedCount: Int) {
        progress = totalBlocks
        // Remaining stitches are the changed colors plus the placed blocks. With progress 0 this
        // equals colorsChangedCount, which decides the finished check below.
        lastRemaining = colorsChangedCount + totalBlocks
        nextLuckyStep = lastRemaining
        stitchCountLiveData.value = totalBlocks
        updateRemainingStitches()
        // The milestone width is at least 1000 stitches. For example, a 200x160 board has area
        // 32000, so base is 2000. With 4000 colors changed, lastDrawStep becomes 28000 / 2000 =
        // 14.
        val base = max(area / 16, 1000)
        lastDrawStep = (area - colorsChangedCount) / base
        if (progress == 0) {
            val remaining = remainingLiveData.value
            if (remaining != null && remaining == 0) {
                finishedLiveData.value = true
                // Lucky points that were granted but not yet drawn get scattered again
                val lucky = initLuckyPoints - drawLuckyPoints
                if (lucky > 0) {
                    for (i in 0 until lucky) {
                        luckyPoints.add(Point(Random.nextInt(width), Random.nextInt(height)))
                    }
                }
            }
        }
        val sizes = levelSizes
        hintPoints.clear()
        // One random point per level size whose card has not been collected yet
        for (i in sizes.indices) {
            val pt = pickRandomPoint()
            // Level sizes are powers of two, so each one is a bit in collectCards. For example,
            // collectCards 5 skips sizes 1 and 4. A point is still drawn for a skipped size; it is
            // just not stored.
            if ((collectCards and sizes[i]) == 0) {
                hintPoints[pt] = i
            }
        }
    }

    fun unlockNext() {
        val status = gameDataLiveData.value!!
        if (status.currentStep >= 0) {
            // A fresh array lets observers compare old and new data. The reference is captured
            // before the IO launch, so the saved data is exactly this snapshot. currentStep must
            // be below the array size, which starts at 128.
            val locks = status.locks.clone()
            status.locks = locks
            locks[status.currentStep] = true
            gameDataLiveData.value = status
            val lockData = status.locks
            viewModelScope.launch(Dispatchers.IO) {
                SetLockDataTask(this@KnittingViewModel, lockData).run()
            }
        }
    }

    /**
     * Draws again until the point is not lucky, hinted or blocked. Width and height must be
     * positive, and at least one free cell must exist. Each miss adds a stack frame, so a nearly
     * full board recurses deeply.
     */
    private fun pickRandomPoint(): Point {
        val pt = Point(Random.nextInt(width), Random.nextInt(height))
        if (!luckyPoints.contains(pt) && !hintPoints.containsKey(pt) && !blockedPoints.contains(pt)) {
            return pt
        }
        return pickRandomPoint()
    }

    fun reloadData() {
        viewModelScope.launch(Dispatchers.IO) {
            KnittingApp.userId?.let { gameStateRepository.syncFromServer(it) {} }
        }
    }

    suspend fun saveWork(work: Work): Int? {
        repository.saveWork(work, null, false)
        // picPath must be set before this is called.
        val latest = repository.findLatestByPicPath(picPath!!)
        workId = latest?.wid
        restored = false
        return workId
    }

    suspend fun saveGameState(
        board: BooleanArray, checked: ByteArray, locks: BooleanArray, paints: BooleanArray
    ) {
        // Without a picture path, nothing is saved.
        val path = picPath ?: return
        val now = System.currentTimeMillis()
        val work = Work(
            picPath = path,
            modifyTime = now,
            createTime = startTime,
            width = width,
            height = height,
            colorCount = colorCount,
            pattern = level,
            mode = workType,
        )
        // The stored work is looked up once and then reused. A valid id wins over the path lookup,
        // and -1 counts as no id.
        if (currentWork == null && !restored) {
            val id = workId
            currentWork = if (id != null && id != -1) repository.dao.getWork(id)
                         else repository.findLatestByPicPath(path)
        }
        val stored = currentWork
        // Keep id, sharing state and path of the already stored work
        stored?.let { cw ->
            workId = cw.wid
            work.wid = cw.wid
            if (!work.shared) work.shared = cw.shared
            if (!work.sharedVideo) work.sharedVideo = cw.sharedVideo
            if (!work.finished) work.finished = cw.finished
            if (work.knittingPath == null) work.knittingPath = cw.knittingPath
        }
        work.initLuckyPoints = initLuckyPoints
        work.drawLuckyPoints = drawLuckyPoints
        work.collectCards = collectCards
        work.paintings = paintingsCount.value ?: 0
        work.bombs = bombsCount.value ?: 0
        work.booleanArrayData = board
        work.byteArrayErrorData = checked
        work.booleanArrayLockData = locks
        work.booleanArrayPaintData = paints
        repository.saveWork(work, stored, false)
        // A new row gives no id back here, so the id is read back by path.
        if (stored == null) {
            workId = repository.findLatestByPicPath(path)?.wid
        }
        restored = false
    }

    suspend fun saveWorkData(work: Work, force: Boolean) {
        val id = workId
        val existing = if (id != null && id != -1) repository.dao.getWork(id)
                       else repository.findLatestByPicPath(work.picPath)
        existing?.let { ex ->
            work.wid = ex.wid
            if (!work.shared) work.shared = ex.shared
            if (!work.sharedVideo) work.sharedVideo = ex.sharedVideo
            if (!work.finished) work.finished = ex.finished
            if (work.knittingPath == null) work.knittingPath = ex.knittingPath
        }
        // Runs after the merge, so force discards even a stored knittingPath.
        if (force) work.knittingPath = null
        work.initLuckyPoints = initLuckyPoints
        work.drawLuckyPoints = drawLuckyPoints
        work.collectCards = collectCards
        work.paintings = paintingsCount.value ?: 0
        work.bombs = bombsCount.value ?: 0
        repository.saveWork(work, existing, true)
    }

    val area: Int get() = width * height

    fun addBombs(count: Int) {
        bombsCount.value = (bombsCount.value ?: 0) + count
        viewModelScope.launch(Dispatchers.IO) {
            SetBombsTask(this@KnittingViewModel).run()
        }
    }

    suspend fun updateCollectCards() {
        // A missing or negative id skips the update.
        val id = workId ?: return
        if (id < 0) return
        val existing = repository.dao.getWork(id)
        existing?.let {
            it.collectCards = collectCards
            it.modifyTime = System.currentTimeMillis()
            repository.saveWork(it, existing, false)
        }
    }

    /** A stitched cell that hides a card collects it: its level size's bit is set, and the stored work keeps it. */
    fun collectCard(x: Int, y: Int) {
        val idx = hintPoints.remove(Point(x, y)) ?: return
        collectCards = collectCards or levelSizes[idx]
        viewModelScope.launch(Dispatchers.IO) { updateCollectCards() }
    }

    internal fun onStitchChanged(delta: Int, total: Int, colorIndex: Int) {
        if (colorIndex >= 0) {
            // Counts are kept per color index. A negative index leaves them untouched, but
            // progress and remaining still change.
            columnCounts[colorIndex] = columnCounts[colorIndex] - total
        }
        progress += delta
        lastRemaining += total
        val current = lastRemaining
        remainingStitches -= total
        if (total != 0) {
            remainingLiveData.value = current
        }
        val base = max(area / 16, 1000)
        // For example, with area 32000, base 2000 and 27000 remaining, drawn is (32000 - 27000) /
        // 2000 = 2.
        val drawn = (area - current) / base
        // Hint reward at the first, second and every fourth milestone
        if (drawn > lastDrawStep && current > 100) {
            lastDrawStep = drawn
            // Milestones 1, 2, 4, 8, 12 and so on each grant a hint of 60.
            if (drawn == 1 || drawn == 2 || drawn % 4 == 0) {
                hintLiveData.value = 60
            }
        }
        // At most one new lucky point is added per 100 stitches dropped since the last placement.
        // The total is capped at the granted but undrawn count.
        if (nextLuckyStep - current > 100) {
            if (luckyPoints.size < initLuckyPoints - drawLuckyPoints) {
                luckyPoints.add(Point(Random.nextInt(width), Random.nextInt(height)))
            }
            nextLuckyStep = lastRemaining
        }
        // Near the end, place all remaining lucky points at once
        val targetLucky = initLuckyPoints - drawLuckyPoints
        if (luckyPoints.size < targetLucky && lastRemaining < 100) {
            val needed = targetLucky - luckyPoints.size
            for (i in 0 until needed) {
                luckyPoints.add(Point(Random.nextInt(width), Random.nextInt(height)))
            }
        }
        // Finishing needs both counters at zero. The grid is then replaced by an all-true array,
        // and reassigning the value notifies observers.
        if (progress == 0 && lastRemaining == 0) {
            finishedLiveData.value = true
            val allDone = BooleanArray(128).also { it.fill(true) }
            val status = gameDataLiveData.value!!
            status.data = allDone
            gameDataLiveData.value = status
        }
    }

    fun setPaintings(count: Int) {
        paintingsCount.value = count
        viewModelScope.launch(Dispatchers.IO) {
            SetPaintingsTask(this@KnittingViewModel).run()
        }
    }

    fun updateRemainingStitches() {
        remainingLiveData.value = lastRemaining
    }

    suspend fun saveLuckyPoints() {
        val path = picPath ?: return
        val id = workId
        val existing = if (id != null && id != -1) repository.dao.getWork(id)
                       else repository.findLatestByPicPath(path)
        existing?.let {
            it.initLuckyPoints = initLuckyPoints
            it.drawLuckyPoints = drawLuckyPoints
            it.modifyTime = System.currentTimeMillis()
            repository.saveWork(it, existing, false)
        }
    }

    // ---- state read and written by the knitting screen ----
    val gameState: GameStateRepository get() = gameStateRepository
    /** Other names of the colour status the screen and its dialogs use. */
    val logEvent: MutableLiveData<KnittingStatus> get() = gameDataLiveData
    val knittingStatus: MutableLiveData<KnittingStatus> get() = gameDataLiveData
    val title: MutableLiveData<KnittingStatus> get() = gameDataLiveData
    /** Other names of [hasSelection] (the work is finished) that the screen's code reads and writes. */
    val isVip: Boolean get() = hasSelection
    val vipMode: Boolean get() = hasSelection
    var isFullMode: Boolean
        get() = hasSelection
        set(value) { hasSelection = value }
    /** The VIP state the dialogs observe (true = VIP); it only mirrors KnittingApp.isVip. */
    val app = MutableLiveData<Boolean?>(KnittingApp.isVip)
    /** The colour slot of the current step, as the activity's updateColorSlot takes it. */
    fun currentSlot(): Int = currentStep
    var paused = false
    var shareRequested = false
    var stitchMode = true
    var toolActive = false
    /** The mode the work was started in (the level picker's choice, or the stored work's): what the saves write. */
    val workType: Int get() = gameMode.value ?: 0
    /** The stitch milestone reached, as the hint snackbar's percentage reads it. */
    val hintCount: Int get() = lastDrawStep
    var hintPoint: Point? = null
    val gameMode = MutableLiveData<Int?>(null)
    val pointLiveData = MutableLiveData<Point?>(null)
    val bombLiveData = MutableLiveData<Point?>(null)
    val refreshLiveData = MutableLiveData<Boolean>(false)
    val transformedState = MutableLiveData<Boolean>(false)
    val pointState: MutableLiveData<Point?> get() = pointLiveData
    val lastPointState: MutableLiveData<Point?> get() = selectedPointLiveData
    val scaleState: MutableLiveData<Float> get() = zoomLiveData
    val paintThreadCount: MutableLiveData<Int> get() = paintingsCount
    val bombCount: MutableLiveData<Int> get() = bombsCount
    val bombsLiveData: MutableLiveData<Int> get() = bombsCount
    val bombPoints: HashSet<Point> get() = blockedPoints

    /** The auto-pan tool (hold) and the celebration tool (session) run 5-minute windows. */
    val holdRunning = MutableLiveData<Boolean>(false)
    var holdStart = 0L
    val sessionRunning = MutableLiveData<Boolean>(false)
    var sessionStart = 0L
    val panCanvasMode: MutableLiveData<Boolean> get() = holdRunning
    var panCanvasUnlockTime: Long
        get() = holdStart
        set(value) { holdStart = value }
    val celebrationEnabled: MutableLiveData<Boolean> get() = sessionRunning
    var celebrationUnlockTime: Long
        get() = sessionStart
        set(value) { sessionStart = value }

    /** Cells per colour and cells still open per colour, by palette index. */
    var totalCounts = IntArray(0)
    var remainCounts = IntArray(0)
    var doneCount = 0
    var errorCount = 0

    fun totalCount(): Int = totalCounts.sum()

    /**
     * Called by the board after every change. Colours with nothing left become finished in the
     * status; the work is finished when no cell is open and no wrong stitch remains.
     */
    fun updateCounts(total: IntArray, remain: IntArray, errors: Int, initial: Boolean) {
        totalCounts = total
        remainCounts = remain
        errorCount = errors
        doneCount = total.sum() - remain.sum()
        val status = gameDataLiveData.value!!
        var changed = false
        for (i in total.indices) {
            val done = remain[i] == 0
            if (i < status.finishedIdxs.size && status.finishedIdxs[i] != done) {
                if (!changed) status.finishedIdxs = status.finishedIdxs.clone()
                status.finishedIdxs[i] = done
                changed = true
            }
        }
        // A finished colour cannot stay selected.
        if (status.selectedIdx >= 0 && status.selectedIdx < remain.size && remain[status.selectedIdx] == 0) {
            status.selectedIdx = remain.indices.firstOrNull { remain[it] > 0 } ?: -1
            changed = true
        }
        if (changed || initial) gameDataLiveData.value = status
        remainingLiveData.value = remain.sum() + errors
        if (!initial) {
            isDirty = true
            autoSaveLiveData.value = true
        }
        if (!initial && remain.sum() == 0 && errors == 0 && total.isNotEmpty()) {
            finishedLiveData.value = true
        }
    }

    /** Packed cell (x shl 12 or y) to pulse on the board. */
    val stitchState = MutableLiveData<Int?>(null)

    fun rateApp() {
        RateAppPromptTask(viewModelScope, this).run()
    }

    fun hintPointsAt(x: Int, y: Int): Boolean = hintPoints.containsKey(Point(x, y))

    /** Reward of a watched hint ad: 80 beans. */
    suspend fun giveHint() {
        gameStateRepository.addBeans(80, 3)
    }

    /** Reward of a watched stitch ad: 80 beans. */
    suspend fun giveStitch() {
        gameStateRepository.addBeans(80, 4)
    }

    suspend fun loadBeans(value: Int) {
        gameStateRepository.addBeans(value, 5)
    }

    fun removeDrawPoint(point: Point) {
        luckyPoints.remove(point)
        pointIndex.remove(point)
        drawLuckyPoints++
        viewModelScope.launch(Dispatchers.IO) { saveLuckyPoints() }
    }

    suspend fun syncPixels(board: BooleanArray, checked: ByteArray, locks: BooleanArray, paints: BooleanArray) {
        saveGameState(board, checked, locks, paints)
    }

    fun resetModel() {
        luckyPoints.clear()
        pointIndex.clear()
        hintPoints.clear()
        blockedPoints.clear()
        progress = 0
        isFullMode = false
    }

    /** The beans a finished picture is worth at its level, posted when the finish dialog opens. */
    fun updateBeansIncomes() {
        progressLiveData.postValue(gridSpacing)
    }

    /** Stores the work's lucky points and collected cards after a reward changed them. */
    suspend fun saveProgress() {
        saveLuckyPoints()
        updateCollectCards()
    }

    /** Pays the finish dialog's reward, 200 beans (RewardListener kind 3, with or without its ad). */
    suspend fun saveState() {
        gameStateRepository.addBeans(200, 5)
    }

    /** The beans of the current level, as the completion dialog counts them. */
    fun currentProgress(): Int = gridSpacing

    // ---- names the game dialogs use ----
    /** The VIP flag as the paint-thread dialog reads it (same stream as [app]). */
    val eventLiveData: MutableLiveData<Boolean?> get() = app
    /** Painting threads the user owns ("paintings"), shown as "x<n>" in the paint-thread dialog. */
    val updateLiveData get() = paintingsLiveData
    /** The bean balance, as the hint snackbar reads it. */
    val count get() = stateLiveData

    /** One owned painting thread is used up (after setPaintings). */
    fun recycleExpiredPaintings() {
        viewModelScope.launch(Dispatchers.IO) { DecrementPaintingsTask(this@KnittingViewModel).run() }
    }

    /** One owned protect thread ("locks") is used up (before unlockNext). */
    fun unlockOne() {
        viewModelScope.launch(Dispatchers.IO) { DecrementLocksTask(this@KnittingViewModel).run() }
    }

    /** The protect dialog's rewarded ad was watched: the current colour is protected. */
    fun protectThread() = unlockNext()

    /** The collect-card reward the completion dialog claims: value beans (the collected-items tag, 2). */
    fun decrementPaintings(value: Int) {
        viewModelScope.launch(Dispatchers.IO) { gameStateRepository.addBeans(value, 2) }
    }

    /** The hint snackbar's reward after its animation: 60 beans, as its ad pays ([applyReward]). */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) { gameStateRepository.addBeans(60, 3) }
    }

    /** The hint reward a watched ad pays (MultiCallback kind 3 sets it before applyReward). */
    var rewardValue: Int? = null

    /** Pays the watched hint ad's reward; GameAdCallback kind 0 animates it when the ad closes. */
    fun applyReward() {
        val value = rewardValue ?: return
        lastHintStep = value
        viewModelScope.launch(Dispatchers.IO) { gameStateRepository.addBeans(value, 3) }
    }

    /** Marks a cell of a card not collected yet as the hint point the board's sheet leads to. */
    fun setRecommendedPicture() {
        hintPoint = hintPoints.keys.firstOrNull()
    }
}
