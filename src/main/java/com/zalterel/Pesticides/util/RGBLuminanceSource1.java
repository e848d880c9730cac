/*
 * Feeds an Android Bitmap to ZXing by turning its pixels into a one-byte-per-pixel array in
 * row-major order; getMatrix hands out that array and getRow copies one width-long slice of it.
 */
package com.zalterel.Pesticides.util;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class RGBLuminanceSource1 extends LuminanceSource {
    private byte[] bitmapPixels;

    /**
     * The constructor is protected, so only this package or a subclass can create instances.
     */
    protected RGBLuminanceSource1(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        // 首先，要取得该图片的像素数组内容
        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
        // 将int数组转换为byte数组，也就是取像素值中蓝色值部分作为辨析内容
        for (int i = 0; i < data.length; i++) {
            this.bitmapPixels[i] = (byte) data[i];
        }

    }

    @Override
    public byte[] getMatrix() {
        return bitmapPixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Row y starts at offset y * width, and the caller's row array must be at least width
        // bytes long.
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
