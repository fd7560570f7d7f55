/*
 * Mutable encoding cursor over a string: pos walks the text, builder collects output characters,
 * and current holds the symbol size chosen for the data so far.
 */
package svg;

import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

public final class TextCursor {
    public int pos;
    public int mode;
    public Object context;
    public Object builder;
    public Object current;
    public String text;
    // Serves as the trailing count in hasMore and as the bit set in setFlag.
    public int offset;

    public char nextChar() {
        return text.charAt(pos);
    }

    public boolean hasMore() {
        // The last offset characters are held back, so with ten characters and offset 2 this is
        // true only while pos is below 8.
        return pos < text.length() - offset;
    }

    public void setFlag(int flag, boolean enable) {
        if (enable) {
            offset |= flag;
        } else {
            offset &= ~flag;
        }
    }

    public void ensureSize(int size) {
        SymbolInfo table = (SymbolInfo) current;
        // The symbol is looked up again only when none is chosen yet or the requested size exceeds
        // its data capacity, using the shape hint stored in context.
        if (table == null || size > table.getDataCapacity()) {
            current = SymbolInfo.lookup(size, (SymbolShapeHint) context);
        }
    }

    public void append(char ch) {
        ((StringBuilder) builder).append(ch);
    }
}
