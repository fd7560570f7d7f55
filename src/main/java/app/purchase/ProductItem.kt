package app.purchase

/**
 * One row of the bean store list: product id, display title (null = taken from the store) and
 * view type.
 */
data class ProductItem(val id: String, val title: String?, val type: Int) {
    /** The store product id. */
    val sku: String get() = id
}
