// Stand-in for GPUImage's GPUImageContrastFilter: scales each channel about 0.5 (0..4, 1 = none).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void pixel(float[] c, int i, int w, int h) {
        for (int k = 0; k < 3; k++) c[k] = (c[k] - 0.5f) * contrast + 0.5f;
    }
}
