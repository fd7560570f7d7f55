/*
 * Saves an interrupted embroidery board as a serializable snapshot: per-cell characters, fill and
 * error flags, offsets, counters and per-pattern data. Bitmaps are not saved, so each OnePiece is
 * reduced to an OnePieceForSave when the snapshot is built. getMap later rebuilds the pieces by
 * tinting a supplied bitmap. The arrays are stored as given, not copied.
 */
package com.dradenex.ixvetix.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 暂存中断的序列化对象
 */
public class IxveTix implements Serializable {

    /**
     * A fixed id, so saved snapshots still deserialize after recompiling, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 8248106940941917082L;

    private char[][] pieces; // 荧光板上每格的信息

    private boolean[][] fills; // 荧光板上每格的填充状态

    private boolean[][] errors; // 每格是否戳错

    private char[][] errorPieces; // 戳错格子上的字符

    private int state; // 状态

    private int offsetX, offsetY; // 字符板分割时的偏移位置

    private char charPos;// 当前字符在点阵队列中的位置。

    private boolean[] protectes;

    private int remainNum; // 剩余格子的个数

    private int errorNum; // 错误的格子个数

    private Map<Character, OnePieceForSave> map; // 该地图的每个图案的信息队列

    public IxveTix(char[][] pieces, boolean[][] fills, boolean[][] errors, char[][] errorPieces,
            int state,
            int offsetX, int offsetY, int remainNum, int errorNum, char charPos,
            boolean[] protectes, Map<Character, OnePiece> map) {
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
        // The map must be non-null. Each entry is converted one to one, keyed by the same
        // character.
        this.map = new HashMap<Character, OnePieceForSave>(map.size());
        for (char c : map.keySet()) {
            this.map.put(c, new OnePieceForSave(map.get(c)));
        }
    }

    public char getCharPos() {
        return charPos;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public char[][] getErrorPieces() {
        return errorPieces;
    }

    public boolean[][] getErrors() {
        return errors;
    }

    public boolean[][] getFills() {
        return fills;
    }

    public Map<Character, OnePiece> getMap(Bitmap bitmap) { // 图案的Bitmap不序列化，由传入的Bitmap生成。
        // Builds a new map and new OnePiece objects on every call. Each piece gets its own tinted
        // copy of the bitmap, in its saved color.
        Map<Character, OnePiece> map = new HashMap<Character, OnePiece>(this.map.size());
        for (char c : this.map.keySet()) {
            map.put(c, this.map.get(c).getOnePiece(bitmap));
        }
        return map;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public char[][] getPieces() {
        return pieces;
    }

    public boolean[] getProtectes() {
        return protectes;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public int getState() {
        return state;
    }
}
