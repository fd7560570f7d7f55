package databinding

/** Home banner row (editor_choice_piclist_item): the banner pager binding. */
typealias ItemBannerBinding = app.binding.BannerPagerBinding
