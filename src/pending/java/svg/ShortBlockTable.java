package svg;

public final class ShortBlockTable extends BlockTable {
    public ShortBlockTable(int max, int group, int countTable, int countShift, int contTable, int contShift, int contMask, boolean hasCount3) {
        super(max, group, countTable, countShift, contTable, contShift, contMask, hasCount3);
    }

    @Override
    public final int getDigitCount(int len) {
        // The count is 156 for lengths up to 8 and 155 above that.
        return len <= 8 ? 156 : 155;
    }

    @Override
    public final int getMaxLength() {
        return 10;
    }
}
