// Stand-in for GPUImage's GPUImageSharpenFilter: 3x3 unsharp with sharpness -4..4 (0 = none).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness;
    private int[] src;

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    void filter(int[] p, int w, int h) {
        src = p.clone();
        super.filter(p, w, h);
        src = null;
    }

    // centre * (1 + 4s) - s * (left + right + up + down), edges repeated.
    @Override
    void pixel(float[] c, int i, int w, int h) {
        int x = i % w, y = i / w, l = i - x + Math.max(x - 1, 0), r = i - x + Math.min(x + 1, w - 1);
        int u = Math.max(y - 1, 0) * w + x, d = Math.min(y + 1, h - 1) * w + x;
        for (int k = 0; k < 3; k++)
            c[k] = c[k] * (1 + 4 * sharpness) - sharpness * (ch(src[l], k) + ch(src[r], k) + ch(src[u], k) + ch(src[d], k));
    }
}
