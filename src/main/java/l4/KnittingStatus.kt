package l4

/**
 * Colour state of the knitting screen, published by KnittingViewModel.gameDataLiveData. Arrays are
 * indexed by palette position (up to 128 colours). The selection is the palette index, or -1 (no
 * colour, error search) and -2 (bomb mode).
 */
class KnittingStatus {
    var selectedIdx: Int = 0
    var finishedIdxs: BooleanArray = BooleanArray(128)
    var protectColorIdxs: BooleanArray = BooleanArray(128)
    var paintingColorIdxs: BooleanArray = BooleanArray(128)

    // Names used by the view model tasks and dialogs for the same fields.
    var selectedIndex: Int
        get() = selectedIdx
        set(value) { selectedIdx = value }
    var currentStep: Int
        get() = selectedIdx
        set(value) { selectedIdx = value }
    var state: Int
        get() = selectedIdx
        set(value) { selectedIdx = value }
    var data: BooleanArray
        get() = finishedIdxs
        set(value) { finishedIdxs = value }
    var locks: BooleanArray
        get() = protectColorIdxs
        set(value) { protectColorIdxs = value }
    var paints: BooleanArray
        get() = paintingColorIdxs
        set(value) { paintingColorIdxs = value }
}
