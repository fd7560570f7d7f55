/*
 * Holds an inviter's uid and optional name, with value equality over both fields. The uid must be
 * set before toString, equals or hashCode run, or the lateinit access throws.
 */
package com.dradenex.ixvetix

/**
 * 邀请人信息
 */
class Inviter {
    lateinit var uid: String
    var name: String? = null

    override fun toString(): String {
        return "Inviter(uid=$uid, name=$name)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Inviter) return false

        if (uid != other.uid) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }
}
