package com.dradenex.ixvetix

/**
 * Implements l2.b_2. Its b() always returns false.
 */
class SharedStateWrapper : l2.b_2 {

    override fun b(): Boolean = false
}
