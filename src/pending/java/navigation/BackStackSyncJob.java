package navigation;

import runtime.MutableState;

import base.Unit;

import intrinsics.CoroutineSingletons;

import lambdas.SuspendLambda;

import snapshots.EntrySet;

import results.Preconditions;

import routing.NavBackStackEntry;
import routing.NavigatorBase;

import functions.Function2;

import coroutines.CoroutineScope;

import flow.StateFlow;

import continuations.Continuation;

import java.util.List;
import java.util.Set;

/**
 * Coroutine body that marks back-stack entries complete once they are neither transitioning nor
 * held in savedIds.
 */
public final class BackStackSyncJob extends SuspendLambda implements Function2 {
    public final MutableState $backStackState;
    public final EntrySet $savedIds;

    public final DialogNavigator navigator;

    public BackStackSyncJob(MutableState backStackState, DialogNavigator navigator, EntrySet savedIds, Continuation continuation) {
        super(2, continuation);
        this.$backStackState = backStackState;
        this.navigator = navigator;
        this.$savedIds = savedIds;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DialogNavigator dialogNavigator = this.navigator;
        // Each run gets a fresh instance that carries the same captured state.
        return new BackStackSyncJob(this.$backStackState, dialogNavigator, this.$savedIds, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BackStackSyncJob backStackSyncJob = (BackStackSyncJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke runs it directly and always returns Unit.
        backStackSyncJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure.
        Preconditions.throwOnFailure(obj);
        // Entries that are neither transitioning nor saved have finished their transition
        for (NavBackStackEntry navBackStackEntry : (Set<NavBackStackEntry>) this.$backStackState.getValue()) {
            NavigatorBase dialogNavigator = this.navigator;
            // An entry that is still in transitionsInProgress or in savedIds is left untouched, so
            // it is checked again on a later run.
            if (!((List) ((StateFlow) dialogNavigator.getState().transitionsInProgress.flow).getValue()).contains(navBackStackEntry) && !this.$savedIds.contains(navBackStackEntry)) {
                dialogNavigator.getState().markTransitionComplete(navBackStackEntry);
            }
        }
        return Unit.INSTANCE;
    }
}
