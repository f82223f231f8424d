/*
 * Converts slider positions into parameter values for GPUImage filters. FilterAdjuster wraps one
 * filter and chooses the parameter to set by the filter's type. A filter type not in the list is
 * left unchanged.
 */
package com.solmetia.photogallery;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class ImageFilter {

    /**
     * Maps a slider's 0 to 100 onto the filter's own value. The editors' neutral positions (50,
     * and 75 for the vignette) give the filter's neutral value.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Only the first matching type is adjusted. Brightness at 0 becomes -0.5, at 100 becomes
         * 0.5; contrast runs from 0.5 to 1.5, and saturation from 0 to 2.
         */
        public void adjust(int percent) {
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -0.5f, 0.5f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.5f, 1.5f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -0.25f, 0.25f));
            }
        }

        /**
         * Linear interpolation: percent 75 with start 0 and end 1 gives 1.0 * 75 / 100 + 0 = 0.75.
         * Values outside 0 to 100 are not clamped and go past the ends.
         */
        private static float range(int percent, float start, float end) {
            return (end - start) * percent / 100.0f + start;
        }
    }
}
