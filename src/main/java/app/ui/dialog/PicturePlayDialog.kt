/*
 * Offers one picture for play: the user can spend beans on it, use a free import, open the
 * subscription screen or buy more beans, and playing starts KnittingActivity with the picture
 * path. onCreateDialog checks every required child, builds the binding, loads the picture with
 * Coil and subscribes two PlayDialogObserver instances to the view model's free-import and bean
 * counts; those observers decide whether freeImport or ipadView starts play and keep priceTextView
 * current. onClick routes each tap by view id, launches the needed view-model writes on the IO
 * dispatcher and then dismisses. Hilt's context wrapper and component are set up on attach.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.navigation.NavUiHelper
import app.ui.ViewBinder
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import bindings.PicturePlayDialogBinding
import dagger.hilt.internal.Preconditions
import coil.Coil
import coil.request.ImageRequest
import com.dradenex.ixvetix.GameStateViewModel
import com.dradenex.ixvetix.KnittingActivity
import com.dradenex.ixvetix.R
import com.dradenex.ixvetix.ui.purchase.PurchaseBeansDialog
import com.dradenex.ixvetix.ui.purchase.SubscribeActivity
import dagger.hilt.internal.GeneratedComponentManager
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.managers.FragmentComponentManager
import palette.ObserverAdapter

/**
 * When the framework recreates this fragment it uses the no-argument constructor, so all four
 * values take these defaults. An empty path with zero cost dismisses the fragment right after
 * its dialog is shown.
 */
class PicturePlayDialog(
    private val beanCost: Int = 0,
    private val pictureId: Int = 0,
    private val picPath: String = "",
    private val useFreeTrial: Boolean = false
) : DialogFragment(), View.OnClickListener, GeneratedComponentManager<Any?> {

    /**
     * Public so PlayDialogObserver can reach the views; it is non-null only from a successful
     * onCreateDialog until onDestroyView.
     */
    var binding: PicturePlayDialogBinding? = null
    private var componentContext: ContextWrapper? = null
    private var contextInitialized = false
    @Volatile
    private var generatedComponent: FragmentComponentManager? = null
    private val componentLock: Any = Any()
    private var injected = false
    /**
     * viewModels() scopes the model to this fragment and builds it on first access with
     * defaultViewModelProviderFactory, which is Hilt's factory here; it must not be read before
     * the fragment is attached.
     */
    private val gameStateLazy: Lazy<GameStateViewModel> = viewModels()

    /**
     * Same double-checked creation as with the volatile field and lock above: at most one manager
     * is built, and later calls skip the lock.
     */
    override fun generatedComponent(): Any? {
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponent!!.generatedComponent()
    }

    private fun getGameStateViewModel(): GameStateViewModel {
        return gameStateLazy.value
    }

    private fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only when the fragment has no context and the fix flag was never set; otherwise
     * it builds the wrapper if needed and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInitialized) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    /**
     * Lets viewModels() create Hilt-injected view models by wrapping the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        // Both onAttach overloads may run for the same attach; the flag keeps the component
        // request to one.
        if (!injected) {
            injected = true
            generatedComponent() as LevelSelectedCallback
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Fails if the held wrapper belongs to an activity other than the one now attaching.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(
                wrapper
            ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as LevelSelectedCallback
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated through getContext(), the Hilt wrapper, with no parent so the unattached root
        // is returned.
        val rootView = LayoutInflater.from(getContext())
            .inflate(R.layout.picture_play_dialog, null, false)

        // Holds the id of the view being looked up, reported if it is missing
        var missingViewId = R.id.pictureView
        // Each lookup first stores its id in missingViewId; a null result skips every later block
        // and reaches the throw, so the message names the first missing child, such as
        // R.id.beanCostView.
        val pictureView = ViewBinder.findChildView(missingViewId, rootView) as ImageView?
        if (pictureView != null) {
            missingViewId = R.id.countView
            // countView, playView and purchase_text_view are only required to exist; they are not
            // kept in the binding.
            if ((ViewBinder.findChildView(missingViewId, rootView) as TextView?) != null) {
                missingViewId = R.id.beanCostView
                val beanCostView = ViewBinder.findChildView(missingViewId, rootView) as TextView?
                if (beanCostView != null) {
                    missingViewId = R.id.freeImport
                    val freeImport = ViewBinder.findChildView(missingViewId, rootView) as TextView?
                    if (freeImport != null) {
                        missingViewId = R.id.gameOverView
                        val gameOverView = ViewBinder.findChildView(missingViewId, rootView) as ImageView?
                        if (gameOverView != null) {
                            missingViewId = R.id.ipadView
                            val ipadView = ViewBinder.findChildView(missingViewId, rootView) as TextView?
                            if (ipadView != null) {
                                missingViewId = R.id.modifyView
                                val modifyView = ViewBinder.findChildView(missingViewId, rootView) as TextView?
                                if (modifyView != null) {
                                    missingViewId = R.id.playView
                                    if ((ViewBinder.findChildView(missingViewId, rootView) as Button?) != null) {
                                        missingViewId = R.id.price_text_view
                                        val priceTextView = ViewBinder.findChildView(missingViewId, rootView) as TextView?
                                        if (priceTextView != null) {
                                            missingViewId = R.id.purchase_text_view
                                            if ((ViewBinder.findChildView(missingViewId, rootView) as TextView?) != null) {
                                                missingViewId = R.id.retryView
                                                val retryView = ViewBinder.findChildView(missingViewId, rootView) as TextView?
                                                if (retryView != null) {
                                                    // The root cast assumes a LinearLayout root; the
                                                    // binding keeps eight of the checked children.
                                                    this.binding =
                                                        PicturePlayDialogBinding(rootView as LinearLayout, pictureView, beanCostView, freeImport, gameOverView, ipadView, modifyView, priceTextView, retryView)
                                                    val formatString = getString(R.string.diamon_play)
                                                    // This cost text lasts only until the bean-count
                                                    // observer below first fires, since that observer
                                                    // writes the bean count into the same view.
                                                    priceTextView.setText(String.format(formatString, beanCost))

                                                    val modifyView2 = this.binding!!.modifyView

                                                    // modifyView, beanCostView and pictureView all route
                                                    // to onClick; beanCostView has no branch there, so a
                                                    // tap on it only reaches the final dismiss.
                                                    modifyView2.setOnClickListener(this)


                                                    val beanCostView2 = this.binding!!.beanCostView
                                                    beanCostView2.setOnClickListener(this)


                                                    val pictureView2 = this.binding!!.pictureView
                                                    pictureView2.setOnClickListener(this)

                                                    val imageView = this.binding!!.gameOverView
                                                    // enqueue returns at once; Coil loads picPath in the
                                                    // background and sets the image on gameOverView when
                                                    // the request completes.
                                                    val imageLoader = Coil.imageLoader(imageView.context)
                                                    val request = ImageRequest.Builder(imageView.context)
                                                        .data(picPath)
                                                        .target(imageView)
                                                        .build()
                                                    imageLoader.enqueue(request)
                                                    // Type 0 handles the free-import count and decides
                                                    // which of freeImport and ipadView gets the click
                                                    // listener.
                                                    getGameStateViewModel().freeImportCount.observe(
                                                        this,
                                                        ObserverAdapter(9, PlayDialogObserver(this, 0))
                                                    )

                                                    // Type 1 writes each new bean count into
                                                    // priceTextView.
                                                    getGameStateViewModel().beanCount.observe(
                                                        this,
                                                        ObserverAdapter(9, PlayDialogObserver(this, 1))
                                                    )

                                                    // ipadView shows the cost, but it becomes clickable
                                                    // only after the free-import observer sees a count
                                                    // of zero or less.
                                                    this.binding!!.ipadView.setText(
                                                        NavUiHelper.formatWithCommas(
                                                            beanCost
                                                        )
                                                    )


                                                    // requireActivity throws if the fragment is not
                                                    // attached when the dialog is created.
                                                    val dialogBuilder = AlertDialog.Builder(requireActivity())
                                                    dialogBuilder.setView(this.binding!!.root)

                                                    val dialog = dialogBuilder.create()
                                                    // The dim settings go on the window of the created
                                                    // dialog and are applied by setting the attributes
                                                    // back.
                                                    val windowAttrs: WindowManager.LayoutParams =
                                                        dialog.window!!.attributes
                                                    windowAttrs.flags = 2
                                                    windowAttrs.dimAmount = 0.9f
                                                    dialog.getWindow()!!
                                                        .setAttributes(windowAttrs)
                                                    dialog.show()

                                                    // No path and zero cost, as after recreation with
                                                    // defaults, removes the fragment, so onStart does
                                                    // not show its dialog again.
                                                    if (TextUtils.isEmpty(picPath) && beanCost == 0) dismiss()

                                                    return dialog
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingViewId))
    }

    /**
     * Every tap, including ids with no branch, ends at the dismiss at the bottom, so each handled
     * tap also closes this dialog.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Uses one free import, calls saveUserPicId with pictureId when useFreeTrial is set
            // and savePicIdWillPlay otherwise, then opens KnittingActivity with picPath. The
            // writes are launched and not awaited, so the activity can start before they finish.
            R.id.freeImport -> {
                val model = getGameStateViewModel()
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.useFreeImport()
                }
                if (useFreeTrial) {
                    val model1 = getGameStateViewModel()
                    model1.viewModelScope.launch(Dispatchers.IO) {
                        model1.saveUserPicId(pictureId)
                    }
                }
                else {
                    val model1 = getGameStateViewModel()
                    model1.viewModelScope.launch(Dispatchers.IO) {
                        model1.savePicIdWillPlay(pictureId)
                    }
                }
                startActivity(Intent(context, KnittingActivity::class.java).putExtra("imgPath", picPath))
            }
            R.id.ipadView -> {
                // A count with no value is treated as 0. With 50 beans and a cost of 80 the
                // purchase dialog opens; with 80 beans, 80 is deducted by adding -80 and play
                // starts.
                val beanCount = getGameStateViewModel().beanCount.value ?: 0
                if (beanCount < beanCost) {
                    PurchaseBeansDialog().show(requireActivity().supportFragmentManager, "PurchaseBeansDialog")
                }
                else {
                    val model = getGameStateViewModel()
                    model.viewModelScope.launch(Dispatchers.IO) {
                        model.addBeanCount(-beanCost)
                    }
                    // Same choice of save call as in the free-import branch.
                    if (useFreeTrial) {
                        val model1 = getGameStateViewModel()
                        model1.viewModelScope.launch(Dispatchers.IO) {
                            model1.saveUserPicId(pictureId)
                        }
                    }
                    else {
                        val model1 = getGameStateViewModel()
                        model1.viewModelScope.launch(Dispatchers.IO) {
                            model1.savePicIdWillPlay(pictureId)
                        }
                    }
                    startActivity(Intent(context, KnittingActivity::class.java).putExtra("imgPath", picPath))
                }

            }
            R.id.modifyView -> {
                // Opens the subscription screen from the host activity.
                requireActivity().startActivity(Intent(getActivity(), SubscribeActivity::class.java))
            }
            R.id.pictureView -> {
                // Tapping the picture offers more beans instead of starting play.
                PurchaseBeansDialog().show(requireActivity().supportFragmentManager, "PurchaseBeansDialog")
            }
            else -> {

            }
        }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views held by the binding.
        this.binding = null
    }

    /**
     * Cloning the inflater in the Hilt wrapper makes views inflated for this fragment see the same
     * wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }
}
