/*
 * Opens the greenDAO-managed SQLite database through the generated DaoMaster.DBOpenHelper and also
 * holds private maintenance routines for the t_group, t_category and t_category_group tables. One
 * routine resets every group's date to 0. Another collapses category rows that share a uniqueid
 * into one row, after moving category-group links onto that row. A third stamps uniqueid values
 * onto groups and categories by name. The last puts uniqueid 9 back on the Flower group when no
 * group holds it.
 */
package com.dradenex.ixvetix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dradenex.ixvetix.dao.DaoMaster;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.greendao.database.Database;

public class HMROpenHelper extends DaoMaster.DBOpenHelper {

    public HMROpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }

    private void resetGroupDate(Database db) {
        // The update has no WHERE clause, so it touches every row of t_group.
        db.execSQL("update t_group set date=0");
    }

    private void mergeDuplicateCategories(Database db) {
        Set<Integer> set = new HashSet<>();
        // Collects each uniqueid held by more than one category row; the HashSet keeps each id
        // once.
        Cursor duplicated = db.rawQuery("select uniqueid from t_category group by uniqueid  having count(*) > 1", null);
        while (duplicated.moveToNext()) {
            set.add(duplicated.getInt(0));
        }
        duplicated.close();
        for (int uniqueid : set) {
            Cursor categories = db.rawQuery("select _id from t_category where uniqueid=?", new String[]{uniqueid + ""});
            Long ids[] = new Long[categories.getCount()];
            // The first _id returned becomes the row that survives; the query has no ORDER BY, so
            // which duplicate is kept follows the order SQLite returns rows in.
            categories.moveToNext();
            ids[0] = categories.getLong(0);
            StringBuffer sql1 = new StringBuffer("update t_category_group set category_id=? where category_id in (?");
            StringBuffer sql2 = new StringBuffer("delete from t_category where _id in (?");
            // Starting at 2 leaves the IN list with one placeholder per id after the first, so
            // sql1 has ids.length placeholders and sql2 has ids.length - 1. With ids 4, 7 and 9,
            // sql1 is "update ... set category_id=? where category_id in (?,?)" bound to 4, 7, 9,
            // and sql2 is "delete ... where _id in (?,?)" bound to 7, 9.
            for (int i = 2; i < ids.length; i++) {
                sql1.append(",?");
                sql2.append(",?");
            }
            sql1.append(')');
            sql2.append(')');
            for (int i = 1; categories.moveToNext(); ++i) {
                ids[i] = categories.getLong(0);
            }
            categories.close();
            // Links are moved before the duplicates are deleted, so links that pointed at a
            // duplicate end up on the kept row instead of a removed id.
            db.execSQL(sql1.toString(), ids);
            // Copies every id but the first, so the delete binds exactly the rows being removed.
            Long o[] = new Long[ids.length - 1];
            for (int i = 0; i < o.length; ++i) {
                o[i] = ids[i + 1];
            }
            db.execSQL(sql2.toString(), o);
        }
    }

    private void fillUniqueIds(Database db) {
        // Each row is {uniqueid, name}, in the same order as the two placeholders of the update
        // below.
        Object groups[][] = new Object[][]{
                {0, "Free"},
                {1, "Animals"},
                {2, "Beats"},
                {3, "Birds"},
                {4, "Ocean"},
                {5, "Mandala Ⅰ"},
                {6, "Mandala Ⅱ"},
                {7, "Mandala Ⅲ"},
                {8, "Pattern"},
                {9, "Flower"},
                {10, "Rose"},
                {11, "Tulip"},
                {12, "Vase"},
                {13, "Famous Building Ⅰ"},
                {14, "Famous Building Ⅱ"},
                {15, "Mountain"},
                {16, "Scenery"},
                {17, "Cats"},
                {18, "Dogs"},
                {19, "Parrots"},
                {20, "Rabbits"}
        };
        for (Object[] line : groups) {
            // Matches by exact name, so a row whose name appears in no entry keeps its uniqueid,
            // and several rows with one name all get the same value.
            db.execSQL("update t_group set uniqueid=? where name=?", line);
        }
        Object catgs[][] = new Object[][]{
                {1, "animals"},
                {2, "arts"},
                {3, "flower"},
                {4, "landscape"},
                {5, "pets"}
        };
        for (Object[] line : catgs) {
            db.execSQL("update t_category set uniqueid=? where name=?", line);
        }
    }

    /**
     * 检查组数据Flower存在与否，不存在则重新设置
     *
     * @param db Database
     */
    private void ensureFlowerGroup(Database db) {
        // The check goes by uniqueid, not by name: it writes only when no group row holds 9, and
        // then sets 9 on every row named Flower.
        Cursor cursor = db.rawQuery("select * from t_group where uniqueid=9", null);
        if (!cursor.moveToNext()) {
            db.execSQL("update t_group set uniqueid=? where name=?", new Object[]{9, "Flower"});
        }
        cursor.close();
    }
}
