package app.activity;

import app.catalog.InviteRepository;
import com.dradenex.ixvetix.activity.InviteViewModel;
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl;
import app.db.migration.DatabaseHolder;
import app.model2.InviteRecord;

/**
 * Inserts entity through the view model's repository. Each run is a fresh copy made by create, so
 * all copies share the same viewModel and entity.
 */
public final class SaveInviteCoroutine extends b9.i_2 implements i9.e_2 {
    public final InviteViewModel viewModel;
    public final InviteRecord entity;

    public SaveInviteCoroutine(InviteViewModel viewModel, InviteRecord entity, Z8.e_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.entity = entity;
    }

    @Override
    public final Z8.e_2 create(Object value, Z8.e_2 completion) {
        return new SaveInviteCoroutine(this.viewModel, this.entity, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        SaveInviteCoroutine coroutine = (SaveInviteCoroutine) create((t9.B_2) receiver, (Z8.e_2) completion);
        V8.D_2 unit = V8.D_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        a9.a_2 suspended = a9.a_2.COROUTINE_SUSPENDED;
        ea.a_2.T(value);
        InviteRepository repo = this.viewModel.repository;
        InviteRecord record = this.entity;
        repo.getClass();
        DatabaseHolder holder = repo.databaseHolder;
        t2.s_2 db = (KnittingDatabase_Impl) holder.database;
        db.b();
        // insert the record inside a database transaction
        db.c();
        try {
            T4.g_2 dao = (T4.g_2) holder.inviteDao;
            // If this call throws, db.p() is skipped, but the finally block still calls db.j().
            dao.g(record);
            db.p();
            return V8.D_2.a;
        } finally {
            // Runs on both the normal return and an exception, after the return value has already
            // been computed.
            db.j();
        }
    }
}
