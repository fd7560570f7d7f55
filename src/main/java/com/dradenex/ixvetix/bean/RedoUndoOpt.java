/*
 * Immutable record of one board operation for undo and redo: the cell at row and column, whether
 * it was a cut, and the character position.
 */
package com.dradenex.ixvetix.bean;

/**
 * 重做和撤销的信息。
 */
public class RedoUndoOpt {

    private int row, column;

    private boolean cut;

    private char charPos;

    public RedoUndoOpt(int row, int column, boolean cut, char charPos) {
        this.row = row;
        this.column = column;
        this.cut = cut;
        this.charPos = charPos;
    }

    public char getCharPos() {
        return charPos;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public boolean isCut() {
        return cut;
    }

}
