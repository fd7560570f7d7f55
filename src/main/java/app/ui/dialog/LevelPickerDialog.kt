/*
 * Shows a dimmed Material dialog listing three levels, with 32, 64 and 128 colors, for the given
 * screen size. A screen within 80, 160, 200, 240 or 320 on both sides gets one fixed list at its
 * real size. A larger screen gets a tab strip: the tab picks the bracket, and item sizes are
 * scaled to it. Item taps go to a mode-1 LevelPickerCallback, while a mode-0 one is handed to the
 * view model observer that rebuilds the list. Hilt support adds a context wrapper, a lazily built
 * component and one-time injection on attach.
 */
package app.ui.dialog

import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.text.inSpans
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.brush.BoldButtonOnShowListener
import app.brush.ObserverWrapper
import com.dradenex.ixvetix.KnittingApp
import app.ui.PopupMenuHelper
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.game.KnittingViewModel
import palette.DialogClickListener
import palette.MultiTypeListAdapter

class LevelPickerDialog : DialogFragment, dagger.hilt.internal.GeneratedComponentManager<Any> {
    @Volatile
    private var componentManagerHolder: dagger.hilt.android.internal.managers.FragmentComponentManager? = null
    /**
     * Set from Hilt's flag when the wrapper is built; when true, getContext goes on to return the
     * wrapper even while the fragment has no context.
     */
    private var disableGetContext = false
    /**
     * Null before onCreateDialog and after onDestroyView; the mode-0 callback skips its refresh
     * while it is null.
     */
    var binding: PopupMenuHelper? = null
    private val lock = Any()
    /**
     * Hilt context wrapper around the fragment's context, built once by ensureComponentManager and
     * returned from getContext.
     */
    private var componentManager: ContextWrapper? = null
    /**
     * Makes the injection check run once, although both onAttach overloads reach it.
     */
    private var componentInjected = false
    /**
     * Item clicks reach the mode-1 callback, which handles the tapped GameModeItem.
     */
    val adapter = MultiTypeListAdapter(LevelPickerCallback(this, 1))
    private val viewModel: KnittingViewModel?
    private val screenWidth: Int
    private val screenHeight: Int
    /**
     * Receives the chosen item and a 0 or 1 taken from the toggle group.
     */
    val onLevelSelected: (GameModeItem, Int) -> Unit
    val onModeSelected: (GameModeItem, Int) -> Unit get() = onLevelSelected

    /** Set once the rewarded ad before a level has paid out. */
    var rewardEarned = false

    /** Set once that ad has closed: a reward arriving afterwards closes the dialog itself. */
    var dismissOnReward = false

    /** The ad's dismiss callback closes the dialog once the reward has started the level. */
    var levelsLoaded: Boolean
        get() = rewardEarned
        set(value) { rewardEarned = value }
    /**
     * Reads and writes dismissOnReward, as levelsLoaded does for rewardEarned.
     */
    var dialogDismissed: Boolean
        get() = dismissOnReward
        set(value) { dismissOnReward = value }

    /**
     * Framework recreation uses this form; it leaves no view model and a 0x0 size, so
     * onCreateDialog dismisses the recreated dialog.
     */
    constructor() : super() {
        viewModel = null
        screenWidth = 0
        screenHeight = 0
        onLevelSelected = { _, _ -> }
    }

    constructor(viewModel: KnittingViewModel?, width: Int, height: Int, onSelectGameLevelListener: (GameModeItem, Int) -> Unit) {
        this.viewModel = viewModel
        this.screenWidth = width
        this.screenHeight = height
        this.onLevelSelected = onSelectGameLevelListener
    }

    /**
     * Forwards to the activity's onBackPressed, so cancelling the dialog also runs the host's back
     * handling.
     */
    override fun onCancel(dialogInterface: DialogInterface) {
        requireActivity().onBackPressed()
    }

    /**
     * Levels run from sizeIndex*3+1 to sizeIndex*3+3, all at the real screen size, and titles take
     * stringList at the same offsets. For example, a 150x100 screen gives sizeIndex 1, levels 4 to
     * 6 and titles "2", "3", "4". The first item is always enabled; the other two carry a badge
     * for non-VIP users and are enabled only for VIP users or when a rewarded ad is ready.
     */
    private fun createItems(sizeIndex: Int, screenWidth: Int, screenHeight: Int): List<GameModeItem> {
        val stringList: ArrayList<String> = arrayListOf("1", "1.5", "2", "2", "3", "4", "4", "5", "6", "6", "7", "8", "8", "9", "10")
        return listOf(
            GameModeItem(sizeIndex * 3 + 1, Size(screenWidth, screenHeight), 32, buildStyledCount("32"), buildStyledSize("${screenWidth}x$screenHeight"), getString(R.string.mode_title, stringList[sizeIndex * 3]), R.drawable.btn_picture_1, false, true, false),
            GameModeItem(sizeIndex * 3 + 2, Size(screenWidth, screenHeight), 64, buildStyledCount("64"), buildStyledSize("${screenWidth}x$screenHeight"), getString(R.string.mode_title, stringList[sizeIndex * 3 + 1]),
                R.drawable.btn_picture_2, !KnittingApp.isVip, KnittingApp.isVip || KnittingApp.instance!!.isRewardedReady(), false),
            GameModeItem(sizeIndex * 3 + 3, Size(screenWidth, screenHeight), 128, buildStyledCount("128"), buildStyledSize("${screenWidth}x$screenHeight"), getString(R.string.mode_title, stringList[sizeIndex * 3 + 2]),
                R.drawable.btn_picture_3, !KnittingApp.isVip, KnittingApp.isVip || KnittingApp.instance!!.isRewardedReady(), false)
        )
    }

    /**
     * The first caller builds the FragmentComponentManager under lock; later calls reuse it.
     */
    override fun generatedComponent(): Any {
        if (componentManagerHolder == null) synchronized(lock) {
            if (componentManagerHolder == null) componentManagerHolder = dagger.hilt.android.internal.managers.FragmentComponentManager(this)
        }
        return componentManagerHolder!!.generatedComponent()
    }

    /**
     * Appends the num_colors label, then colorNum in bold; RelativeSizeSpan(1f) keeps its size
     * unchanged.
     */
    private fun buildStyledCount(colorNum: String): SpannableStringBuilder {
        return SpannableStringBuilder().append(getString(R.string.num_colors)).inSpans(StyleSpan(Typeface.BOLD)) { inSpans(RelativeSizeSpan(1f)) { append(colorNum) } }
    }

    /**
     * A screen that fits a bracket ignores tabIndex. Otherwise tabs 0 to 3 use base sizes 80, 160,
     * 200 and 240, and any other index, -1 included, uses 320. Levels 2, 3, 5 and 7 are gated by
     * VIP or a ready ad, and levels 6 and 8 to 15 are VIP-only.
     */
    fun buildLevelItems(tabIndex: Int): List<GameModeItem> {
        val sizeIndex = when {
            // Same brackets as in onCreateDialog. Both sides must fit, so 100x70 fails the 80 test
            // and gets bracket 1.
            screenWidth <= 80 && screenHeight <= 80 -> 0
            screenWidth <= 160 && screenHeight <= 160 -> 1
            screenWidth <= 200 && screenHeight <= 200 -> 2
            screenWidth <= 240 && screenHeight <= 240 -> 3
            screenWidth <= 320 && screenHeight <= 320 -> 4
            else -> -1
        }
        if (sizeIndex >= 0) return createItems(sizeIndex, screenWidth, screenHeight)
        return when (tabIndex) {
            0 -> listOf(
                GameModeItem(1, scaledSize(80), 32, buildStyledCount("32"), buildStyledSize(scaledSizeText(80)), getString(R.string.mode_title, "1"), R.drawable.btn_picture_1, false, true, false),
                GameModeItem(2, scaledSize(80), 64, buildStyledCount("64"), buildStyledSize(scaledSizeText(80)), getString(R.string.mode_title, "1.5"), R.drawable.btn_picture_2, !KnittingApp.isVip, KnittingApp.isVip || KnittingApp.instance!!.isRewardedReady(), false),
                GameModeItem(3, scaledSize(80), 128, buildStyledCount("128"), buildStyledSize(scaledSizeText(80)), getString(R.string.mode_title, "2"), R.drawable.btn_picture_3, !KnittingApp.isVip, KnittingApp.isVip || KnittingApp.instance!!.isRewardedReady(), false)
            )
            1 -> listOf(
                GameModeItem(4, scaledSize(160), 32, buildStyledCount("32"), buildStyledSize(scaledSizeText(160)), getString(R.string.mode_title, "2"), R.drawable.btn_picture_1, false, true, false),
                GameModeItem(5, scaledSize(160), 64, buildStyledCount("64"), buildStyledSize(scaledSizeText(160)), getString(R.string.mode_title, "3"), R.drawable.btn_picture_2, !KnittingApp.isVip, KnittingApp.isVip || KnittingApp.instance!!.isRewardedReady(), false),
                GameModeItem(6, scaledSize(160), 128, buildStyledCount("128"), buildStyledSize(scaledSizeText(160)), getString(R.string.mode_title, "4"), R.drawable.btn_picture_3, false, true, true)
            )
            2 -> listOf(
                GameModeItem(7, scaledSize(200), 32, buildStyledCount("32"), buildStyledSize(scaledSizeText(200)), getString(R.string.mode_title, "4"), R.drawable.btn_picture_1, !KnittingApp.isVip, KnittingApp.isVip || KnittingApp.instance!!.isRewardedReady(), false),
                GameModeItem(8, scaledSize(200), 64, buildStyledCount("64"), buildStyledSize(scaledSizeText(200)), getString(R.string.mode_title, "5"), R.drawable.btn_picture_2, false, true, true),
                GameModeItem(9, scaledSize(200), 128, buildStyledCount("128"), buildStyledSize(scaledSizeText(200)), getString(R.string.mode_title, "6"), R.drawable.btn_picture_3, false, true, true)
            )
            3 -> listOf(
                GameModeItem(10, scaledSize(240), 32, buildStyledCount("32"), buildStyledSize(scaledSizeText(240)), getString(R.string.mode_title, "6"), R.drawable.btn_picture_1, false, true, true),
                GameModeItem(11, scaledSize(240), 64, buildStyledCount("64"), buildStyledSize(scaledSizeText(240)), getString(R.string.mode_title, "7"), R.drawable.btn_picture_2, false, true, true),
                GameModeItem(12, scaledSize(240), 128, buildStyledCount("128"), buildStyledSize(scaledSizeText(240)), getString(R.string.mode_title, "8"), R.drawable.btn_picture_3, false, true, true)
            )
            else -> listOf(
                GameModeItem(13, scaledSize(320), 32, buildStyledCount("32"), buildStyledSize(scaledSizeText(320)), getString(R.string.mode_title, "8"), R.drawable.btn_picture_1, false, true, true),
                GameModeItem(14, scaledSize(320), 64, buildStyledCount("64"), buildStyledSize(scaledSizeText(320)), getString(R.string.mode_title, "9"), R.drawable.btn_picture_2, false, true, true),
                GameModeItem(15, scaledSize(320), 128, buildStyledCount("128"), buildStyledSize(scaledSizeText(320)), getString(R.string.mode_title, "10"), R.drawable.btn_picture_3, false, true, true)
            )
        }
    }

    /**
     * Same layout as buildStyledCount, with the grid_size label and a WxH text.
     */
    private fun buildStyledSize(size: String): SpannableStringBuilder {
        return SpannableStringBuilder().append(getString(R.string.grid_size)).inSpans(StyleSpan(Typeface.BOLD)) { inSpans(RelativeSizeSpan(1f)) { append(size) } }
    }

    /**
     * Keeps the screen's aspect ratio with the longer side set to baseWidth, using integer
     * division. At 160, landscape 400x300 gives 160x120 and portrait 300x400 gives 120x160. The
     * landscape height is computed first in both cases, so screenWidth must be non-zero.
     */
    private fun scaledSize(baseWidth: Int): Size {
        val scaledHeight = baseWidth * screenHeight / screenWidth
        return if (screenHeight > screenWidth) {
            Size((screenWidth * baseWidth) / screenHeight, baseWidth)
        } else {
            Size(baseWidth, scaledHeight)
        }
    }

    private fun scaledSizeText(baseWidth: Int): String {
        val size = scaledSize(baseWidth)
        return "${size.width}x${size.height}"
    }

    /**
     * With no attached context it returns null unless disableGetContext is set. Otherwise it
     * builds the wrapper if needed and returns that in place of the raw context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContext) return null
        ensureComponentManager()
        return componentManager
    }

    /**
     * Hilt's fragment factory wraps the default one, so view models obtained through this fragment
     * can be injected.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Only the first call builds the wrapper and reads the flag; later calls keep both.
     */
    private fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        // super.onAttach(context) calls the deprecated onAttach(activity) when the host is an
        // activity. That overload has then already built the wrapper and set componentInjected
        // before the next lines run.
        super.onAttach(context)
        ensureComponentManager()
        if (!componentInjected) {
            componentInjected = true
            // Only checks that the generated component is the dialog's injector
            generatedComponent() as LevelPickerInjector
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        binding = PopupMenuHelper.inflate(LayoutInflater.from(context))
        var dialog: androidx.appcompat.app.AlertDialog? = null
        val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(requireActivity())
        builder.setView(binding!!.root)
        builder.setCancelable(true)
        builder.setNegativeButton(R.string.cancel, DialogClickListener(this, 6))
        dialog = builder.create()
        dialog.also { dialog ->
            val layoutParams = dialog.window!!.attributes
            // FLAG_DIM_BEHIND becomes the only window flag, and dimAmount 0.9 gives a near-opaque
            // shade.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            layoutParams.dimAmount = 0.9f
            dialog.window!!.attributes = layoutParams
            dialog.setOnShowListener(BoldButtonOnShowListener(kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = dialog }, 1))
        }
        // A 0 size or a missing view model, as after the no-arg constructor, dismisses the dialog.
        // A Dialog is still returned, since onCreateDialog may not return null.
        if (screenWidth == 0 || screenHeight == 0) {
            dismiss(); return dialog!!
        }
        if (viewModel == null) {
            dismiss(); return dialog!!
        }
        binding!!.recyclerView.adapter = adapter
        val sizeIndex = when {
            screenWidth <= 80 && screenHeight <= 80 -> 0
            screenWidth <= 160 && screenHeight <= 160 -> 1
            screenWidth <= 200 && screenHeight <= 200 -> 2
            screenWidth <= 240 && screenHeight <= 240 -> 3
            screenWidth <= 320 && screenHeight <= 320 -> 4
            else -> -1
        }
        // The tab strip is shown only when the screen is larger than every bracket.
        binding!!.tabLayout.visibility = if (sizeIndex >= 0) View.GONE else View.VISIBLE
        when {
            sizeIndex >= 0 -> adapter.submitList(createItems(sizeIndex, screenWidth, screenHeight))
            else -> {
                // The listener is added before tab 1 is selected, so that first selection reaches
                // it.
                binding!!.tabLayout.addOnTabSelectedListener(LevelTabListener(this))
                binding!!.tabLayout.selectTab(binding!!.tabLayout.getTabAt(1), true)
            }
        }
        // The observer is given the mode-0 callback, which rebuilds the list for the selected tab;
        // the fragment is its lifecycle owner.
        viewModel.app?.observe(this, ObserverWrapper(9, LevelPickerCallback(this, 0)))
        return dialog!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observer added in onCreateDialog and drops the binding, after which the
        // mode-0 callback does nothing.
        viewModel?.app?.removeObservers(this)
        this.binding = null
    }

    /**
     * Clones the inflater with the Hilt context wrapper, so views it inflates see that context.
     */
    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(bundle)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    /**
     * super.show throws IllegalStateException once the FragmentManager has saved its state, which
     * sends control to the catch below.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try { super.show(fragmentManager, tag) }
        // Falls back to adding the dialog with a commit that tolerates state loss
        catch (e: Exception) { val fragmentTransaction = fragmentManager.beginTransaction(); fragmentTransaction.add(this, tag); fragmentTransaction.commitAllowingStateLoss() }
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val internal = componentManager
        // The first attach has no wrapper and passes; a later attach must come from the same
        // activity, or Hilt's check throws.
        dagger.hilt.internal.Preconditions.checkState(internal == null || FragmentComponentManager.findActivity(internal) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponentManager()
        // Runs only on the first attach; the check in onAttach(context) then finds the flag
        // already set.
        if (!componentInjected) {
            componentInjected = true
            // Only checks that the generated component is the dialog's injector
            generatedComponent() as LevelPickerInjector
        }
    }
}
