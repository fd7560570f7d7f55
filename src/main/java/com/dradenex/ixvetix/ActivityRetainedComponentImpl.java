/*
 * Hilt component for the retained activity scope: it keeps one lazily created
 * RetainedLifecycleImpl and builds activity-level components.
 * SingletonComponentImpl.retainedComponentBuilder creates it, and activityComponentBuilder hands
 * both the singleton component and this instance to each new ViewModelComponent.
 */
package com.dradenex.ixvetix;

import android.app.Activity;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;

public final class ActivityRetainedComponentImpl implements
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent
{

    /**
     * Reference to this instance for use inside the anonymous builder below.
     */
    public final ActivityRetainedComponentImpl self = this;
    public final SingletonComponentImpl singletonComponent;
    public final Provider<Object> factoryProvider;

    public ActivityRetainedComponentImpl(final SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        // DoubleCheck wraps ObjectProvider, so the first get creates the lifecycle object and
        // later gets return that same object for the life of this component.
        this.factoryProvider = dagger.internal.DoubleCheck.provider(new ObjectProvider());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast holds because ObjectProvider returns a RetainedLifecycleImpl.
        return (ActivityRetainedLifecycle) factoryProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Each build creates a new activity-level component holding the singleton
                // component and this one.
                return new ViewModelComponent(singletonComponent, self);
            }
        };
    }
}
