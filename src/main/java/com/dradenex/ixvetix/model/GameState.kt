/*
 * Pairs a string key with a nullable integer value.
 */
package com.dradenex.ixvetix.model

class GameState(
    var key: String,
    var value: Int?
)
