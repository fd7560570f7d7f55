/*
 * Holds a category id and its list of groups. getModel turns it into a legacy model object.
 */
package com.dradenex.ixvetix.bean;

import java.util.List;

public class Category {

    private List<Group> groups;

    private int id;

    public List<Group> getGroups() {
        return groups;
    }

    public int getId() {
        return id;
    }

    /**
     * Only the id is carried over as the unique id; the groups are not copied.
     */
    public com.dradenex.ixvetix.model.legacy.Category getModel()
    {
        com.dradenex.ixvetix.model.legacy.Category category =
                new com.dradenex.ixvetix.model.legacy.Category();
        category.setUniqueid(id);
        return category;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void setId(int id) {
        this.id = id;
    }
}
