package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.invite.InviteSender
import app.navigation.ContextHolder
import app.ui.PageSource
import com.dradenex.ixvetix.ActivityComponentImpl

class MultiViewModelFactory(
    private val viewModelClasses: Map<Class<*>, @JvmSuppressWildcards Any>,
    private val fallbackFactory: ViewModelProvider.Factory,
    hiltFactory: PageSource
) : ViewModelProvider.Factory {

    /**
     * Kind 0 selects the Hilt path in ViewModelFactory, which reads CREATION_KEY from the extras.
     */
    private val hiltFactory = ViewModelFactory(hiltFactory, 0)

    /**
     * Lookup uses the exact Class key, so a subclass of a listed ViewModel goes to the fallback
     * factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (viewModelClasses.containsKey(modelClass)) {
            // The ViewModel is provided by Hilt, use Hilt to create an instance of it
            hiltFactory.create(modelClass, extras)
        } else {
            // The ViewModel is not provided by Hilt, use the fallback factory
            fallbackFactory.create(modelClass, extras)
        }

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (viewModelClasses.containsKey(modelClass)) {
            // Hilt-provided ViewModels can only be created with CreationExtras
            super.create(modelClass)
        } else {
            fallbackFactory.create(modelClass)
        }

    /**
     * Creates a [MultiViewModelFactory] from the components of the given activity.
     */
    companion object {
        // Key under which an assisted-injection creation callback is passed in CreationExtras
        val CREATION_KEY = object : CreationExtras.Key<(Any) -> ViewModel> {}

        fun createFromOwner(
            context: ContextHolder,
            fallbackFactory: ViewModelProvider.Factory,
        ): MultiViewModelFactory {
            // The context must resolve to an ActivityComponentImpl entry point, otherwise this
            // cast throws.
            val owner = InviteSender.getEntryPoint(context, FixedSizeResolver::class.java) as ActivityComponentImpl
            // The singleton and retained components must stay in this order because
            // ViewModelFactory casts first and second to those types.
            return MultiViewModelFactory(
                viewModelClasses = owner.createViewModelFactory(),
                fallbackFactory = fallbackFactory,
                hiltFactory = PageSource(18,owner.singletonComponent, owner.retainedComponent)
            )
        }
    }
}
