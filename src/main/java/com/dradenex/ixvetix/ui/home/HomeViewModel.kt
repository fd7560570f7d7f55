/*
 * Builds the home category list: an editor-choice entry (id -1), then a daily-free entry (id -2),
 * then the catalog's categories. The daily pictures come from getSamplePictures, keyed by the days
 * since the stored first-open day.
 */
package com.dradenex.ixvetix.ui.home

import androidx.lifecycle.ViewModel
import app.catalog.GameStateRepository
import app.catalog.PictureCatalog
import app.catalog.WorkRepository
import repository.PictureIndex
import app.db.migration.AppAccess
import app.model2.CategoryData
import app.ui.ViewBinder
import com.dradenex.ixvetix.KnittingApp

class HomeViewModel constructor(

    private val repository : PictureCatalog,
    private val gameStateRepository: GameStateRepository,
    pictureIndex : PictureIndex,
    private val knittingRepository: WorkRepository,

) : ViewModel() {

    suspend fun countCategoryItems(picPath: String): Int {
        val curProg = knittingRepository.listRecentByPicPath(picPath).size
        return curProg
    }


    fun buildCategoryList(): ArrayList<CategoryData> {

        val editorChoices = KnittingApp.editorPictures
        val fakeClickEditorChoice = CategoryData(
            -1,
            "Editor Choice",
            picList = editorChoices
        )

        // Days passed since the first start of the app
        AppAccess.app()
        val firstOpenDate = ViewBinder.preferences().getInt("first_open_date", 0)
        // Both values count whole days since the epoch. For example, day 19000 with a stored 18990
        // gives 10. A missing key reads as 0 and gives the full day count.
        val week20 = (System.currentTimeMillis()/86400000).toInt() - firstOpenDate

        val getTodayDailyFreePictures = repository.getSamplePictures(week20)


        val todayCategoryData = CategoryData(
            -2,
            "Daily Free",
            picList = getTodayDailyFreePictures
            )
        val categories =   PictureCatalog.getCategories()
        // The two fixed entries take indexes 0 and 1, so HomeFragment's ad row at index 5 comes
        // after three catalog categories.
        val all = arrayListOf(fakeClickEditorChoice, todayCategoryData)

        all.addAll(categories)
        return all
    }


}
