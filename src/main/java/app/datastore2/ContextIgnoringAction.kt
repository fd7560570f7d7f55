/*
 * Supplies no migrations: it ignores the given context and returns an empty list.
 */
package app.datastore2

import android.content.Context

object ContextIgnoringAction : (Context) -> List<Any> {
    override fun invoke(context: Context): List<Any> {
        return emptyList()
    }
}
