/*
 * Reads the work stored for the widget id through the preview view model's repository DAO, and the
 * result may be null.
 */
package app.activity

import com.dradenex.ixvetix.activity.PreviewViewModel
import com.dradenex.ixvetix.model.Work

class WorkLoader(
    private val viewModel: PreviewViewModel,
    private val widgetId: Int
) {
    suspend fun load(): Work? = viewModel.knittingRepository.dao.getWork(widgetId)
}
