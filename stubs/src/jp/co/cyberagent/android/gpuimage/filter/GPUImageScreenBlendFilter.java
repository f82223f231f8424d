// Stand-in for GPUImage's GPUImageScreenBlendFilter: 1 - (1 - a)(1 - b) per channel.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {

    @Override
    float blend(float a, float b) {
        return 1 - (1 - a) * (1 - b);
    }
}
