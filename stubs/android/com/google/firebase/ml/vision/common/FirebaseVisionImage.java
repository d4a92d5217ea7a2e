// A stand-in for Firebase ML Vision (com.google.firebase.ml.vision), not the real library: an image
// kept as its luminance plane, ready for the ZXing decoder.
package com.google.firebase.ml.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    private final LuminanceSource source;

    private FirebaseVisionImage(LuminanceSource source) {
        this.source = source;
    }

    public LuminanceSource getLuminanceSource() {
        return source;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new FirebaseVisionImage(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * The rotation is ignored, unlike Firebase ML Vision, which takes it into account. Only the
     * first (luminance) plane is read.
     */
    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        int rowStride = plane.getRowStride();
        return new FirebaseVisionImage(new PlanarYUVLuminanceSource(data, rowStride, image.getHeight(),
                0, 0, image.getWidth(), image.getHeight(), false));
    }

    public static FirebaseVisionImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return fromBitmap(bitmap);
        }
    }
}
