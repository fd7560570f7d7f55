/*
 * Single-method interface whose run takes a Kotlin Continuation and returns a plain Object.
 */
package app.flow2;

import kotlin.coroutines.Continuation;

public interface Runner {
    Object run(Continuation continuation);
}
