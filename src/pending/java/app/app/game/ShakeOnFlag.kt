package app.game

internal class ShakeOnFlag(
    private val shakeFlag: T.f0_2<Boolean>,
    private val offsetAnimatable: A.d_2<n0.u_2, *>,
    private val fastDuration: Long,
    private val slowDuration: Long
) {
    suspend fun shake() {
        val animation = A.G0_2<n0.u_2>(300)

        // A false flag animates toward slowDuration and a true one toward fastDuration, both using
        // the same 300 setting.
        if (!shakeFlag.value)
            offsetAnimatable.animateTo(n0.u_2(slowDuration), animation)
        else
            offsetAnimatable.animateTo(n0.u_2(fastDuration), animation)
    }
}
