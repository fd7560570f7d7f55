/*
 * Mutable runtime record of one pattern: its character, its color, the bitmap to draw and how many
 * cells of it are still left to stitch.
 */
package com.dradenex.ixvetix.bean;

import android.graphics.Bitmap;

/**
 * 图案信息
 */
public class OnePiece {

    private char word = 0;

    private int color;

    private Bitmap bitmap = null;

    private int remainNum; // 剩余需绣数

    public OnePiece(char word, int color, Bitmap bitmap, int remainNum) {
        this.word = word;
        this.color = color;
        this.bitmap = bitmap;
        this.remainNum = remainNum;
    }

    /**
     * The counter has no bounds: addRemainNum and reduceRemainNum just step it by one, and
     * reduceRemainNum can take it below zero.
     */
    public void addRemainNum() {
        remainNum++;
    }

    public void clearRemainNum() {
        remainNum = 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getColor() {
        return color;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public char getWord() {
        return word;
    }

    public void reduceRemainNum() {
        remainNum--;
    }
}
