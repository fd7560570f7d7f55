/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each value to it in onChanged.
 * Through FunctionAdapter it exposes that function, and equals and hashCode are built on it. As a
 * result, two adapters around the same function instance compare equal even when their modes
 * differ. This lets a registry that matches observers by equals find a registration again through
 * a new adapter around the same function.
 */
package palette

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * mode is read only inside equals, where every branch runs the same check, so it never changes
 * behavior.
 */
class ObserverAdapter(
    val mode: Int,
    val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {

    /**
     * Returns the wrapped function itself; other adapters compare against this in their equals.
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * The function's return value is discarded; only its side effects reach the observer.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Returns true only for another object that is both an Observer and a FunctionAdapter and
     * whose delegate equals this function. For example, two ObserverAdapters built around the same
     * lambda instance with modes 3 and 7 are equal, while an Observer lacking FunctionAdapter
     * never is.
     */
    override fun equals(other: Any?): Boolean {
        return when (mode) {
            0 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            1 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            2 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            3 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            4 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            5 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            6 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            7 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            8 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            9 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            10 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            11 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            12 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            13 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            14 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            15 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            16 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            17 -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
            else -> {
                if (other !is Observer<*> || other !is FunctionAdapter) return false
                function == other.getFunctionDelegate()
            }
        }
    }

    /**
     * Hashes by the function alone, which keeps hashCode consistent with equals, since equals also
     * ignores mode.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
