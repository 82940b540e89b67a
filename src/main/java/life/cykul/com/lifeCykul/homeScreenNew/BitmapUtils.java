/*
 * Static helpers that measure bitmaps through their raw pixel bytes. One returns the share of byte
 * positions at which two equal-sized bitmaps match; the other returns the share of bytes that are
 * zero. Both copy the pixels into a heap buffer of height × rowBytes and return 0 for null input.
 */
package life.cykul.com.lifeCykul.homeScreenNew;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapUtils {

    /**
     * Compares the pixel bytes of two bitmaps and returns similarity on a scale of 0~1
     */
    public static float compareEquivalance(final Bitmap a, final Bitmap b)
    {
        // Null or differently sized bitmaps return 0 instead of throwing. The comparison is by
        // byte, not by pixel: an ARGB_8888 pixel that differs in one channel still counts 3 of its
        // 4 bytes as the same.
        if(a != null && b != null && a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight())
        {
            ByteBuffer bufferA = ByteBuffer.allocate(a.getHeight() * a.getRowBytes());
            a.copyPixelsToBuffer(bufferA);
            ByteBuffer bufferB = ByteBuffer.allocate(b.getHeight() * b.getRowBytes());
            b.copyPixelsToBuffer(bufferB);
            byte[] byteArrayA = bufferA.array();
            byte[] byteArrayB = bufferB.array();

            int same = 0;

            int len = Math.min(byteArrayA.length, byteArrayB.length);

            for(int i=0; i<len; i++)
            {
                if(byteArrayA[i] == byteArrayB[i])
                {
                    ++same;
                }
            }
            return (float)same / (float)len;
        }

        return 0.0f;
    }

    /**
     * Returns the share of zero bytes in the pixel data on a scale of 0~1
     */
    public static float getTransparentPixelPercent(final Bitmap a)
    {
        if(a != null)
        {
            ByteBuffer bufferA = ByteBuffer.allocate(a.getHeight() * a.getRowBytes());
            a.copyPixelsToBuffer(bufferA);
            byte[] byteArrayA = bufferA.array();

            int same = 0;

            int len = byteArrayA.length;

            for(int i=0; i<len; i++)
            {
                // Counts zero bytes in any channel, not just alpha: an opaque black ARGB_8888
                // pixel has three zero bytes and so raises the result. Row padding bytes are
                // counted as well.
                if(byteArrayA[i] == (byte)0)
                {
                    ++same;
                }
            }
            return (float)same / (float)len;
        }

        return 0.0f;
    }
}
