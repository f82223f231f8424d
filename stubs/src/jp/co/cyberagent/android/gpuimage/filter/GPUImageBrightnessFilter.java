// Stand-in for GPUImage's GPUImageBrightnessFilter: adds brightness (-1..1) to each channel.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    void pixel(float[] c, int i, int w, int h) {
        for (int k = 0; k < 3; k++) c[k] += brightness;
    }
}
