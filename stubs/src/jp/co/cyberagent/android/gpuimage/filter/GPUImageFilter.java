// Stand-in for GPUImage's GPUImageFilter: filters run on the CPU, pixel by pixel.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    // Shaders are not run: this filter passes the picture through, as the app's pair does.
    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }

    // Returns a new bitmap with this filter applied to in.
    public Bitmap apply(Bitmap in) {
        int w = in.getWidth(), h = in.getHeight();
        int[] p = new int[w * h];
        in.getPixels(p, 0, w, 0, 0, w, h);
        filter(p, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    // Filters ARGB pixels in place: pixel() gets each one's r, g, b as 0..1; alpha is kept.
    void filter(int[] p, int w, int h) {
        float[] c = new float[3];
        for (int i = 0; i < p.length; i++) {
            for (int k = 0; k < 3; k++) c[k] = ch(p[i], k);
            pixel(c, i, w, h);
            int q = p[i] & 0xff000000;
            for (int k = 0; k < 3; k++) q |= Math.round(Math.max(0f, Math.min(1f, c[k])) * 255) << (16 - 8 * k);
            p[i] = q;
        }
    }

    void pixel(float[] c, int i, int w, int h) {
    }

    // Channel k (0 red, 1 green, 2 blue) of an ARGB pixel as 0..1.
    static float ch(int px, int k) {
        return (px >> (16 - 8 * k) & 255) / 255f;
    }
}
