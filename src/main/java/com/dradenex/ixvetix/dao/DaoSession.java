// Old-generation (greenDAO-era) session (written for model/GroupWork and model/CategoryGroup): the table accessors their entities use.
package com.dradenex.ixvetix.dao;

import com.dradenex.ixvetix.i.GroupDao;
import com.dradenex.ixvetix.i.WorkDao;

public class DaoSession {

    /**
     * Each session makes its accessors once, and every getter returns that same instance for the
     * session's whole life.
     */
    private final WorkDao workDao = new WorkDao();
    private final GroupDao groupDao = new GroupDao();
    private final GroupWorkDao groupWorkDao = new GroupWorkDao();
    private final CategoryGroupDao categoryGroupDao = new CategoryGroupDao();

    public WorkDao getWorkDao() {
        return workDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public GroupWorkDao getGroupWorkDao() {
        return groupWorkDao;
    }

    public CategoryGroupDao getCategoryGroupDao() {
        return categoryGroupDao;
    }
}
