// Stand-in for GPUImage's GPUImageVignetteFilter: fades towards a colour by distance from the centre.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {

    private final PointF center;
    private final float[] color;
    private final float end;
    private float start;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    public void setVignetteStart(float start) {
        this.start = start;
    }

    // Distance in coordinates 0..1 across each side; smoothstep(start, end, d) of the colour.
    @Override
    void pixel(float[] c, int i, int w, int h) {
        float d = (float) Math.hypot((i % w + 0.5f) / w - center.x, (i / w + 0.5f) / h - center.y);
        float t = Math.max(0f, Math.min(1f, (d - start) / (end - start)));
        t = t * t * (3 - 2 * t);
        for (int k = 0; k < 3; k++) c[k] += (color[k] - c[k]) * t;
    }
}
