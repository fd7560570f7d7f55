/*
 * Coroutine body that tracks app opens by day in the game state store: it bumps
 * load_new_album_count when the current day is later than the stored last_open_date, resets the
 * count to 0 if either value is missing, and always records today as last_open_date.
 */
package com.dradenex.ixvetix;

import app.catalog.GameStateRepository;

public final class UpdateOpenDateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final long now;

    public UpdateOpenDateCoroutine(MainViewModel viewModel, long now, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.now = now;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new UpdateOpenDateCoroutine(this.viewModel, this.now, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((UpdateOpenDateCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, ((kotlin.coroutines.Continuation) p2))).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        GameStateRepository gameState = this.viewModel.getGameStateRepository();
        Integer lastOpenDate = gameState.getIntOrNull("last_open_date");
        Integer newAlbumCount = gameState.getIntOrNull("load_new_album_count");
        long now = this.now;
        // A first run, or state with only one of the two values, starts the counter at 0 instead
        // of incrementing it.
        if (newAlbumCount == null || lastOpenDate == null) {
            gameState.getStore().putInt(0, "load_new_album_count");
        } else {
            // Whole days since the epoch.
            int i = (int) (now / (long) 86400000);
            int day = i - lastOpenDate.intValue();
            // Example: now = 172800000 gives day index 2; with last_open_date 1 the difference is
            // 1, so a stored count of 3 becomes 4, while a second open on day 2 gives 0 and leaves
            // the count as it is.
            if (day > 0) {
                gameState.getStore().putInt(newAlbumCount.intValue() + 1, "load_new_album_count");
            }
        }

        int i = (int) (now / (long) 86400000);
        gameState.getStore().putInt(i, "last_open_date");
        return kotlin.Unit.INSTANCE;
    }
}
