/*
 * Composes the rows of one settings list item, chosen by mode. Mode 0 draws one row with a title
 * and a description. Any other mode draws four title-only rows. Each row's click handler is an
 * ActionDispatcher over state, kept in the composer's remembered slot and rebuilt only when state
 * changes or the slot is still empty. In every branch the startReplaceGroup, changed,
 * rememberedValue, updateRememberedValue and end calls must keep this order, because the composer
 * reads and writes its slots by position.
 */
package listcontent

import app.game.tasks.ActionDispatcher
import app.db.migration.DelegateHolder
import lazy.ItemScope
import runtime.Composer
import runtime.ComposerDefaults
import strings.JobUtils
import widgets.BindingAdapters

class LazyItemContent(
    val state: DelegateHolder,
    val mode: Int
) : (ItemScope, Composer, Int) -> Unit {

    override fun invoke(itemScope: ItemScope, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // Skipping needs bit 0x10 set, bit 0x01 clear and canSkip true. For changed=0x10,
                // 0x10 and 0x11 is 16, so the row may keep its previous output. For changed=0x11
                // the result is 0x11, so the body runs again.
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val title = JobUtils.getString(R.string.sent_request, composer)
                    val description = JobUtils.getString(R.string.sent_request_desc, composer)
                    composer.startReplaceGroup(312994193)
                    val delegateHolder = state
                    val stateChanged = composer.changed(delegateHolder)
                    var remembered = composer.rememberedValue()
                    // The earlier dispatcher is reused unless state differs from the value last
                    // passed or this is the first composition. Reuse keeps the same click lambda
                    // across recompositions.
                    if (stateChanged || remembered === ComposerDefaults.empty) {
                        // Argument 2 sets this handler apart from the four rows of the other mode,
                        // which use 3 through 6.
                        remembered = ActionDispatcher(delegateHolder, 2)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Function0<*>
                    // Closes the group opened above before settingsItem runs, so each start has
                    // exactly one end on this path.
                    composer.end(false)
                    // Only this row passes a description, and its final argument differs from the
                    // four other rows.
                    BindingAdapters.settingsItem(title, onClick, null, description, null, null, composer, 0, 52)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val firstTitle = JobUtils.getString(R.string.text_app_lock_1, composer)
                    // Each of the four rows opens its own group with a distinct key, so their
                    // remembered dispatchers occupy separate slots.
                    composer.startReplaceGroup(707928742)
                    val delegateHolder = state
                    // changed is called again for every row rather than reused, because each call
                    // reads its own slot.
                    val firstChanged = composer.changed(delegateHolder)
                    var firstRemembered = composer.rememberedValue()
                    // Read once and compared by identity against all four remembered values.
                    val empty = ComposerDefaults.empty
                    if (firstChanged || firstRemembered === empty) {
                        firstRemembered = ActionDispatcher(delegateHolder, 3)
                        composer.updateRememberedValue(firstRemembered)
                    }
                    val firstOnClick = firstRemembered as Function0<*>
                    composer.end(false)
                    BindingAdapters.settingsItem(firstTitle, firstOnClick, null, null, null, null, composer, 0, 60)
                    val secondTitle = JobUtils.getString(R.string.photo_vault_button_text, composer)
                    composer.startReplaceGroup(707935264)
                    val secondChanged = composer.changed(delegateHolder)
                    var secondRemembered = composer.rememberedValue()
                    if (secondChanged || secondRemembered === empty) {
                        secondRemembered = ActionDispatcher(delegateHolder, 4)
                        composer.updateRememberedValue(secondRemembered)
                    }
                    val secondOnClick = secondRemembered as Function0<*>
                    composer.end(false)
                    BindingAdapters.settingsItem(secondTitle, secondOnClick, null, null, null, null, composer, 0, 60)
                    val thirdTitle = JobUtils.getString(R.string.photo_vault_background_time, composer)
                    composer.startReplaceGroup(707941605)
                    val thirdChanged = composer.changed(delegateHolder)
                    var thirdRemembered = composer.rememberedValue()
                    if (thirdChanged || thirdRemembered === empty) {
                        thirdRemembered = ActionDispatcher(delegateHolder, 5)
                        composer.updateRememberedValue(thirdRemembered)
                    }
                    val thirdOnClick = thirdRemembered as Function0<*>
                    composer.end(false)
                    BindingAdapters.settingsItem(thirdTitle, thirdOnClick, null, null, null, null, composer, 0, 60)
                    val fourthTitle = JobUtils.getString(R.string.photo_vault_grace_period_text, composer)
                    composer.startReplaceGroup(707948326)
                    val fourthChanged = composer.changed(delegateHolder)
                    var fourthRemembered = composer.rememberedValue()
                    if (fourthChanged || fourthRemembered === empty) {
                        fourthRemembered = ActionDispatcher(delegateHolder, 6)
                        composer.updateRememberedValue(fourthRemembered)
                    }
                    val fourthOnClick = fourthRemembered as Function0<*>
                    composer.end(false)
                    BindingAdapters.settingsItem(fourthTitle, fourthOnClick, null, null, null, null, composer, 0, 60)
                }
            }
        }
    }
}
