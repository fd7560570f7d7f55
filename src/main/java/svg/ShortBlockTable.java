/*
 * Data Matrix symbol description with fixed interleaving of ten blocks, overriding per-block data
 * length instead of deriving it.
 */
package svg;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

public final class ShortBlockTable extends SymbolInfo {
    public ShortBlockTable(int max, int group, int countTable, int countShift, int contTable, int contShift, int contMask, boolean hasCount3) {
        super(hasCount3, max, group, countTable, countShift, contTable);
    }

    @Override
    public final int getDataLengthForInterleavedBlock(int len) {
        // An argument of 8 or less gives 156 data codewords; 9 gives 155.
        return len <= 8 ? 156 : 155;
    }

    @Override
    public final int getInterleavedBlockCount() {
        return 10;
    }
}
