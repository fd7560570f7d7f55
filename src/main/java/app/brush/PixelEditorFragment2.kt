/*
 * Shows the brush-shape settings panel: it inflates a layout, binds a colour ball, two seek bars
 * and a tab row into a MultiHelper, and keeps them in step with the ShapeConfig held in the view
 * model's statusMessage. The view model is fetched through EditorActivityProvider from the hosting
 * activity, so any other screen that asks that activity for PixelEditorViewModel sees the same
 * shape and colour. The Hilt component and its context wrapper are set up in onAttach, before any
 * view is inflated. binding lives only from a successful onCreateView until onDestroyView.
 */
package app.brush

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelLazy
import android.content.ContextWrapper
import brush.ShapeMarker as PixelEditorFragment2Injector
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.db.migration.MultiHelper
import app.model.BrushShape
import app.model.ShapeConfig
import palette.ActionClickListener
import app.ui.ViewBinder
import com.dradenex.pixelart.activities.canvas.PixelEditorViewModel
import com.dradenex.pixelart.colorpick.ColorBallView
import com.google.android.material.tabs.TabLayout

class PixelEditorFragment2 : Fragment(),
    dagger.hilt.internal.GeneratedComponentManager<Any> {
    /**
     * Created once, on the first attach, around the real host context, and then reused by
     * getContext.
     */
    var componentContext: ContextWrapper? = null
    var disableGetContextFix = false

    /**
     * Volatile so the double-checked lock in generatedComponent never hands out a half-built
     * manager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Non-null only between a successful onCreateView and onDestroyView; listeners that use
     * binding!! throw outside that window.
     */
    var binding: MultiHelper? = null
        private set
    val componentManagerLock = Any()
    /**
     * Shared by both onAttach overloads so the component is built and cast only on the first
     * attach.
     */
    var injected = false
    /**
     * Producers of kinds 0, 1 and 2 return the activity's store, creation extras and factory, so
     * the view model is scoped to the activity, not to this fragment.
     */
    val viewModelLazy: ViewModelLazy<PixelEditorViewModel>

    init {
        val viewModelClass = PixelEditorViewModel::class
        val storeProducer = EditorActivityProvider(this, 0)
        val extrasProducer = EditorActivityProvider(this, 1)
        val factoryProducer = EditorActivityProvider(this, 2)
        @Suppress("UNCHECKED_CAST")
        viewModelLazy = ViewModelLazy(viewModelClass, storeProducer as () -> androidx.lifecycle.ViewModelStore, factoryProducer as () -> ViewModelProvider.Factory, extrasProducer as () -> androidx.lifecycle.viewmodel.CreationExtras)
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock after the first call, and
     * the second check stops two threads from each building a manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * The first call creates the view model; before attach, requireActivity inside the producers
     * throws.
     */
    fun getViewModel(): PixelEditorViewModel {
        return viewModelLazy.value as PixelEditorViewModel
    }

    /**
     * Reads the flag only once, together with building the wrapper.
     */
    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null while the fragment is detached, unless the fix flag is disabled; otherwise it
     * returns the component wrapper, not the raw activity.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /**
     * Wraps the default factory so the view model can be created by Hilt's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        // Building the component and casting it to the injector type fails fast if the component
        // has the wrong type.
        if (!injected) {
            injected = true
            (generatedComponent() as PixelEditorFragment2Injector).javaClass
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131492988, container, false)
        // Tracks the ID of the view being looked up, so the exception names the first missing one;
        // for example, a missing percent bar leaves the percent bar's ID here.
        var viewId = 2131296528
        val colorBall = ViewBinder.findChildView(2131296528, view) as ColorBallView?
        if (colorBall != null) {
            viewId = 2131297211
            val percentBar = ViewBinder.findChildView(2131297211, view) as AppCompatSeekBar?
            if (percentBar != null) {
                viewId = 2131297212
                if (ViewBinder.findChildView(2131297212, view) as TextView? != null) {
                    viewId = 2131297263
                    val sizeBar: ProgressBar? = ViewBinder.findChildView(2131297263, view) as AppCompatSeekBar?
                    if (sizeBar != null) {
                        viewId = 2131297264
                        if (ViewBinder.findChildView(2131297264, view) as TextView? != null) {
                            viewId = 2131297375
                            val tabLayout = ViewBinder.findChildView(2131297375, view) as TabLayout?
                            if (tabLayout != null) {
                                // The argument order sets the slots: the root is primary, the
                                // colour ball secondary, the percent bar tertiary, the size bar
                                // quaternary and the tabs quinary.
                                this.binding = MultiHelper(
                                    view as LinearLayout,
                                    colorBall,
                                    percentBar,
                                    sizeBar,
                                    tabLayout,
                                    9
                                )
                                // The size bar shows scaleX minus one, clamped at zero, so scaleX
                                // 1 maps to 0 and 25 to 24, and 0.5 truncates to 0, gives -1 and
                                // is clamped to 0.
                                sizeBar.max = 24
                                // When no config exists yet, a default Rect config is created and
                                // published so later readers find one.
                                var shapeConfig = getViewModel().statusMessage.value as ShapeConfig?
                                if (shapeConfig == null) {
                                    shapeConfig = ShapeConfig(BrushShape.Rect)
                                    getViewModel().statusMessage.value = shapeConfig
                                }
                                (binding!!.quaternary as AppCompatSeekBar).progress =
                                    Math.max(shapeConfig.scaleX.toInt() - 1, 0)
                                (binding!!.quaternary as AppCompatSeekBar).setOnSeekBarChangeListener(
                                    ShapeSeekBarListener(this, 0)
                                )
                                (binding!!.tertiary as AppCompatSeekBar).max = 100
                                (binding!!.tertiary as AppCompatSeekBar).progress =
                                    (shapeConfig.scaleY * 100).toInt()
                                (binding!!.tertiary as AppCompatSeekBar).setOnSeekBarChangeListener(
                                    ShapeSeekBarListener(this, 1)
                                )
                                // Maps each tab position to its shape; ColorTabListener reads this
                                // map when a tab is selected.
                                val shapeTabs = mapOf(
                                    Pair(0, BrushShape.Rect),
                                    Pair(1, BrushShape.Oval),
                                    Pair(2, BrushShape.Circle),
                                    Pair(3, BrushShape.Line),
                                    Pair(4, BrushShape.Curve)
                                )
                                (binding!!.quinary as TabLayout).addOnTabSelectedListener(ColorTabListener(0, shapeTabs, this))
                                // Selecting a tab that is not the current one runs the listener
                                // added above. It replaces statusMessage with a fresh ShapeConfig
                                // for that shape and resets both bars from it.
                                val shape = shapeConfig.shape
                                if (shape == BrushShape.Rect) {
                                    (binding!!.quinary as TabLayout).getTabAt(0)?.select()
                                } else if (shape == BrushShape.Oval) {
                                    (binding!!.quinary as TabLayout).getTabAt(1)?.select()
                                } else if (shape == BrushShape.Circle) {
                                    (binding!!.quinary as TabLayout).getTabAt(2)?.select()
                                } else if (shape == BrushShape.Line) {
                                    (binding!!.quinary as TabLayout).getTabAt(3)?.select()
                                } else if (shape == BrushShape.Curve) {
                                    (binding!!.quinary as TabLayout).getTabAt(4)?.select()
                                }
                                // Tied to the view lifecycle so updates stop after onDestroyView;
                                // dispatcher kind 0 copies each new colour into the colour ball's
                                // mainColor.
                                getViewModel().brushColor.observe(
                                    viewLifecycleOwner,
                                    ObserverWrapper(1, LambdaDispatcher(this, 0))
                                )
                                (binding!!.secondary as ColorBallView).setOnClickListener(
                                    ActionClickListener(this, 1)
                                )
                                return binding!!.primary as LinearLayout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; viewId then holds that view's ID.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not kept alive by the
        // fragment.
        this.binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val localInflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get a context that carries the fragment's component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Rejects a second attach to a different activity, which a retained fragment would cause.
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as PixelEditorFragment2Injector).javaClass
        }
    }
}
