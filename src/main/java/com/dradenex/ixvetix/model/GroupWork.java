/*
 * Links one work to one group through wid and gid, and resolves the related objects lazily. The
 * setters store the object, its id and a cached id under the instance lock. The getters compare
 * the cached id with the current wid or gid; when none is cached or they differ, they load the
 * object through the attached DaoSession and cache it. setDaoSession must run before a getter
 * needs to load or before delete, because both throw DaoException while no session or DAO is
 * attached.
 */
package com.dradenex.ixvetix.model;

import com.dradenex.ixvetix.dao.DaoSession;
import com.dradenex.ixvetix.dao.GroupWorkDao;

import com.dradenex.ixvetix.model.legacy.Group;
import com.dradenex.ixvetix.model.legacy.Work;

import org.greenrobot.greendao.DaoException;

public class GroupWork {
    private Work work;
    private Group group;

    private Long id;
    private Long wid;
    private Long gid;

    /**
     * Holds the id the held work or group was loaded or set for; a mismatch with wid or gid tells
     * the getters to reload.
     */
    private transient Long cachedWorkId;
    private transient Long cachedGroupId;

    /**
     * Used for active entity operations.
     */
    private transient GroupWorkDao groupWorkDao;
    private transient DaoSession daoSession;

    public GroupWork() {
    }

    /**
     * Arguments come as id, gid, wid, which is not the order the fields are declared in.
     */
    public GroupWork(Long id, Long gid, Long wid) {
        this.id = id;
        this.gid = gid;
        this.wid = wid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWid() {
        return wid;
    }

    public void setWid(Long wid) {
        this.wid = wid;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public void setWork(Work work) {
        synchronized (this) {
            this.work = work;
            // wid comes from the work's getWid(), not getId(), and a null work clears wid.
            wid = work == null ? null : work.getWid();
            cachedWorkId = wid;
        }
    }

    public Work getWork() {
        Long __key = this.wid;
        // Reloads when nothing is cached yet or when wid changed through setWid after the last
        // load. For example, calling setWid(5) after a load for 3 leaves cachedWorkId at 3, which
        // differs from 5, so the next call reloads.
        if (cachedWorkId == null || !cachedWorkId.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The DAO load runs outside the lock; only storing the result and its key is
            // synchronized.
            Work workNew = daoSession.getWorkDao().load(__key);
            synchronized (this) {
                work = workNew;
                cachedWorkId = __key;
            }
        }
        return work;
    }

    public void setGroup(Group group) {
        synchronized (this) {
            this.group = group;
            gid = group == null ? null : group.getId();
            cachedGroupId = gid;
        }
    }

    public Group getGroup() {
        Long __key = this.gid;
        // Same check as getWork, keyed on gid and cachedGroupId.
        if (cachedGroupId == null || !cachedGroupId.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Group groupNew = daoSession.getGroupDao().load(__key);
            synchronized (this) {
                group = groupNew;
                cachedGroupId = __key;
            }
        }
        return group;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Only setDaoSession sets groupWorkDao, so an entity not attached through it cannot delete
        // itself.
        if (groupWorkDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        groupWorkDao.delete(this);
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        groupWorkDao = daoSession != null ? daoSession.getGroupWorkDao() : null;
    }
}
