package com.dradenex.ixvetix.model

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A work's stitched cells, locks and errors survive the text form they are saved and synced in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WorkTest {

    @Test
    fun stitchedCellsAndProgressSurviveTheStoredForm() {
        val work = Work(width = 5, height = 3)
        val cells = BooleanArray(15) { it % 3 == 0 }
        work.booleanArrayData = cells
        work.booleanArrayLockData = BooleanArray(15) { it == 14 }

        val stored = Work(width = 5, height = 3, data = work.data, lockData = work.lockData)

        assertArrayEquals(cells, stored.booleanArrayData)
        // Locks come back padded to whole bytes; the work's cells are the first fifteen.
        assertArrayEquals(BooleanArray(15) { it == 14 }, stored.booleanArrayLockData!!.copyOf(15))
        // Five of the fifteen cells are stitched: a third of the picture.
        assertEquals(33, stored.progress)
    }

    @Test
    fun errorsAreCountedPerCell() {
        val work = Work(width = 4, height = 1)
        work.byteArrayErrorData = byteArrayOf(255.toByte(), 2, 255.toByte(), 1)

        val stored = Work(width = 4, height = 1, errorData = work.errorData)

        assertEquals(2, stored.getErrorNum(stored.byteArrayErrorData))
    }
}
