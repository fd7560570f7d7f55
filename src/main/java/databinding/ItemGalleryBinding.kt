package databinding

/** Home group row (grouplist_item): title, subtitle, "more" and a picture list. */
typealias ItemGalleryBinding = app.binding.ItemListBase
