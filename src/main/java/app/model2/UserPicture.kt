/*
 * User picture record; source and pictureId are read-only aliases of src and id.
 */
package app.model2

data class UserPicture(
    val id: Int,
    val src: String,
    val width: Int,
    val height: Int,
    var createTime: Long,
    val imported: Boolean,
    val workPath: String?
) {
    val source: String get() = src
    val pictureId: Int get() = id
}
