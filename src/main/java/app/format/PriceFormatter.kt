package app.format

import java.text.NumberFormat

/** Bean prices as the lists show them, with the locale's digit grouping (1200 -> "1,200"). */
object PriceFormatter {
    @JvmStatic
    fun format(price: Int): String = NumberFormat.getIntegerInstance().format(price)
}

/** The same text as [PriceFormatter.format]. */
fun Int.formatPrice(): String = PriceFormatter.format(this)
