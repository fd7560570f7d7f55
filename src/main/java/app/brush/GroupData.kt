/*
 * Data record that pairs an id and a name with a list of any element type.
 */
package app.brush

import java.util.ArrayList

data class GroupData(
    val id: Int,
    val name: String,
    val picList: ArrayList<*>
)
