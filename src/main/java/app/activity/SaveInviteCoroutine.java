/*
 * Coroutine body that stores one invite record in the Room database through the view model's
 * repository. It converts the record with toInviteLink and inserts it with the repository's
 * insertion adapter. The insert is wrapped in an explicit transaction that commits only if the
 * insert returns normally. create copies the view model and record for each launch, and invoke
 * runs the body at once.
 */
package app.activity;

import app.catalog.InviteRepository;
import com.dradenex.ixvetix.activity.InviteViewModel;
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;
import app.db.migration.InviteLinkDao;
import app.model2.InviteRecord;

public final class SaveInviteCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final InviteViewModel viewModel;
    public final InviteRecord entity;

    public SaveInviteCoroutine(InviteViewModel viewModel, InviteRecord entity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.entity = entity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SaveInviteCoroutine(this.viewModel, this.entity, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        SaveInviteCoroutine coroutine = (SaveInviteCoroutine) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        InviteRepository repo = this.viewModel.getInviteLinkRepository();
        InviteRecord record = this.entity;
        // getClass() acts only as a null check, so a null repository throws NullPointerException
        // here, before any database work.
        repo.getClass();
        InviteLinkDao holder = repo.getDatabaseHolder();
        androidx.room.RoomDatabase db = (KnittingDatabase_Impl) holder.database;
        // Room throws IllegalStateException on the main thread unless the database allows
        // main-thread queries, so this body must run on a background dispatcher.
        db.assertNotMainThread();
        // insert the record inside a database transaction
        db.beginTransaction();
        try {
            androidx.room.EntityInsertionAdapter dao = holder.inviteDao;
            // If this call throws, setTransactionSuccessful is skipped, but the finally block still
            // calls endTransaction.
            dao.insert(record.toInviteLink());
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
