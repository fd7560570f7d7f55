// Old-generation work table access (written for the old screens: findById, findByGroup, insert, update).
package com.dradenex.ixvetix.i;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradenex.ixvetix.model.legacy.Work;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes t_work rows and their t_group_work links through OldDatabase. read and values
 * are the two mappings between a row and a Work, used by every query and write here.
 */
public class WorkDao {

    /** greenDAO-style load by key; null for a null key. */
    public Work load(Long key) {
        return key == null ? null : findById(key);
    }

    public Work findById(long wid) {
        // Primary-key match, so at most one row is read; null when the id is absent.
        Cursor cursor = OldDatabase.get().query("t_work", null, "_id=?", new String[]{String.valueOf(wid)}, null, null, null);
        try {
            return cursor.moveToNext() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The works of one group, in their order in the group. */
    public List<Work> findByGroup(long gid) {
        // Joins through the link table and sorts by the work's pos column. A group with no links
        // returns an empty list, and a work linked to the group twice appears twice.
        Cursor cursor = OldDatabase.get().rawQuery("select w.* from t_work w join t_group_work g on g.wid=w._id"
                + " where g.gid=? order by w.pos", new String[]{String.valueOf(gid)});
        List<Work> works = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                works.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return works;
    }

    /** Inserts the work and returns its new id. */
    public long insert(Work work) {
        // values() omits _id, so SQLite assigns it; the returned id, or -1 on failure, is stored
        // in the work.
        long wid = OldDatabase.get().insert("t_work", null, values(work));
        work.setWid(wid);
        return wid;
    }

    public void update(Work work) {
        // Overwrites all columns from values(), including the two that are reset to 0 below.
        OldDatabase.get().update("t_work", values(work), "_id=?", new String[]{String.valueOf(work.getWid())});
    }

    /** Adds the work to a group. */
    public void addToGroup(long gid, long wid) {
        ContentValues values = new ContentValues();
        values.put("gid", gid);
        values.put("wid", wid);
        // Inserts one link row; findByGroup then returns this work among the group's others, in
        // pos order.
        OldDatabase.get().insert("t_group_work", null, values);
    }

    private static ContentValues values(Work work) {
        ContentValues values = new ContentValues();
        values.put("uniqueid", work.getUniqueid());
        values.put("enable", work.isEnable());
        values.put("shared", work.getShared());
        values.put("finished", work.isFinished());
        values.put("copyright", work.getCopyright());
        values.put("price", work.getPrice());
        values.put("COLORS", work.getColorCount());
        // MILLISECONDS and RATE are written as 0 on every insert and update, so an update clears
        // any value stored there.
        values.put("MILLISECONDS", 0);
        values.put("RATE", 0);
        values.put("width", work.getWidth());
        values.put("height", work.getHeight());
        values.put("pos", work.getPos());
        values.put("time", work.getTime());
        // A null pixels path is stored as an empty string, and findById then returns that empty
        // string rather than null.
        values.put("pixels_bitmap", work.getPixelsBitmap() != null ? work.getPixelsBitmap() : "");
        values.put("SRC_BITMAP", work.getSrcBitmap());
        values.put("fill_bitmap", work.getFillBitmap());
        values.put("file_base_data", work.getFileBaseData());
        return values;
    }

    /**
     * Expects a cursor already on a row. getColumnIndexOrThrow throws IllegalArgumentException if
     * the query did not return a column, and the callers' finally blocks still close the cursor.
     */
    private static Work read(Cursor c) {
        Work work = new Work();
        work.setWid(c.getLong(c.getColumnIndexOrThrow("_id")));
        work.setUniqueid(c.getLong(c.getColumnIndexOrThrow("UNIQUEID")));
        work.setEnable(c.getInt(c.getColumnIndexOrThrow("ENABLE")));
        work.setShared(c.getInt(c.getColumnIndexOrThrow("SHARED")));
        work.setFinished(c.getInt(c.getColumnIndexOrThrow("FINISHED")));
        work.setCopyright(c.getInt(c.getColumnIndexOrThrow("COPYRIGHT")));
        work.setPrice(c.getInt(c.getColumnIndexOrThrow("PRICE")));
        work.setColorCount(c.getInt(c.getColumnIndexOrThrow("COLORS")));
        work.setWidth(c.getInt(c.getColumnIndexOrThrow("WIDTH")));
        work.setHeight(c.getInt(c.getColumnIndexOrThrow("HEIGHT")));
        work.setPos(c.getInt(c.getColumnIndexOrThrow("POS")));
        work.setTime(c.getLong(c.getColumnIndexOrThrow("TIME")));
        work.setPixelsBitmap(c.getString(c.getColumnIndexOrThrow("pixels_bitmap")));
        work.setSrcBitmap(c.getString(c.getColumnIndexOrThrow("SRC_BITMAP")));
        work.setFillBitmap(c.getString(c.getColumnIndexOrThrow("fill_bitmap")));
        work.setFileBaseData(c.getString(c.getColumnIndexOrThrow("FILE_BASE_DATA")));
        return work;
    }
}
