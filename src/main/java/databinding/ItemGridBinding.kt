package databinding

/** Home free-pictures row (free_piclist_item): header texts and the picture grid. */
typealias ItemGridBinding = app.binding.ItemStatsBinding
