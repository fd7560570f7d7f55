package app.drawables

/** One sector of the lucky wheel: its fill colour and the text along its rim. */
data class WheelSegment(val color: Int, val topText: String)
