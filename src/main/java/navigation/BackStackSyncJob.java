/*
 * Coroutine body that reconciles dialog navigation state. For every entry in the back-stack state,
 * if the entry is neither in the navigator's transitions in progress nor in savedIds, the
 * navigator is told its transition is complete. It has no suspension points, so each launch
 * finishes in one pass.
 */
package navigation;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.ResultKt;

import androidx.navigation.NavBackStackEntry;


import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;

import java.util.List;
import java.util.Set;

public final class BackStackSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $backStackState;
    public final SnapshotStateList $savedIds;

    public final DialogNavigator navigator;

    public BackStackSyncJob(MutableState backStackState, DialogNavigator navigator, SnapshotStateList savedIds, Continuation continuation) {
        super(2, continuation);
        this.$backStackState = backStackState;
        this.navigator = navigator;
        this.$savedIds = savedIds;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DialogNavigator dialogNavigator = this.navigator;
        return new BackStackSyncJob(this.$backStackState, dialogNavigator, this.$savedIds, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies the captured state, navigator and list, so every run reads the same shared
        // objects.
        BackStackSyncJob backStackSyncJob = (BackStackSyncJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        backStackSyncJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Entries that are neither transitioning nor saved have finished their transition
        for (NavBackStackEntry navBackStackEntry : (Set<NavBackStackEntry>) this.$backStackState.getValue()) {
            DialogNavigator dialogNavigator = this.navigator;
            // The in-progress set is read fresh for each entry. For example, with entries {A, B},
            // B in transition and no saved ids, only A is completed.
            if (!((Set) ((StateFlow) dialogNavigator.getTransitionInProgress()).getValue()).contains(navBackStackEntry) && !this.$savedIds.contains(navBackStackEntry)) {
                dialogNavigator.onTransitionComplete(navBackStackEntry);
            }
        }
        return Unit.INSTANCE;
    }
}
