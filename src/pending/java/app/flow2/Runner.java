package app.flow2;

import coroutines.Continuation2;

/**
 * Runs the work, resuming through the given continuation; the result comes back untyped.
 */
public interface Runner {
    Object run(Continuation2 continuation);
}
