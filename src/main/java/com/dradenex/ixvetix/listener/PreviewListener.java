package com.dradenex.ixvetix.listener;

import android.graphics.Bitmap;

import com.dradenex.ixvetix.bean.OnePiece;

import java.util.Map;

/**
 * The mini-map (PreView) as the old board (IxveTixView) drives it: the pattern with its fill and
 * error state, single cells stitched or erased, and the visible part of the board.
 */
public interface PreviewListener {

    /** Paints cell (i, j) in color; refresh redraws at once. */
    void setPixelColor(int i, int j, int color, boolean refresh);

    /** Clears cell (i, j); refresh redraws at once. */
    void erasePixel(int i, int j, boolean refresh);

    /** Redraws after a batch of changes made without refresh. */
    void refresh();

    /** Shows the whole pattern: symbols, filled cells, wrong cells and the symbols sewn there. */
    void setPixelData(char[][] array, boolean[][] filledArray, boolean[][] mappingArray, char[][] mappingSymbols, Map<Character, OnePiece> piecesMap);

    /** Marks the visible board area, from (startLine, startColumn) to (endLine, endColumn). */
    void setCursor(int startLine, int startColumn, int endLine, int endColumn);

    /** As setPixelData, over the source picture. */
    void setPixelsWithBackground(char[][] array, boolean[][] filledArray, boolean[][] mappingArray, char[][] mappingSymbols, Map<Character, OnePiece> piecesMap, Bitmap bitmap);

    /** An empty rows x cols map over bitmap. */
    void setBlankBitmap(int rows, int cols, Bitmap bitmap);

    void hide();
}
