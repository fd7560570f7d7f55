package repository

import androidx.lifecycle.LiveData
import app.db.migration.PixelArtworkDao
import app.model2.PixelArtwork

/**
 * Access to the PixelArtwork table (one row per pixel-art canvas, id = creation millis).
 * The Hilt graph builds it from KnittingDatabase.pageDao().
 */
class PixelArtworkRepository(private val dao: PixelArtworkDao) {

    /** All artworks, newest change first, as the dao orders them. */
    val artworks: LiveData<List<PixelArtwork>> = dao.getAll()

    suspend fun insert(artwork: PixelArtwork) {
        dao.insert(artwork)
    }

    suspend fun delete(id: String) {
        dao.deleteById(id)
    }

    suspend fun updateTimestamp(time: Long, id: String) {
        dao.updateModifyTime(time, id)
    }
}
