package app.brush

import android.text.Editable
import android.text.TextWatcher
import palette.MultiTypeListAdapter

/**
 * Text field of the text tool: keeps the typed text in the view model and shows it in every font
 * of the list. A blank text shows "HELLO", as when the panel opens.
 */
class TextChangeWatcher(val fragment: TextToolFragment, val adapter: MultiTypeListAdapter) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        fragment.viewModel.lastName = text
        adapter.setItems(fragment.createFontList(if (text != null && !text.isBlank()) text else "HELLO"))
    }
}
