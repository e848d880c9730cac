/*
 * Decodes a barcode from a picture file in two BitmapFactory passes: the first reads only the
 * image size, the second decodes a shrunk bitmap, which goes through a HybridBinarizer into
 * zxing's MultiFormatReader, and the result or failure is reported to the AnalyzeCallback on the
 * calling thread.
 */
package com.zalterel.Pesticides.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/** Reads a QR code (or another barcode) from a picture file with zxing. */
public class CodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** Decodes the picture at path, scaled to at most about 800 pixels a side, and reports. */
    public static void analyzeBitmap(String path, AnalyzeCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The longer side over 800 gives the step, at least 1: a 4000x3000 photo gives 5, which
        // BitmapFactory rounds down to a power of two (4); an unreadable file leaves the size at
        // -1 and gives 1.
        int sample = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A missing or non-image file decodes to null.
        if (bitmap == null) {
            callback.onAnalyzeFailed();
            return;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            // zxing throws when it finds no code, so any exception counts as a failed read.
            result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource1(bitmap))), hints);
        } catch (Exception e) {
            callback.onAnalyzeFailed();
            return;
        }
        // The callback gets the shrunk bitmap, not the full-size picture.
        callback.onAnalyzeSuccess(bitmap, result.getText());
    }
}
