/*
 * Saves a OnePiece without its bitmap, keeping only its character, color and remaining count.
 */
package com.dradenex.ixvetix.bean;

import android.graphics.Bitmap;

import com.dradenex.ixvetix.util.BitmapColorUtil;

import java.io.Serializable;

/**
 * 序列化保存的图案信息
 */
public class OnePieceForSave implements Serializable {

    private static final long serialVersionUID = 7058715867571659566L;

    private char mChar; // 标示

    private int color; // 颜色

    private int remainNum; // 剩余需绣数

    public OnePieceForSave(OnePiece onePiece) {
        mChar = onePiece.getWord();
        color = onePiece.getColor();
        remainNum = onePiece.getRemainNum();
    }

    /**
     * @param bitmap 不序列化OnePiece的bitmap属性，而是传入bitmap来生成该属性。
     */
    public OnePiece getOnePiece(Bitmap bitmap) {
        // The bitmap is rebuilt by tinting the passed bitmap with the saved color. The count is
        // restored as it was when saved.
        return new OnePiece(mChar, color, BitmapColorUtil.tintBitmap(bitmap, color), remainNum);
    }
}
