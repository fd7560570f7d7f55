package app.gallery

import android.view.View
import app.binding.BaseCardBinding
import app.model2.UserPicture

/**
 * Observer of a user picture's "userpic_<id>" flag: once set, the picture was paid for and a tap
 * imports it at once; until then the price badge shows and a tap offers the import dialog.
 */
class ImportDialogCoroutine2(
    val binding: BaseCardBinding,
    val viewHolder: UserPicturesAdapter,
    val item: UserPicture,
    val position: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val imported = value as Boolean? ?: false
        val listener = ItemClickListener(viewHolder, item, position, imported, 0)
        binding.primaryListener = listener
        binding.backgroundView.setOnClickListener(listener)
        binding.badgeView.visibility = if (imported) View.GONE else View.VISIBLE
        return Unit
    }
}
