/*
 * Artwork record whose creation and modification times can be updated in place.
 */
package app.model2

data class PixelArtwork(
    val id: String,
    val width: Int,
    val height: Int,
    var createTime: Long,
    var modifyTime: Long,
    val purchase: Int
)
