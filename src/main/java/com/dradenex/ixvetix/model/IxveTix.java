/*
 * Holds a grid board's state as byte arrays packed by StitchArrayCodec, together with scalar
 * progress values. One constructor takes the stored columns as they are. The other packs a live
 * board: char and boolean grids, a per-color protect row, an order list, and a map from color
 * index to OnePiece. updateProgress packs again only the changing parts, leaving the piece grid,
 * size, color count, chars and colors as first set. The array getters unpack using rows, columns
 * and colorNum as sizes, and getCharMapOnePiece rebuilds the color map against a bitmap.
 */
package com.dradenex.ixvetix.model;

import android.graphics.Bitmap;

import com.dradenex.ixvetix.bean.OnePiece;
import com.dradenex.ixvetix.util.BitmapColorUtil;
import com.dradenex.ixvetix.util.StitchArrayCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IxveTix {
    /** Packed rows x columns grids */
    private byte[] pieces, fills;
    /** Packed per-color values */
    private byte[] chars, colors, colorRemains;
    /** Packed rows x columns grids */
    private byte[] errors, errorPieces;
    /** Packed per-color flags */
    private byte[] protectes;
    /**
     * Packed from an integer list with StitchArrayCodec.packList and read back with unpackList.
     */
    private byte[] order;

    private Long id;
    /**
     * rows, columns and colorNum are the shapes every unpacking getter passes to the codec, so
     * they must match the packed arrays; changing them through setters without packing again
     * leaves the two out of step.
     */
    private int rows, columns, colorNum, state, offsetX, offsetY;
    private int remainNum, errorNum, charPos, scaleCtrlpanel;

    /**
     * Takes every stored column as it is, without packing or checks, so the byte arrays must
     * already agree with rows, columns and colorNum.
     */
    public IxveTix(Long id, int rows, int columns, int colorNum, byte[] pieces, byte[] fills, byte[] errors, byte[] errorPieces,
                       int state, int offsetX, int offsetY, int remainNum, int errorNum, int charPos, byte[] protectes,
                       byte[] chars, byte[] colors, byte[] colorRemains, int scaleCtrlpanel, byte[] order) {
        this.id = id;
        this.rows = rows;
        this.columns = columns;
        this.colorNum = colorNum;
        this.pieces = pieces;
        this.fills = fills;
        this.errors = errors;
        this.errorPieces = errorPieces;
        this.state = state;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.remainNum = remainNum;
        this.errorNum = errorNum;
        this.charPos = charPos;
        this.protectes = protectes;
        this.chars = chars;
        this.colors = colors;
        this.colorRemains = colorRemains;
        this.scaleCtrlpanel = scaleCtrlpanel;
        this.order = order;
    }

    public IxveTix(char pieceArr[][], boolean fillArr[][],
                       boolean errorArr[][], char errorPieceArr[][],
                       int state, int offsetX, int offsetY,
                       int remainNum, int errorNum, char charPos, boolean protectArr[],
                       ArrayList<Integer> orderList,
                       Map<Character, OnePiece> map) {

        // This constructor does not set id, so it stays null.
        pieces = StitchArrayCodec.packChars(pieceArr);
        fills = StitchArrayCodec.packFlags(fillArr);
        errors = StitchArrayCodec.packFlags(errorArr);
        errorPieces = StitchArrayCodec.packChars(errorPieceArr);

        this.state = state;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.remainNum = remainNum;
        this.errorNum = errorNum;
        this.charPos = charPos;
        this.protectes = StitchArrayCodec.packFlagRow(protectArr);

        // rows and columns come from pieceArr, so it needs at least one row or pieceArr[0] throws;
        // the length of row 0 stands for every row.
        rows = pieceArr.length;
        columns = pieceArr[0].length;
        // Each map key is used as an array index, so the keys must be exactly the chars 0 through
        // size - 1. Keys 0, 1 and 2 fill arrays of length 3, while a key such as 'a' would be out
        // of range.
        colorNum = map.size();
        // Reset to 0 here and again in updateProgress, so every board built or updated through
        // these paths stores 0.
        scaleCtrlpanel = 0;

        char cs[] = new char[colorNum];
        int cr[] = new int[colorNum];
        int cm[] = new int[colorNum];
        for (char ch : map.keySet()) {
            OnePiece piece = map.get(ch);
            cs[ch] = piece.getWord();
            cr[ch] = piece.getColor();
            cm[ch] = piece.getRemainNum();
        }

        chars = StitchArrayCodec.packWords(cs);
        colors = StitchArrayCodec.packInts(cr);
        colorRemains = StitchArrayCodec.packInts(cm);

        order = StitchArrayCodec.packList(orderList);
    }

    /**
     * Packs again the parts of the board that change during play. The piece grid, rows, columns,
     * colorNum, chars and colors keep their values, so the new grids must have the original shape.
     * Only the remaining counts are read from map, indexed by key, so keys must stay below
     * colorNum. A color missing from the map gets a remaining count of 0.
     */
    public void updateProgress(boolean fillArr[][], boolean errorArr[][],
                               char errorPieceArr[][], int state,
                               int offsetX, int offsetY, int remainNum, int errorNum, char charPos,
                               boolean protectArr[],
                               ArrayList<Integer> orderList,
                               Map<Character, OnePiece> map) {

        fills = StitchArrayCodec.packFlags(fillArr);
        errors = StitchArrayCodec.packFlags(errorArr);
        errorPieces = StitchArrayCodec.packChars(errorPieceArr);

        this.state = state;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.remainNum = remainNum;
        this.errorNum = errorNum;
        this.charPos = charPos;
        this.protectes = StitchArrayCodec.packFlagRow(protectArr);

        scaleCtrlpanel = 0;

        int cm[] = new int[colorNum];
        for (char ch : map.keySet()) {
            OnePiece piece = map.get(ch);
            cm[ch] = piece.getRemainNum();
        }
        colorRemains = StitchArrayCodec.packInts(cm);

        order = StitchArrayCodec.packList(orderList);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getColorNum() {
        return colorNum;
    }

    public void setColorNum(int colorNum) {
        this.colorNum = colorNum;
    }

    public byte[] getPieces() {
        return pieces;
    }

    public void setPieces(byte[] pieces) {
        this.pieces = pieces;
    }

    public byte[] getFills() {
        return fills;
    }

    public void setFills(byte[] fills) {
        this.fills = fills;
    }

    public byte[] getErrors() {
        return errors;
    }

    public void setErrors(byte[] errors) {
        this.errors = errors;
    }

    public byte[] getErrorPieces() {
        return errorPieces;
    }

    public void setErrorPieces(byte[] errorPieces) {
        this.errorPieces = errorPieces;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getCharPos() {
        return charPos;
    }

    public void setCharPos(int charPos) {
        this.charPos = charPos;
    }

    public int getScaleCtrlpanel() {
        return scaleCtrlpanel;
    }

    public void setScaleCtrlpanel(int scaleCtrlpanel) {
        this.scaleCtrlpanel = scaleCtrlpanel;
    }

    public byte[] getChars() {
        return chars;
    }

    public void setChars(byte[] chars) {
        this.chars = chars;
    }

    public byte[] getColors() {
        return colors;
    }

    public void setColors(byte[] colors) {
        this.colors = colors;
    }

    public byte[] getColorRemains() {
        return colorRemains;
    }

    public void setColorRemains(byte[] colorRemains) {
        this.colorRemains = colorRemains;
    }

    public byte[] getOrder() {
        return order;
    }

    public void setOrder(byte[] order) {
        this.order = order;
    }

    public byte[] getProtectes() {
        return protectes;
    }

    public void setProtectes(byte[] protectes) {
        this.protectes = protectes;
    }

    /**
     * Unpacks pieces with rows and columns as the shape, so those two must match the grid that was
     * packed.
     */
    public char[][] getPieceArr() {
        return StitchArrayCodec.unpackCharGrid(pieces, rows, columns);
    }

    public boolean[][] getFillArr() {
        return StitchArrayCodec.unpackFlags(fills, rows, columns);
    }

    public boolean[][] getErrorArr() {
        return StitchArrayCodec.unpackFlags(errors, rows, columns);
    }

    public char[][] getErrorPieceArr() {
        return StitchArrayCodec.unpackCharGrid(errorPieces, rows, columns);
    }

    public ArrayList<Integer> getOrderList() {
        return StitchArrayCodec.unpackList(order);
    }

    /**
     * The protect flags are unpacked with colorNum entries, one for each color index.
     */
    public boolean[] getProtectArr() {
        return StitchArrayCodec.unpackFlagRow(protectes, colorNum);
    }

    public Map<Character, OnePiece> getCharMapOnePiece(Bitmap rawBitmap) {
        // The keys are the chars 0 through colorNum - 1, the same indexes the packing constructor
        // read from its map.
        Map<Character, OnePiece> charMapOnePiece = new HashMap<>(colorNum);

        char cs[] = StitchArrayCodec.unpackChars(chars);
        int cr[] = StitchArrayCodec.unpackInts(colors);
        int cm[] = StitchArrayCodec.unpackInts(colorRemains);

        for (int i = 0; i < colorNum; i++) {
            // Each entry pairs the stored word, color and remaining count at index i with the
            // result of BitmapColorUtil.matchColor for that color on rawBitmap; the unpacked
            // arrays must hold at least colorNum values.
            charMapOnePiece.put((char) i, new OnePiece(cs[i], cr[i], BitmapColorUtil.matchColor(rawBitmap, cr[i]), cm[i]));
        }
        return charMapOnePiece;
    }

    public char getCharIdx() {
        // Narrows charPos back to a char, the type both constructors and updateProgress take it
        // as.
        return (char) charPos;
    }

}
