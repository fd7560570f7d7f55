/*
 * Provider that creates a new RetainedLifecycleImpl on each get; ActivityRetainedComponentImpl
 * memoizes it.
 */
package com.dradenex.ixvetix;

public final class ObjectProvider implements javax.inject.Provider<Object> {
    @Override
    public final Object get() {
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
