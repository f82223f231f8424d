// Stand-in for GPUImage's GPUImageTwoInputFilter: blends a second picture, scaled to the first's size.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public abstract class GPUImageTwoInputFilter extends GPUImageFilter {

    private Bitmap bitmap;
    private int[] second;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    void filter(int[] p, int w, int h) {
        second = new int[w * h];
        Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(second, 0, w, 0, 0, w, h);
        super.filter(p, w, h);
        second = null;
    }

    // The second picture's channels are taken premultiplied by its alpha, as a texture holds them.
    @Override
    void pixel(float[] c, int i, int w, int h) {
        for (int k = 0; k < 3; k++) c[k] = blend(c[k], ch(second[i], k) * (second[i] >>> 24) / 255f);
    }

    abstract float blend(float a, float b);
}
