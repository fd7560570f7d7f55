package com.dradenex.ixvetix;

public final class ActivityRetainedComponentImpl implements
        N8.a_2,
        N8.e_2,
        P8.a_2
{

    public final ActivityRetainedComponentImpl self = this;
    public final SingletonComponentImpl singletonComponent;
    public final Q8.c_2 factoryProvider;

    public ActivityRetainedComponentImpl(final SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        // One ObjectProvider per retained component, wrapped once here and kept in a final field.
        this.factoryProvider = Q8.a_2.a(new ObjectProvider());
    }
}
