/*
 * Creates ViewModels in one of three ways, chosen by the kind given at construction, with source
 * holding whatever that way needs. Kind 0 treats source as a PageSource and builds a
 * ViewModelFactoryProvider2 from its two components and the request's SavedStateHandle. It then
 * takes the instance from either the plain or the assisted ViewModel map. Kind 1 treats source as
 * a ContextHolder and returns a ViewModelComponentHolder. Any other kind searches an array of
 * ViewModelInitializer for the requested class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.invite.InviteSender
import app.ui.PageSource
import app.navigation.ContextHolder
import com.dradenex.ixvetix.ViewModelComponent
import app.viewmodel.ViewModelComponentHolder
import com.dradenex.ixvetix.ActivityRetainedComponentImpl
import com.dradenex.ixvetix.SingletonComponentImpl
import com.dradenex.ixvetix.ViewModelFactoryProvider2
import app.dispatch.TaggedDelegate2
import java.io.Closeable
import kotlin.reflect.KClass

/**
 * source must match kind, because each branch of create casts it and throws ClassCastException on
 * a mismatch.
 */
class ViewModelFactory(private val source:Any,private val kind:Int) : ViewModelProvider.Factory {

    /**
     * Any kind other than 0 or 1 selects the initializer search, and 2 is used here.
     */
    constructor(initializers: Array<out ViewModelInitializer<*>>) : this(initializers,2)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when(kind){
            0-> {
                // Its close is chained into the ViewModel's closeables below, so clearing the
                // ViewModel closes this holder too.
                val closeableHolder = CloseableHolder()
                // The lifecycle library throws unless extras carry the saved-state owner and
                // ViewModelStore owner keys.
                val savedStateHandle = extras.createSavedStateHandle()
                val onPage = source as PageSource
                val assistedInjectFactory =  ViewModelFactoryProvider2(
                    (onPage.first as SingletonComponentImpl),
                    (onPage.second as ActivityRetainedComponentImpl),savedStateHandle
                )

                val cls= InviteSender.getEntryPoint(assistedInjectFactory, ViewModelFactoryProvider::class.java)

                    // Non-null only for classes bound without assisted injection; at most one of
                    // this and assistedFactory may be set.
                    val create = (cls as ViewModelFactoryProvider).getViewModelMap().get(modelClass)
                    val key = MultiViewModelFactory.CREATION_KEY
                    // The caller places this callback in extras under CREATION_KEY; it receives
                    // the assisted factory and must return the ViewModel.
                    val creationCallback=extras.get(key)
                    val viewModelFactory = InviteSender.getEntryPoint(assistedInjectFactory, ViewModelFactoryProvider::class.java) as ViewModelFactoryProvider
                    val assistedFactory = viewModelFactory.getAssistedViewModelMap().get(modelClass)


                    val viewModel: ViewModel

                    // Without an assisted factory, a plain provider is needed and no callback is
                    // allowed; with one, a callback is needed and no plain provider. Example: if
                    // the class is only in the assisted map and a callback is present, the result
                    // is callback(assistedFactory).
                    if (assistedFactory == null) {
                        // assistedFactory == null means @AssistedInject is not used.
                        if (creationCallback != null) {
                            throw IllegalStateException("Found creation callback but class " + modelClass.name + " does" +
                                    " not have an assisted factory specified in @HiltViewModel.")
                        }

                     if (create==null) {
                         throw IllegalStateException(("Expected the @HiltViewModel-annotated class " + modelClass.name + " to be available in the multi-binding of @HiltViewModelMap but none was found."))
                     }

                        viewModel = create.get()
                    } else {
                        if (create!=null) {
                            throw AssertionError("Found the @HiltViewModel-annotated class " + modelClass.name + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.")
                        }
                        if (creationCallback == null)
                            throw IllegalStateException("Found @HiltViewModel-annotated class " + modelClass.name + " using @AssistedInject" +
                                    " but no creation callback was provided in CreationExtras.")
                        // The callback's result is cast, so a non-ViewModel return throws
                        // ClassCastException here.
                        viewModel = creationCallback(assistedFactory) as ViewModel
                    }

                val callback: Closeable = object : Closeable {
                    override fun close() {
                        closeableHolder.close()
                    }
                }
                viewModel.addCloseable(callback)

                // Unchecked cast; only the lookup by modelClass ties the instance to T.
                viewModel as T
            }
            1->{
                val delegate= TaggedDelegate2(6, false)
                delegate.delegate=extras
                val app=(source as ContextHolder).applicationContext
                val singletonComponent = InviteSender.getEntryPoint(com.facebook.appevents.i_2.y(app), ViewModelComponent::class.java)
                val activityRetainedImpl = (singletonComponent as SingletonComponentImpl).singletonImpl
                // A fresh ActivityRetainedComponentImpl is built on each call from the singleton
                // component's singletonImpl.
                val activityRetainedComponent = ActivityRetainedComponentImpl(activityRetainedImpl)
                // Returned whatever modelClass was asked for, so the caller's T must accept a
                // ViewModelComponentHolder.
                ViewModelComponentHolder(
                    activityRetainedComponent,delegate
                ) as T
            }
            else->{
                val modelKClass: KClass<T> = modelClass.kotlin
                val initializer = source as Array<out ViewModelInitializer<*>>
                @Suppress("UNCHECKED_CAST")
                val viewModelInitializer = (initializer).find {
                    // find returns the first initializer whose KClass equals the requested one;
                    // later duplicates are ignored.
                    it.clazz == modelKClass
                } as? ViewModelInitializer<T>

                // The result is null only when no initializer matched.
                val viewModel = viewModelInitializer?.let {
                    viewModelInitializer.initializer.invoke(extras)
                }

                // Example: asking for a class absent from the array throws
                // IllegalArgumentException carrying its simple name.
                viewModel
                    ?: throw IllegalArgumentException(
                        "No initializer set for given class ${modelKClass.simpleName}"
                    )
            }
        }


    }

}
