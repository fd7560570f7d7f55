/*
 * Fills up to three fixed option slots of the invite activity from the list. Each filled slot gets
 * its icon, label and visibility, plus a click listener carrying the item and its zero-based slot
 * index. The more button is then always shown.
 */
package app.activity

import android.view.View
import com.dradenex.ixvetix.activity.InviteActivity
import app.model2.InviteInfo

class InvitePreviewBinder(private val items: ArrayList<InviteInfo>, private val activity: InviteActivity) {
    fun bind() {
        // Slots beyond the list size keep their current visibility, and items past the third are
        // never shown, so an empty list shows only the more button.
        if (items.size >= 1) {
            val item = items[0]
            val binding = activity.binding
            binding.optionIcon1.setImageDrawable(item.icon)
            binding.optionLabel1.setText(item.label)
            binding.option1.visibility = View.VISIBLE
            binding.option1.setOnClickListener(InviteOptionClickListener(activity, item, 0))
        }
        if (items.size >= 2) {
            val item = items[1]
            val binding = activity.binding
            binding.optionIcon2.setImageDrawable(item.icon)
            binding.optionLabel2.setText(item.label)
            binding.option2.visibility = View.VISIBLE
            binding.option2.setOnClickListener(InviteOptionClickListener(activity, item, 1))
        }
        if (items.size >= 3) {
            val item = items[2]
            val binding = activity.binding
            binding.optionIcon3.setImageDrawable(item.icon)
            binding.optionLabel3.setText(item.label)
            binding.option3.visibility = View.VISIBLE
            binding.option3.setOnClickListener(InviteOptionClickListener(activity, item, 2))
        }
        val binding = activity.binding
        binding.moreButton.visibility = View.VISIBLE
        binding.moreButton.setOnClickListener(InviteClickListener(activity, 1))
    }
}
