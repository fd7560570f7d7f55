package app.callbacks

import app.binding.AbstractTextBinding

/**
 * Observer body that writes an observed value into a list row's binding. kind 12: the group's
 * unlock flag; an unlocked group hides its price.
 */
class BindingObserverCallback(val binding: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            12 -> {
                val row = binding as AbstractTextBinding
                row.setEnabled(value as Boolean?)
                row.executePendingBindings()
            }
        }
        return Unit
    }
}
