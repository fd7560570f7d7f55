// Old-generation group table access (written for the old screens: findById, insert, update, unlock).
package com.dradenex.ixvetix.i;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradenex.ixvetix.model.legacy.Group;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes rows of t_group through the shared OldDatabase connection; each method runs its
 * own query or update, so no cursor or state is held between calls.
 */
public class GroupDao {

    /** greenDAO-style load by key; null for a null key. */
    public Group load(Long key) {
        return key == null ? null : findById(key);
    }

    public Group findById(long id) {
        // Matches on the primary key, so at most one row is read; an absent id returns null.
        Cursor c = OldDatabase.get().query("t_group", null, "_id=?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!c.moveToNext()) {
                return null;
            }
            Group group = new Group();
            group.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
            group.setUniqueid(c.getLong(c.getColumnIndexOrThrow("UNIQUEID")));
            group.setEnable(c.getInt(c.getColumnIndexOrThrow("ENABLE")));
            group.setPrice(c.getInt(c.getColumnIndexOrThrow("PRICE")));
            group.setSize(c.getInt(c.getColumnIndexOrThrow("SIZE")));
            group.setDate(c.getInt(c.getColumnIndexOrThrow("DATE")));
            group.setCover(c.getString(c.getColumnIndexOrThrow("COVER")));
            group.setName(c.getString(c.getColumnIndexOrThrow("NAME")));
            return group;
        } finally {
            // Closing in finally runs on every path, including the early null return and a
            // getColumnIndexOrThrow exception for a missing column.
            c.close();
        }
    }

    public long insert(Group group) {
        // values() has no _id, so SQLite assigns the row id. insert returns it, or -1 if the
        // insert failed, and that value is copied into the group either way.
        long id = OldDatabase.get().insert("t_group", null, values(group));
        group.setId(id);
        return id;
    }

    public void update(Group group) {
        // Rewrites every column from values() on the row whose _id is group.getId(); no row
        // changes if that id is absent.
        OldDatabase.get().update("t_group", values(group), "_id=?", new String[]{String.valueOf(group.getId())});
    }

    /** Marks the group bought: enable 1 opens its works. */
    public void unlock(long id) {
        ContentValues values = new ContentValues();
        values.put("enable", 1);
        OldDatabase.get().update("t_group", values, "_id=?", new String[]{String.valueOf(id)});
    }

    /** The unique ids of the unlocked groups. */
    public Set<Integer> getEnableGroupUuidSet() {
        Set<Integer> set = new HashSet<>();
        // Collecting into a set drops repeats, so two rows sharing a unique id count once.
        Cursor c = OldDatabase.get().rawQuery("select uniqueid from t_group where enable=1", null);
        try {
            while (c.moveToNext()) {
                set.add(c.getInt(0));
            }
        } finally {
            c.close();
        }
        return set;
    }

    /** Unlocks the groups with these unique ids. */
    public void setGroupEnable(Set<Integer> uuids) {
        ContentValues values = new ContentValues();
        values.put("enable", 1);
        // Runs one update per id; an empty set writes nothing, and an id with no matching row
        // changes nothing.
        for (Integer uuid : uuids) {
            OldDatabase.get().update("t_group", values, "uniqueid=?", new String[]{String.valueOf(uuid)});
        }
    }

    /**
     * Shared by insert and update; leaving out _id keeps update from changing the key.
     */
    private static ContentValues values(Group group) {
        ContentValues values = new ContentValues();
        values.put("uniqueid", group.getUniqueid());
        values.put("enable", group.isEnable());
        values.put("price", group.getPrice());
        values.put("size", group.getSize());
        values.put("date", group.getDate());
        values.put("cover", group.getCover());
        values.put("name", group.getName());
        return values;
    }
}
