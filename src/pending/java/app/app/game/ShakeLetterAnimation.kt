package app.game

internal class ShakeLetterAnimation(
    private val tile: LetterState,
    private val targetValue: Long,
    private val animatable: A.d_2<n0.u_2, *>,
    private val shakeIndex: Int
){
    suspend fun invokeSuspend(){
        // Closed tiles, and tiles already at targetValue, are left unchanged.
        if (!tile.opened.value || targetValue == animatable.value.a)
            return

        // Rotated tiles jump to the target with no animation and no stagger.
        if (tile.rotationed.value)
            animatable.snapTo(n0.u_2(targetValue))
        else
            animatable.animateTo(n0.u_2(targetValue),
                // each tile starts 250 ms after the previous one
                A.G0_2(900, shakeIndex * 250, A.C_2.a))
    }
}
