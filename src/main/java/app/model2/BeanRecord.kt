package app.model2

/**
 * One row of the bean Transaction log: value is the change (beans), change the balance after it,
 * mode the reason (type).
 */
data class BeanRecord(
    val id: Int = 0,
    val value: Int,
    val change: Int,
    val timeStamp: Long,
    val mode: Int
) {
    val type: Int get() = mode
    val createTime: Long get() = timeStamp
    val amount: Int get() = value
    val count: Int get() = change
}
