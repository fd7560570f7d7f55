/*
 * Links one category to one group through their ids, cid and gid. setCategory and setGroup store
 * the related object, copy its id into cid or gid, and record that id as the cached id, all under
 * the instance lock so the three fields change together. setDaoSession attaches the session and
 * looks up this entity's DAO, or clears both when given null.
 */
package com.dradenex.ixvetix.model;

import com.dradenex.ixvetix.dao.CategoryGroupDao;
import com.dradenex.ixvetix.dao.DaoSession;
import com.dradenex.ixvetix.model.legacy.Category;
import com.dradenex.ixvetix.model.legacy.Group;

public class CategoryGroup {
    private Category category;
    private Group group;

    private Long id;
    private Long cid;
    private Long gid;

    /**
     * Set to the same value as cid or gid whenever a related object is set, recording which id the
     * held object belongs to.
     */
    private transient Long cachedCategoryId;
    private transient Long cachedGroupId;

    /**
     * Used for active entity operations.
     */
    private transient CategoryGroupDao categoryGroupDao;
    private transient DaoSession daoSession;

    public CategoryGroup() {
    }

    public CategoryGroup(Long id, Long cid, Long gid) {
        this.id = id;
        this.cid = cid;
        this.gid = gid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public void setCategory(Category category) {
        synchronized (this) {
            this.category = category;
            // A null category clears cid as well, leaving the link with no category id.
            cid = category == null ? null : category.getId();
            cachedCategoryId = cid;
        }
    }

    public void setGroup(Group group) {
        synchronized (this) {
            this.group = group;
            gid = group == null ? null : group.getId();
            cachedGroupId = gid;
        }
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        categoryGroupDao = daoSession != null ? daoSession.getCategoryGroupDao() : null;
    }
}
