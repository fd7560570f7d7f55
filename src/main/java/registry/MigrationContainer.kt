package registry

import android.util.Log
import androidx.room.migration.Migration
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * A simple container for all of the migrations to be used with Room.
 */
class MigrationContainer {
    /**
     * Outer key is the start version, inner key the end version. Inner maps are TreeMaps, so end
     * versions are kept in ascending order.
     */
    @kotlin.jvm.JvmField
    val migrationMap: LinkedHashMap<Int, TreeMap<Int, Migration>?>

    constructor() {
        migrationMap = LinkedHashMap()
    }

    /**
     * The given map is used directly, so later additions also change the caller's map.
     */
    constructor(map: LinkedHashMap<Int, TreeMap<Int, Migration>?>) {
        this.migrationMap = map
    }

    /**
     * Adds the given migrations to the list of available migrations. If 2 migrations have the same
     * start-end versions, the latter migration overrides.
     *
     * @param migrations The migration to add.
     */
    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            addMigration(migration)
        }
    }

    private fun addMigration(migration: Migration) {
        val start: Int = migration.startVersion
        val end: Int = migration.endVersion
        // A migration from a new start version creates its inner map; for example, 1→2 and 1→3
        // share the map under key 1.
        var targetMap: TreeMap<Int, Migration>? = migrationMap.get(start)
        if (targetMap == null) {
            targetMap = TreeMap()
            migrationMap.put(start, targetMap)
        }
        // With the same start and end version, the later migration replaces the earlier one after
        // a warning.
        if (targetMap.containsKey(end)) {
            Log.w(
                "ROOM", "Overriding migration "
                        + targetMap.get(end) + " with " + migration
            )
        }
        targetMap.put(end, migration)
    }
}
