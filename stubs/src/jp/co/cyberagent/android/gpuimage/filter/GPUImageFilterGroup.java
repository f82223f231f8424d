// Stand-in for GPUImage's GPUImageFilterGroup: applies its filters in the order added.
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<>();

    // A null filter is skipped.
    public void addFilter(GPUImageFilter filter) {
        if (filter != null) filters.add(filter);
    }

    @Override
    void filter(int[] p, int w, int h) {
        for (GPUImageFilter f : filters) f.filter(p, w, h);
    }
}
