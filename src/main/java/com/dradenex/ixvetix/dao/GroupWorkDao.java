// Old-generation group-to-work links (written for model/GroupWork): removes one link.
package com.dradenex.ixvetix.dao;

import com.dradenex.ixvetix.i.OldDatabase;
import com.dradenex.ixvetix.model.GroupWork;

public class GroupWorkDao {

    public void delete(GroupWork groupWork) {
        OldDatabase.get().delete("t_group_work", "_id=?", new String[]{String.valueOf(groupWork.getId())});
    }
}
