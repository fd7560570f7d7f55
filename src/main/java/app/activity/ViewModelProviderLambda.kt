/*
 * Returns one of the activity's view-model objects, chosen by kind: 0 gives the default factory, 1
 * gives the ViewModelStore, and any other value gives the default creation extras.
 */
package app.activity

import com.dradenex.ixvetix.activity.ShareVideoActivity

class ViewModelProviderLambda(private val activity: ShareVideoActivity, private val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return when(kind){
            0-> activity.defaultViewModelProviderFactory
            1-> activity.viewModelStore
            else-> activity.defaultViewModelCreationExtras
        }
    }
}
