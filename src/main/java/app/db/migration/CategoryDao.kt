/*
 * Reads every Category row, ordered by orderNo, into a list with one blocking query; the pooled
 * query and the cursor are released whatever happens.
 */
package app.db.migration

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.dradenex.ixvetix.dao.KnittingDatabase_Impl
import com.dradenex.ixvetix.model.Category

/**
 * Data access for the Category table (the category DAO role of the merged DelegateHolder).
 */
class CategoryDao(@JvmField val database: KnittingDatabase_Impl) {

    fun getAllCategories(): List<Category> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM category ORDER BY orderNo", 0)
        // Room's check throws when this runs on the main thread, unless the database allows
        // main-thread queries.
        database.assertNotMainThread()
        val cursor = query(database, query, false, null)
        try {
            // Columns are found by name, so a missing column throws at once instead of reading a
            // wrong index.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val nameIndex = getColumnIndexOrThrow(cursor, "name")
            val nameZhCnIndex = getColumnIndexOrThrow(cursor, "nameZhCn")
            val nameZhTwIndex = getColumnIndexOrThrow(cursor, "nameZhTw")
            val coverIndex = getColumnIndexOrThrow(cursor, "cover")
            val orderNoIndex = getColumnIndexOrThrow(cursor, "orderNo")
            val isNewIndex = getColumnIndexOrThrow(cursor, "isNew")
            val result = ArrayList<Category>(cursor.count)
            while (cursor.moveToNext()) {
                // The two localised names map SQL NULL to null, and isNew maps any non-zero int to
                // true.
                result.add(
                    Category(
                        cursor.getInt(idIndex),
                        cursor.getString(nameIndex),
                        if (cursor.isNull(nameZhCnIndex)) null else cursor.getString(nameZhCnIndex),
                        if (cursor.isNull(nameZhTwIndex)) null else cursor.getString(nameZhTwIndex),
                        cursor.getString(coverIndex),
                        cursor.getInt(orderNoIndex),
                        cursor.getInt(isNewIndex) != 0
                    )
                )
            }
            return result
        } finally {
            // Closing the cursor and returning the query to Room's pool run even when a read
            // throws.
            cursor.close()
            query.release()
        }
    }
}
