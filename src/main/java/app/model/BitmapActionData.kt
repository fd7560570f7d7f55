/*
 * Pairs a Coordinate with two color integers: colorAtPosition and colorSet.
 */
package app.model

data class BitmapActionData(val coordinate: Coordinate, val colorAtPosition:Int,val colorSet:Int)
