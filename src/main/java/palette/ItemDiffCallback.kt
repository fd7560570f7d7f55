/*
 * Gives DiffUtil identity and content checks for many list item types; the constructor's mode
 * picks which type both items are cast to and which fields are compared. areItemsTheSame matches
 * items by a stable key, and areContentsTheSame, which DiffUtil consults only for pairs already
 * matched, decides whether a row needs rebinding. The mode must fit the adapter's item type, since
 * a mismatched item fails its cast with ClassCastException. Some types recur under several modes
 * with different content rules, so the mode, not the type alone, fixes which changes are seen.
 */
package palette

import androidx.recyclerview.widget.DiffUtil
import com.dradenex.ixvetix.KeyboardState as WordItem
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.model.Picture
import com.dradenex.ixvetix.model.Work
import app.ui.dialog.CardItem
import app.ui.dialog.GameModeItem
import app.ui.dialog.SignItem
import app.brush.GroupData as ListItem
import app.model.Layer
import app.model.TextFont
import app.model2.BeanRecord
import app.model2.CategoryData
import app.model2.HomeCategory
import app.model2.InviteInfo
import app.model2.PixelArtwork
import app.model2.UserPicture
import app.purchase.ProductItem as PurchaseItem

/**
 * Modes 0 to 20 pick explicit branches; every other value, negatives included, falls to the
 * TextFont branch.
 */
class ItemDiffCallback(
    private val mode: Int
) : DiffUtil.ItemCallback<Any>() {

    /**
     * Returns true when both items share the key of their mode: name for palettes and fonts, wid
     * for works, day for sign items, id for most others. A false result makes DiffUtil treat the
     * pair as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (mode) {
            0 -> {
                val item1 = oldItem as CustomPalette
                val item2 = newItem as CustomPalette
                // Palettes match by name alone, so two palettes with the same name count as one
                // item even if their colors differ.
                return item1.name == item2.name
            }
            1 -> {
                val item1 = oldItem as ListItem
                val item2 = newItem as ListItem
                return item1.id == item2.id
            }
            2 -> {
                val item1 = oldItem as Picture
                val item2 = newItem as Picture
                return item1.id == item2.id
            }
            3 -> {
                val item1 = oldItem as PixelArtwork
                val item2 = newItem as PixelArtwork
                return item1.id == item2.id
            }
            4 -> {
                val item1 = oldItem as InviteInfo
                val item2 = newItem as InviteInfo
                return item1.key == item2.key
            }
            5 -> {
                val item1 = oldItem as WordItem
                val item2 = newItem as WordItem
                return item1.wordIdx == item2.wordIdx
            }
            6 -> {
                val item1 = oldItem as CardItem
                val item2 = newItem as CardItem
                // Cards match by cardResId, so two cards with equal cardResId count as one item.
                return item1.cardResId == item2.cardResId
            }
            7 -> {
                val item1 = oldItem as GameModeItem
                val item2 = newItem as GameModeItem
                return item1.level == item2.level
            }
            8 -> {
                val item1 = oldItem as SignItem
                val item2 = newItem as SignItem
                return item1.day == item2.day
            }
            9 -> {
                val item1 = oldItem as Work
                val item2 = newItem as Work
                return item1.wid == item2.wid
            }
            10 -> {
                val item1 = oldItem as Group
                val item2 = newItem as Group
                return item1.id == item2.id
            }
            11 -> {
                val item1 = oldItem as Picture
                val item2 = newItem as Picture
                return item1.id == item2.id
            }
            12 -> {
                val item1 = oldItem as UserPicture
                val item2 = newItem as UserPicture
                return item1.pictureId == item2.pictureId
            }
            13 -> {
                val item1 = oldItem as CategoryData
                val item2 = newItem as CategoryData
                return item1.id == item2.id
            }
            14 -> {
                val item1 = oldItem as Group
                val item2 = newItem as Group
                return item1.id == item2.id
            }
            15 -> {
                val item1 = oldItem as HomeCategory
                val item2 = newItem as HomeCategory
                return item1.categoryId == item2.categoryId
            }
            16 -> {
                val item1 = oldItem as Picture
                val item2 = newItem as Picture
                return item1.id == item2.id
            }
            17 -> {
                val item1 = oldItem as Work
                val item2 = newItem as Work
                return item1.wid == item2.wid
            }
            18 -> {
                val item1 = oldItem as PurchaseItem
                val item2 = newItem as PurchaseItem
                return item1.id == item2.id
            }
            19 -> {
                val item1 = oldItem as BeanRecord
                val item2 = newItem as BeanRecord
                return item1.id == item2.id
            }
            20 -> {
                val item1 = oldItem as Layer
                val item2 = newItem as Layer
                return item1.id == item2.id
            }
            else -> {
                val item1 = oldItem as TextFont
                val item2 = newItem as TextFont
                return item1.name == item2.name
            }
        }
    }

    /**
     * Returns whether a matched pair can keep its current row, where true means no rebind. Most
     * modes defer to the type's equals, and the rest compare chosen fields only.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        when (mode) {
            0 -> {
                val item1 = oldItem as CustomPalette
                val item2 = newItem as CustomPalette
                // Palette content goes through the type's equals, so a change in any field it
                // covers triggers a rebind.
                return item1 == item2
            }
            1 -> {
                val item1 = oldItem as ListItem
                val item2 = newItem as ListItem
                return item1 == item2
            }
            2 -> {
                val item1 = oldItem as Picture
                val item2 = newItem as Picture
                // Equal pictures return at once; otherwise matching id and src still count as
                // unchanged, so a Picture that differs only in another field, such as workPath, is
                // not rebound.
                if (item1 == item2) {
                    return true
                }
                return item1.id == item2.id && item1.src == item2.src
            }
            3 -> {
                val item1 = oldItem as PixelArtwork
                val item2 = newItem as PixelArtwork
                // Artworks stay unchanged while id and modifyTime match, so edits that leave
                // modifyTime the same never reach the row.
                return item1.id == item2.id && item1.modifyTime == item2.modifyTime
            }
            4 -> {
                val item1 = oldItem as InviteInfo
                val item2 = newItem as InviteInfo
                return item1 == item2
            }
            5 -> {
                val item1 = oldItem as WordItem
                val item2 = newItem as WordItem
                // Compares the key plus four state flags; any other field of the word item can
                // change without a rebind.
                return item1.wordIdx == item2.wordIdx && item1.isSelected == item2.isSelected && item1.isFinished == item2.isFinished && item1.isProtected == item2.isProtected && item1.isPainting == item2.isPainting
            }
            6 -> {
                val item1 = oldItem as CardItem
                val item2 = newItem as CardItem
                return item1 == item2
            }
            7 -> {
                val item1 = oldItem as GameModeItem
                val item2 = newItem as GameModeItem
                return item1 == item2
            }
            8 -> {
                val item1 = oldItem as SignItem
                val item2 = newItem as SignItem
                return item1 == item2
            }
            9 -> {
                val item1 = oldItem as Work
                val item2 = newItem as Work
                // Works under modes 9 and 17 rely on full equals, unlike Pictures, which have
                // looser rules under modes 2 and 16.
                return item1 == item2
            }
            10 -> {
                val item1 = oldItem as Group
                val item2 = newItem as Group
                return item1 == item2
            }
            11 -> {
                val item1 = oldItem as Picture
                val item2 = newItem as Picture
                // Mode 11 shares the Picture type with modes 2 and 16 but requires full equality.
                return item1 == item2
            }
            12 -> {
                val item1 = oldItem as UserPicture
                val item2 = newItem as UserPicture
                return item1 == item2
            }
            13 -> {
                val item1 = oldItem as CategoryData
                val item2 = newItem as CategoryData
                return item1 == item2
            }
            14 -> {
                val item1 = oldItem as Group
                val item2 = newItem as Group
                if (item1 == item2) {
                    return true
                }
                // Groups under mode 14 need only id and cover to match, whereas mode 10 demands
                // full equality for the same type.
                return item1.id == item2.id && item1.cover == item2.cover
            }
            15 -> {
                val item1 = oldItem as HomeCategory
                val item2 = newItem as HomeCategory
                return item1 == item2
            }
            16 -> {
                val item1 = oldItem as Picture
                val item2 = newItem as Picture
                if (item1 == item2) {
                    return true
                }
                // Unlike mode 2, the id-and-src fallback applies only when neither picture has a
                // workPath. For example, same id and src with workPath set on one side gives false
                // unless the two are equal outright.
                return item1.id == item2.id && item1.src == item2.src && item1.workPath == null && item2.workPath == null
            }
            17 -> {
                val item1 = oldItem as Work
                val item2 = newItem as Work
                return item1 == item2
            }
            18 -> {
                val item1 = oldItem as PurchaseItem
                val item2 = newItem as PurchaseItem
                return item1 == item2
            }
            19 -> {
                val item1 = oldItem as BeanRecord
                val item2 = newItem as BeanRecord
                return item1 == item2
            }
            20 -> {
                val item1 = oldItem as Layer
                val item2 = newItem as Layer
                // Layer rows depend on id plus the selected, visible and locked flags; changes to
                // any other layer field leave the row as is.
                return item1.id == item2.id && item1.selected == item2.selected && item1.visible == item2.visible && item1.locked == item2.locked
            }
            else -> {
                val item1 = oldItem as TextFont
                val item2 = newItem as TextFont
                // Fonts stay unchanged while both name and text match.
                return item1.name.equals(item2.name) && item1.text == item2.text
            }
        }
    }
}
