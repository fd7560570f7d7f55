package com.dradenex.ixvetix.dao;

import app.db.migration.AppContext;
import app.db.migration.DelegateHolder;

import androidx.lifecycle.e0_2;

import app.db.migration.ActionModeCallbackWrapper;
import app.board.dao.BoardDao;
import app.db.migration.DatabaseHolder;
import app.db.migration.MultiHelper;
import app.board.dao.ProgressDao;
import app.db.migration.WorkDao;

import app.db.shared.RoomDatabaseBase;

/**
 * Abstract; a subclass supplies every accessor. Each accessor returns its declared type whatever
 * its name says, e.g. getWorkDao returns DelegateHolder.
 */
public abstract class KnittingDatabase extends RoomDatabaseBase {

    public static final e0_2 lock = new e0_2(5);
    /**
     * volatile makes a write of the instance visible to other threads at once.
     */
    public static volatile KnittingDatabase INSTANCE;


    public abstract DelegateHolder getWorkDao();

    public abstract MultiHelper getThreadDao();

    public abstract DatabaseHolder getStitchDao();

    public abstract WorkDao getColorDao();

    public abstract ActionModeCallbackWrapper getPageDao();

    public abstract ProgressDao getUserDao();

    public abstract BoardDao getShareDao();

    public abstract AppContext getCategoryDao();

}
