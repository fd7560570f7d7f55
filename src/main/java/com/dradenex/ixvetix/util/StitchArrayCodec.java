/*
 * Converts board arrays to byte blobs and back, each pack method paired with an unpack method that
 * reads the same layout. Blobs carry no size header: the grid and flag-row readers take their
 * dimensions from the caller, while the char, int and list readers derive the count from the blob
 * length and drop any trailing partial value.
 */
package com.dradenex.ixvetix.util;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Packs the board arrays of an IxveTix row into blobs and back. Flags are one bit per cell, row by
 * row, least significant bit first (cell i sits in byte i / 8 at bit i % 8, the layout the seed
 * worker reads from the old FILLS and PROTECTES columns); chars take two bytes and ints four,
 * big-endian.
 */
public class StitchArrayCodec {

    public static byte[] packFlags(boolean[][] grid) {
        int rows = grid.length;
        // Every row is assumed to be as long as row 0; an empty grid packs to an empty array.
        int columns = rows == 0 ? 0 : grid[0].length;
        // Rounds the bit count up to whole bytes: a 3 by 5 grid has 15 cells and takes 2 bytes,
        // and cell (2, 1) is index 11, so it goes to byte 1, bit 3.
        byte[] out = new byte[(rows * columns + 7) / 8];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                if (grid[r][c]) {
                    int i = r * columns + c;
                    // The cast keeps the bit pattern, so setting bit 7 stores -128 and later ORs
                    // into the same byte still set their own bits.
                    out[i / 8] |= (byte) (1 << (i % 8));
                }
            }
        }
        return out;
    }

    public static boolean[][] unpackFlags(byte[] bytes, int rows, int columns) {
        boolean[][] grid = new boolean[rows][columns];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                int i = r * columns + c;
                // The byte is sign-extended before the shift, but masking with 1 keeps only the
                // wanted bit: -128 shifted by 7 is -1, and -1 & 1 reads bit 7 as set. The blob
                // must hold at least (rows * columns + 7) / 8 bytes, or the index goes out of
                // bounds.
                grid[r][c] = ((bytes[i / 8] >> (i % 8)) & 1) == 1;
            }
        }
        return grid;
    }

    public static byte[] packFlagRow(boolean[] flags) {
        byte[] out = new byte[(flags.length + 7) / 8];
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                out[i / 8] |= (byte) (1 << (i % 8));
            }
        }
        return out;
    }

    public static boolean[] unpackFlagRow(byte[] bytes, int count) {
        boolean[] flags = new boolean[count];
        for (int i = 0; i < count; i++) {
            flags[i] = ((bytes[i / 8] >> (i % 8)) & 1) == 1;
        }
        return flags;
    }

    public static byte[] packChars(char[][] grid) {
        int rows = grid.length;
        int columns = rows == 0 ? 0 : grid[0].length;
        // The buffer is sized exactly, so array() returns the whole backing array; a row longer
        // than row 0 has its extra chars dropped.
        ByteBuffer buffer = ByteBuffer.allocate(rows * columns * 2);
        for (char[] row : grid) {
            for (int c = 0; c < columns; c++) {
                buffer.putChar(row[c]);
            }
        }
        return buffer.array();
    }

    public static char[][] unpackCharGrid(byte[] bytes, int rows, int columns) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        char[][] grid = new char[rows][columns];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                grid[r][c] = buffer.getChar();
            }
        }
        return grid;
    }

    public static byte[] packWords(char[] chars) {
        ByteBuffer buffer = ByteBuffer.allocate(chars.length * 2);
        for (char ch : chars) {
            buffer.putChar(ch);
        }
        return buffer.array();
    }

    public static char[] unpackChars(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // A blob of odd length loses its last byte: 5 bytes give 2 chars.
        char[] chars = new char[bytes.length / 2];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = buffer.getChar();
        }
        return chars;
    }

    public static byte[] packInts(int[] values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    public static int[] unpackInts(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Only whole ints are read: a 10-byte blob gives 2 values.
        int[] values = new int[bytes.length / 4];
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getInt();
        }
        return values;
    }

    /** A null list is stored as an empty blob. */
    public static byte[] packList(List<Integer> values) {
        if (values == null) {
            return new byte[0];
        }
        ByteBuffer buffer = ByteBuffer.allocate(values.size() * 4);
        for (Integer value : values) {
            // A null element throws a NullPointerException when it is unboxed.
            buffer.putInt(value);
        }
        return buffer.array();
    }

    /** A null blob (a row saved before the order column existed) reads as an empty list. */
    public static ArrayList<Integer> unpackList(byte[] bytes) {
        ArrayList<Integer> values = new ArrayList<>();
        if (bytes != null) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            // Stops when fewer than four bytes are left, so a trailing partial value is ignored.
            while (buffer.remaining() >= 4) {
                values.add(buffer.getInt());
            }
        }
        return values;
    }
}
