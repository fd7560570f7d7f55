/*
 * Room database exposing eight DAO accessors through one lazily built, process-wide instance.
 * getInstance uses double-checked locking on lock and INSTANCE, so concurrent first calls build
 * the database once and later calls take no lock. When Room creates the database, the callback
 * queues a one-time SeedDatabaseWorker job through WorkManager. That job runs in the background,
 * so seeded rows may still be absent right after the first getInstance returns.
 */
package com.dradenex.ixvetix.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.db.migration.CategoryDao;
import app.db.migration.GameStateDao;
import app.db.migration.InviteLinkDao;
import app.db.migration.PictureDao;
import app.db.migration.PixelArtworkDao;
import app.board.dao.BoardDao;
import app.board.dao.ProgressDao;
import app.db.migration.WorkDao;
import com.dradenex.ixvetix.workers.SeedDatabaseWorker;

/**
 * Abstract; a subclass supplies every accessor.
 */
public abstract class KnittingDatabase extends RoomDatabase {

    public static final Object lock = new Object();
    /**
     * Volatile so a thread reading it outside the lock sees a fully built database, never a partly
     * published reference.
     */
    public static volatile KnittingDatabase INSTANCE;


    public abstract WorkDao workDao();

    public abstract PictureDao pictureDao();

    public abstract GameStateDao gameStateDao();

    public abstract InviteLinkDao inviteDao();

    public abstract PixelArtworkDao pageDao();

    public abstract ProgressDao savedGameDao();

    public abstract BoardDao boardDao();

    public abstract CategoryDao categoryDao();

    /**
     * One instance per process, built on first use under lock.
     */
    public static KnittingDatabase getInstance(final Context context) {
        // Read the volatile field once into a local, so the fast path returns without locking.
        KnittingDatabase instance = INSTANCE;
        if (instance == null) {
            synchronized (lock) {
                // Re-read under the lock, because another thread may have built and stored the
                // instance while this one waited.
                instance = INSTANCE;
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity.
                    // allowMainThreadQueries stops Room from throwing when DAO calls run on the UI
                    // thread.
                    instance = Room.databaseBuilder(context.getApplicationContext(), KnittingDatabase.class, "knitting.db")
                            .allowMainThreadQueries()
                            .addCallback(new RoomDatabase.Callback() {
                                // A new database is filled by the seed worker: legacy data, the
                                // 200 starting beans and the free item counters.
                                @Override
                                public void onCreate(SupportSQLiteDatabase db) {
                                    super.onCreate(db);
                                    // Room calls onCreate only when the database is first created,
                                    // not on each open, so seeding is queued once per fresh
                                    // database.
                                    WorkManager.getInstance(context.getApplicationContext())
                                            .enqueue(new OneTimeWorkRequest.Builder(SeedDatabaseWorker.class).build());
                                }
                            })
                            .build();
                    INSTANCE = instance;
                }
            }
        }
        return instance;
    }

}
