package com.dradenex.ixvetix;

/**
 * Every get() returns a new instance, and nothing is cached here.
 */
public final class ObjectProvider implements Q8.c_2 {
    @Override
    public final Object get() {
        return new M8.i_2();
    }
}
