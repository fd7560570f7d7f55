/*
 * Serves two separate uses over the same fields. Built from a string, it is a scanner: the text is
 * trimmed, index walks from 0 to end, and the parse methods consume whitespace, commas, numbers,
 * flags, units, quoted strings and tokens, mostly leaving index alone when a parse fails. As a
 * PathConsumer it records each segment as one byte in commands and its operands in a float array
 * in data, and replay feeds them back in order. setBit and markNeighbors copy bits from a string's
 * characters into a byte grid.
 */
package svg;

import animation.AnimatorExtensions;

import java.util.Locale;

import vector.LengthValue;
import vector.NumberParser;
import vector.PathConsumer;

// Depending on use, data holds the source text or the recorded coordinates,
// and commands holds the number parser, the command bytes or the bit matrix.
public class PathDataParser implements PathConsumer {
    public Object data;
    public Object commands;
    /**
     * While scanning, index is the cursor and end is one past the last character; while recording,
     * index counts command bytes and end counts floats; in the grid, index is the row count and
     * end the row width.
     */
    public int index = 0;
    public int end = 0;

    /**
     * Trimming first makes end the trimmed length.
     */
    public PathDataParser(String str) {
        commands = new NumberParser();
        str = str.trim();
        data = str;
        end = str.length();
    }

    public static boolean isWhitespace(int ch) {
        return ch == 32 || ch == 10 || ch == 13 || ch == 9;
    }

    /**
     * Spreads the eight bits of the character at position flags over an L-shaped group ending at
     * row idx, column mask: value 1, the highest bit, goes two rows up and two columns left, and
     * value 8, the lowest bit, lands at (idx, mask).
     */
    public void markNeighbors(int idx, int mask, int flags) {
        setBit(idx - 2, mask - 2, flags, 1);
        setBit(idx - 2, mask - 1, flags, 2);
        setBit(idx - 1, mask - 2, flags, 3);
        setBit(idx - 1, mask - 1, flags, 4);
        setBit(idx - 1, mask, flags, 5);
        setBit(idx, mask - 2, flags, 6);
        setBit(idx, mask - 1, flags, 7);
        setBit(idx, mask, flags, 8);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        // Operands follow one command byte 3 in the order x1, y1, x2, y2, the same order replay
        // reads them.
        addCommand((byte) 3);
        // Room is reserved before the writes because each post-increment of end indexes the float
        // array directly.
        ensureCapacity(4);
        float[] coords = (float[]) data;
        int length = end;
        end = length + 1;
        coords[length] = x1;
        int second = end;
        end = second + 1;
        coords[second] = y1;
        int third = end;
        end = third + 1;
        coords[third] = x2;
        int fourth = end;
        end = fourth + 1;
        coords[fourth] = y2;
    }

    @Override
    public void moveTo(float x, float y) {
        addCommand((byte) 0);
        ensureCapacity(2);
        float[] coords = (float[]) data;
        int length = end;
        end = length + 1;
        coords[length] = x;
        int second = end;
        end = second + 1;
        coords[second] = y;
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        addCommand((byte) 2);
        ensureCapacity(6);
        float[] coords = (float[]) data;
        int length = end;
        end = length + 1;
        coords[length] = x1;
        int second = end;
        end = second + 1;
        coords[second] = y1;
        int third = end;
        end = third + 1;
        coords[third] = x2;
        int fourth = end;
        end = fourth + 1;
        coords[fourth] = y2;
        int fifth = end;
        end = fifth + 1;
        coords[fifth] = x3;
        int sixth = end;
        end = sixth + 1;
        coords[sixth] = y3;
    }

    @Override
    public void close() {
        // Close has no operands, so only byte 8 is written, a value outside the arc codes 4 to 7.
        addCommand((byte) 8);
    }

    @Override
    public void arcTo(float rx, float ry, float angle, boolean largeArc, boolean sweep, float x, float y) {
        // Arc codes start at 4 and add 2 for largeArc and 1 for sweep, giving 4 to 7; largeArc
        // true with sweep false stores 6. The flags live only in this byte, so five floats follow.
        byte b = (byte) 4;
        if (largeArc) {
            b = (byte) (4 | 2);
        }
        if (sweep) {
            b = (byte) (b | 1);
        }
        addCommand(b);
        ensureCapacity(5);
        float[] coords = (float[]) data;
        int length = end;
        end = length + 1;
        coords[length] = rx;
        int second = end;
        end = second + 1;
        coords[second] = ry;
        int third = end;
        end = third + 1;
        coords[third] = angle;
        int fourth = end;
        end = fourth + 1;
        coords[fourth] = x;
        int fifth = end;
        end = fifth + 1;
        coords[fifth] = y;
    }

    @Override
    public void lineTo(float x, float y) {
        addCommand((byte) 1);
        ensureCapacity(2);
        float[] coords = (float[]) data;
        int length = end;
        end = length + 1;
        coords[length] = x;
        int second = end;
        end = second + 1;
        coords[second] = y;
    }

    public void addCommand(byte command) {
        // Assumes commands already holds a byte array; when it is full it is doubled and the old
        // bytes copied.
        if (index == ((byte[]) commands).length) {
            byte[] copy = new byte[(((byte[]) commands).length * 2)];
            System.arraycopy(commands, 0, copy, 0, ((byte[]) commands).length);
            commands = copy;
        }
        ((byte[]) commands)[index++] = command;
    }

    public int nextChar() {
        // Advances first, then returns the character at the new index, or -1 at the end: on "ab"
        // from index 0 it returns 'b', and the next call moves to 2 and returns -1.
        if (index == end) {
            return -1;
        }
        index = index + 1;
        if (index >= end) {
            return -1;
        }
        return ((String) data).charAt(index);
    }

    public Boolean parseBoolean(Object obj) {
        // The argument is only checked for null, so a failed earlier parse passes through as null.
        if (obj == null) {
            return null;
        }
        skipComma();
        if (index == end) {
            return null;
        }
        char flag = ((String) data).charAt(index);
        // Only a single '0' or '1' is taken; any other character returns null without consuming
        // it.
        if (flag != '0' && flag != '1') {
            return null;
        }
        index++;
        return flag == '1';
    }

    public float parseFloat(float f) {
        // A NaN argument passes through as NaN, letting parse calls chain without checking each
        // step.
        if (Float.isNaN(f)) {
            return Float.NaN;
        }
        skipComma();
        return parseNumber();
    }

    public boolean consumeChar(char ch) {
        // Returns true only on a match, and only then advances past the character.
        boolean empty = index < end && ((String) data).charAt(index) == ch;
        if (empty) {
            index++;
        }
        return empty;
    }

    public boolean consumeString(String s) {
        int length = s.length();
        // The bounds check comes first so substring cannot run past end; with end 5, index 3 and a
        // three-letter string it fails at once.
        boolean empty = index <= end - length && ((String) data).substring(index, index + length).equals(s);
        if (empty) {
            index += length;
        }
        return empty;
    }

    public void ensureCapacity(int size) {
        // Grows by doubling once when end plus size exceeds the array length.
        if (((float[]) data).length < end + size) {
            float[] copy = new float[(((float[]) data).length * 2)];
            System.arraycopy(data, 0, copy, 0, ((float[]) data).length);
            data = copy;
        }
    }

    public boolean isAtEnd() {
        return index == end;
    }

    public void replay(PathConsumer consumer) {
        int eIdx = 0;
        // Walks the index recorded commands while eIdx steps through the floats in the order they
        // were written.
        for (int cmdIdx = 0; cmdIdx < index; cmdIdx++) {
            switch (((byte[]) commands)[cmdIdx]) {
                case 0:
                    // Java evaluates arguments left to right, so each eIdx++ reads the next float
                    // in storage order.
                    consumer.moveTo(((float[]) data)[eIdx++], ((float[]) data)[eIdx++]);
                    break;
                case 1:
                    consumer.lineTo(((float[]) data)[eIdx++], ((float[]) data)[eIdx++]);
                    break;
                case 2:
                    consumer.cubicTo(((float[]) data)[eIdx++], ((float[]) data)[eIdx++], ((float[]) data)[eIdx++], ((float[]) data)[eIdx++], ((float[]) data)[eIdx++], ((float[]) data)[eIdx++]);
                    break;
                case 3:
                    consumer.quadTo(((float[]) data)[eIdx++], ((float[]) data)[eIdx++], ((float[]) data)[eIdx++], ((float[]) data)[eIdx++]);
                    break;
                case 8:
                    consumer.close();
                    break;
                // Any byte other than 0, 1, 2, 3 or 8 is treated as an arc, taking its flags from
                // bits 2 and 1.
                default:
                    consumer.arcTo(((float[]) data)[eIdx++], ((float[]) data)[eIdx++], ((float[]) data)[eIdx++], (((byte[]) commands)[cmdIdx] & 2) != 0, (((byte[]) commands)[cmdIdx] & 1) != 0, ((float[]) data)[eIdx++], ((float[]) data)[eIdx++]);
                    break;
            }
        }
    }

    public void setBit(int x, int y, int digit, int value) {
        // A negative row wraps by the row count and shifts the column by 4 - (index + 4) % 8; with
        // 10 rows the shift is -2.
        if (x < 0) {
            x += index;
            y += 4 - (index + 4) % 8;
        }
        // A negative column wraps by the row width and shifts the row in the same way.
        if (y < 0) {
            y += end;
            x += 4 - (end + 4) % 8;
        }
        ((byte[]) commands)[(x * end) + y] = (byte) ((((String) data).charAt(digit) & (1 << (8 - value))) == 0 ? 0 : 1);
    }

    public Integer readChar() {
        // Returns the current character as a code and advances, or null at the end without moving.
        if (index == end) {
            return null;
        }
        int cp = index;
        index = cp + 1;
        return (int) ((String) data).charAt(cp);
    }

    public float parseNumber() {
        float result = ((NumberParser) commands).parse(index, end, (String) data);
        // The cursor moves to the number parser's end position only on success, so a failed parse
        // leaves index where it was.
        if (!Float.isNaN(result)) {
            index = ((NumberParser) commands).position;
        }
        return result;
    }

    public LengthValue parseLength() {
        float val = parseNumber();
        if (Float.isNaN(val)) {
            return null;
        }
        int unit = parseUnit();
        // When no unit follows, zero is stored as unit 1.
        if (unit == 0) {
            return new LengthValue(val, 1);
        }
        return new LengthValue(val, unit);
    }

    public String parseQuoted() {
        if (isAtEnd()) {
            return null;
        }
        int start = index;
        char quote = ((String) data).charAt(start);
        if (quote != '\'' && quote != '\"') {
            return null;
        }
        int ch = nextChar();
        // Scans to the next matching quote; on 'ab'c from index 0 it stops at index 3, returns
        // "ab" without quotes and leaves index at 4.
        while (ch != -1 && ch != quote) {
            ch = nextChar();
        }
        // An unterminated quote restores index and returns null, so nothing is consumed.
        if (ch == -1) {
            index = start;
            return null;
        }
        int end = index;
        index++;
        return ((String) data).substring(start + 1, end);
    }

    public String parseToken() {
        return parseUntil(' ', false);
    }

    public String parseUntil(char ch, boolean allowWhitespace) {
        if (isAtEnd()) {
            return null;
        }
        int start = index;
        char first = ((String) data).charAt(start);
        // Fails without consuming when the first character is the delimiter, or whitespace while
        // whitespace is not allowed.
        if ((!allowWhitespace && isWhitespace((int) first)) || first == ch) {
            return null;
        }
        int tokenStart = index;
        int next = nextChar();
        // The delimiter is not consumed: on "abc def" with delimiter ' ' it returns "abc" and
        // leaves index at the space.
        while (next != -1 && next != ch && (allowWhitespace || !isWhitespace(next))) {
            next = nextChar();
        }
        return ((String) data).substring(tokenStart, index);
    }

    public int parseUnit() {
        if (isAtEnd()) {
            return 0;
        }
        int start = index;
        // A percent sign is one character and gives 9; any other unit needs two characters left in
        // the text.
        if (((String) data).charAt(start) == '%') {
            index++;
            return 9;
        } else if (start > end - 2) {
            return 0;
        } else {
            try {
                // Locale.US keeps lowercasing the same whatever the device locale, so "PX" becomes
                // "px" before lookup.
                String unit = ((String) data).substring(start, start + 2).toLowerCase(Locale.US);
                int iVal = AnimatorExtensions.unitFromString(unit);
                index += 2;
                return iVal;
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }
    }

    public float parseNumberAfterComma() {
        skipComma();
        float result = parseNumber();
        if (!Float.isNaN(result)) {
            index = ((NumberParser) commands).position;
        }
        return result;
    }

    public boolean skipComma() {
        // Whitespace is skipped even when no comma follows; true means a comma was found, and
        // whitespace after it is skipped as well.
        skipWhitespace();
        if (index == end) {
            return false;
        }
        if (((String) data).charAt(index) != ',') {
            return false;
        }
        index++;
        skipWhitespace();
        return true;
    }

    public void skipWhitespace() {
        while (index < end && isWhitespace(((String) data).charAt(index))) {
            index++;
        }
    }

    /**
     * Leaves both fields null and both counters zero, so a caller must supply the arrays before
     * recording.
     */
    public PathDataParser() {
    }
}
