package puzzle

/** Sudoku board variant: side length and the rows/columns of one box. */
enum class GameVariant(val size: Int, val boxRows: Int, val boxCols: Int) {
    Default6x6(6, 2, 3),
    Default9x9(9, 3, 3),
    Default12x12(12, 3, 4),
    Killer6x6(6, 2, 3),
    Killer9x9(9, 3, 3),
    Killer12x12(12, 3, 4);

    val isKiller: Boolean get() = this == Killer6x6 || this == Killer9x9 || this == Killer12x12
}
