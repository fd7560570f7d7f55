package com.dradenex.ixvetix.ui.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.model.Picture
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import app.catalog.GameStateRepository
import app.catalog.PictureCatalog
import java.util.Collections

class CategoryViewModel(
    private val pictureRepo: PictureCatalog,
    private val gameStateRepository: GameStateRepository
) : ViewModel() {

    /**
     * Keeps groups with cid above 7, in reverse catalog order: the Latest Album (category 0).
     */
    fun loadAll(): List<Group> {
        val ret = ArrayList<Group>()
        val groups = PictureCatalog.groups
        for (group in groups) {
            if (group.cid > 7) {
                ret.add(group)
            }
        }

        Collections.reverse(ret)
        return ret
    }

    /** Groups whose "group_<id>" game state is set to 1 (category 9999). */
    suspend fun loadSample(): List<Group> {
        val m = gameStateRepository.dao.getAll()
            .associate { it.key to it.value }

        val m2 = ArrayList<Int>()

        for ((key, value) in m) {
            try {
                if (key.startsWith("group_") && value == 1) {
                    // "group_12" with value 1 yields 12. A key whose suffix is not a number
                    // throws, and the catch skips it.
                    val intid = key.substring(6).toInt()
                    m2.add(intid)
                }
            } catch (th2: Exception) {
            }
        }

        val intGroups = m2

        // The result follows catalog order, not game-state order.
        val ret = ArrayList<Group>()
        for (it in PictureCatalog.groups) {
            if (intGroups.contains(it.id)) {
                ret.add(it)
            }
        }

        return ret
    }

    private val categoryId = MutableStateFlow<Int?>(null)

    /** Chooses the category whose pictures categoryImages pages through. */
    fun loadCategoryData(cid: Int) {
        categoryId.value = cid
    }

    /**
     * Pictures of the chosen category, 30 to a page: a negative id gives every picture, any other
     * id the pictures of that category's groups (as the category page lists them), group by group.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val categoryImages: Flow<PagingData<Picture>> = categoryId.filterNotNull().flatMapLatest { cid ->
        val items = picturesOf(cid)
        Pager(PagingConfig(pageSize = 30)) { ListPagingSource(items) }.flow
    }.cachedIn(viewModelScope)

    private suspend fun picturesOf(cid: Int): List<Picture> {
        if (cid < 0) return ArrayList(PictureCatalog.pictures)
        val groups = when (cid) {
            0 -> loadAll()
            9999 -> loadSample()
            else -> PictureCatalog.groups.filter { it.cid == cid }
        }
        return groups.flatMap { PictureCatalog.getPicturesByGroup(it.id) }
    }

    /** Pages through a list held in memory; a refresh starts again from the first page. */
    private class ListPagingSource(private val items: List<Picture>) : PagingSource<Int, Picture>() {
        override fun getRefreshKey(state: PagingState<Int, Picture>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Picture> {
            val start = params.key ?: 0
            val end = minOf(start + params.loadSize, items.size)
            return LoadResult.Page(
                data = items.subList(start, end),
                prevKey = null,
                nextKey = if (end >= items.size) null else end
            )
        }
    }
}
