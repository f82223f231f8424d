/*
 * Loads an image file into a bitmap no larger than about 1080×1920 while keeping its aspect ratio.
 * The steps run in a fixed order: read the bounds only, pick a target size and sample size,
 * decode, draw the result scaled onto a canvas of the target size, then rotate by the EXIF
 * orientation. The result is then re-encoded as JPEG at quality 85, decoded again and trimmed to
 * even dimensions. One shared instance, created lazily, is reached through getInstant.
 */
package com.solmetia.photogallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtils {
    private static ImageUtils mInstant;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static ImageUtils getInstant() {
        if (mInstant == null)
            mInstant = new ImageUtils();
        return mInstant;
    }


    public Bitmap getCompressedBitmap(String imagePath) {
        float maxHeight = 1920.0f;
        float maxWidth = 1080.0f;

        Bitmap scaledBitmap = null;
        Bitmap bmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the decode fills outWidth and outHeight without allocating
        // pixels, so bmp here carries no image.
        options.inJustDecodeBounds = true;
        bmp = BitmapFactory.decodeFile(imagePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxRatio = maxWidth / maxHeight;
        // Fits the larger overflow: a 4000×3000 image has a ratio of 1.33, above 1080/1920 =
        // 0.5625, so the scale is 1080/4000 = 0.27 and the target becomes 1080×810. Images already
        // within both limits keep their size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        // For the 4000×3000 example this yields 4, so the decode produces about 1000×750 pixels.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[16 * 1024];
        try {
            bmp = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the real decode, outWidth and outHeight hold the sampled size, so 1080/1000 = 1.08
        // stretches the decoded bitmap to fill the target exactly.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is drawn centred on the canvas, and the matrix scales it around that same
        // centre.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2.0f, middleY - bmp.getHeight() / 2.0f, new Paint(Paint.FILTER_BITMAP_FLAG));

        ExifInterface exif;
        try {

            exif = new ExifInterface(imagePath);
            // Standard EXIF orientation codes 6, 3 and 8 mean rotations of 90, 180 and 270
            // degrees. Any other value, including the default 0, leaves an identity matrix.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Compressing to JPEG and decoding back yields a new bitmap that carries the quality-85
        // compression loss.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        Bitmap bmp1;
        byte[] byteArray = out.toByteArray();


        bmp1 = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        bmp1 = scalingBitmap(bmp1);
        return bmp1;
    }

    /**
     * Drops one pixel from each odd dimension, so 1080×811 becomes 1080×810. Even sizes pass
     * through at the same size, though createScaledBitmap is still called.
     */
    public Bitmap scalingBitmap(Bitmap bitmap) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        if (width % 2 != 0) {
            width = width - 1;
        }

        if (height % 2 != 0) {
            height = height - 1;
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), false);
        return bitmap;
    }

    /**
     * Starts from the smaller of the two rounded ratios, so the image is sampled down without
     * going below the requested size on its tighter side.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
            int inSampleSize2 = Math.round((float) width / (float) reqWidth);
            if (inSampleSize > inSampleSize2) {
                inSampleSize = inSampleSize2;
            }
        }

        // Then raises the factor until the sampled pixel count is at most twice the requested
        // area. For 4000×3000 against 1080×810, 12,000,000/16 = 750,000 is already below
        // 1,749,600, so 4 stands.
        while ((float) (width * height) / (inSampleSize * inSampleSize) > (reqHeight * reqWidth * 2)) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}
