package com.android.dazhihui.view.barcode.encoding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws the barcode asked for by an intent (extras ENCODE_DATA and ENCODE_FORMAT, QR_CODE when
 * absent) as a square bitmap of the given size, optionally with a logo in its middle.
 */
public class QrCodeEncoder {
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    public QrCodeEncoder(Context context, Intent intent, int dimension) {
        this.contents = intent.getStringExtra("ENCODE_DATA");
        String name = intent.getStringExtra("ENCODE_FORMAT");
        this.format = name != null ? BarcodeFormat.valueOf(name) : BarcodeFormat.QR_CODE;
        this.dimension = dimension;
    }

    /**
     * The code with the logo scaled to a fifth of its width in the centre; high error correction
     * keeps it readable. Null when there is nothing to encode.
     */
    public Bitmap encodeWithLogo(Bitmap logo) throws WriterException {
        if (contents == null || contents.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int side = width / 5;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        }
        return bitmap;
    }
}
