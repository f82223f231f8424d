// Stand-in for GPUImage's GPUImageSaturationFilter: mixes with luminance (0..2, 1 = none).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    void pixel(float[] c, int i, int w, int h) {
        float lum = 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2];
        for (int k = 0; k < 3; k++) c[k] = lum + (c[k] - lum) * saturation;
    }
}
