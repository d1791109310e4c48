package com.solnebex.kapchatsdk.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class KapchatImageUtils {

    /**
     * Writes a copy of the image at path into sourceFile as JPEG at quality 80, scaled to fit 1280
     * pixels on its longer side and turned by its EXIF orientation. Returns false if the image
     * can't be decoded, a size is negative, the output bitmap can't be made or the write fails.
     */
    public static Boolean resizeImageToFile(File sourceFile, String path) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; no pixels are decoded.
        opts.inJustDecodeBounds = true;

        Bitmap srcBitmap = BitmapFactory.decodeFile(path, opts);

        int actualHeight = opts.outHeight;
        int actualWidth = opts.outWidth;

        int DEFAULT_PIXEL_LIMIT = 1280;
        float maxHeight = DEFAULT_PIXEL_LIMIT;
        float maxWidth = DEFAULT_PIXEL_LIMIT;

        //width and height values are set maintaining the aspect ratio of the image

        float imgRatio = (float) actualWidth / (float) actualHeight;

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            maxHeight = DEFAULT_PIXEL_LIMIT;
            maxWidth = DEFAULT_PIXEL_LIMIT;

            // A portrait 3000x4000 is scaled by its height to 960x1280, and a landscape 4000x3000
            // by its width to 1280x960. A square image becomes 1280x1280.
            if (imgRatio < 1) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > 1) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // setting inSampleSize value allows to load a scaled down version of the original image

        int inSampleSize = 1;

        // The smaller rounded ratio is used, so the decoded image stays near the target on both
        // sides. For 4000x3000 to 1280x960 both ratios round to 3.
        if (opts.outHeight > actualHeight || opts.outWidth > actualWidth) {
            final int heightRatio = Math.round((float) opts.outHeight / (float) actualHeight);
            final int widthRatio = Math.round((float) opts.outWidth / (float) actualWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        float totalPixels = opts.outWidth * opts.outHeight;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = actualWidth * actualHeight * 2;

        // The sample size then grows until the decoded pixels are at most twice the target. For
        // example 12,000,000 / 9 is about 1.33M, which is under 2,457,600, so 3 stays.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[100];

        try {
            srcBitmap = BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (srcBitmap == null) {
            return Boolean.FALSE;
        }

        // Check dimensions.
        if ((actualWidth < 0) || (actualHeight < 0)) {
            return Boolean.FALSE;
        }

        //this bitmap will be the final output image with new specified height and width
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch(Exception e){
            e.printStackTrace();
            return Boolean.FALSE;
        }

        // After the second decode, outWidth and outHeight hold the sampled size, so these ratios
        // map the decoded bitmap exactly onto the target size.
        final float ratioX = actualWidth / (float) opts.outWidth;
        final float ratioY = actualHeight / (float) opts.outHeight;
        final float middleX = actualWidth / 2f;
        final float middleY = actualHeight / 2f;

        final Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        final Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(srcBitmap, middleX - srcBitmap.getWidth() / 2, middleY - srcBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // rotate the image according to its EXIF orientation

        ExifInterface exif;
        try {
            exif = new ExifInterface(path);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            // EXIF orientation 6, 3 and 8 mean turn by 90, 180 and 270 degrees. Any other value
            // leaves the matrix as identity.
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            // If reading EXIF throws IOException, the scaled but unturned bitmap is written.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(sourceFile);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }

    }
    
}
