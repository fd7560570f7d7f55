/*
 * Layer identified only by id: equality and hash ignore the visible, selected and locked flags.
 */
package app.model

class Layer(val id:Int) {
    var visible=true
    var selected=false
    var locked=false

    override fun equals(other: Any?): Boolean {
        if (this===other)return true
        // The exact class check keeps subclasses from ever equalling a Layer.
        if (Layer::class.java!=other?.javaClass)return false
        return id==(other as Layer).id
    }

    override fun hashCode(): Int =
        id

    override fun toString(): String {
        return "Layer(id=$id)"
    }


}
