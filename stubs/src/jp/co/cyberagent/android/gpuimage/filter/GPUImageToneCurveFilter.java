// Stand-in for GPUImage's GPUImageToneCurveFilter: Photoshop .acv curves applied by lookup tables.
package jp.co.cyberagent.android.gpuimage.filter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    // Tables for composite, red, green, blue; identity until a file is read.
    private final int[][] curves = new int[4][];

    {
        Arrays.fill(curves, curve(new int[]{0, 255}, new int[]{0, 255}));
    }

    // .acv: big-endian u16 version, u16 curve count, then per curve a u16 point count and
    // (output, input) u16 pairs.
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            in.readUnsignedShort();
            int n = Math.min(in.readUnsignedShort(), 4);
            for (int j = 0; j < n; j++) {
                int m = in.readUnsignedShort();
                int[] x = new int[m], y = new int[m];
                for (int i = 0; i < m; i++) {
                    y[i] = in.readUnsignedShort();
                    x[i] = in.readUnsignedShort();
                }
                curves[j] = curve(x, y);
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Natural cubic spline through the points (by rising input), sampled at 0..255.
    private static int[] curve(int[] x, int[] y) {
        int n = x.length;
        double[] d2 = new double[n], u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double sig = (double) (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]), p = sig * d2[i - 1] + 2;
            d2[i] = (sig - 1) / p;
            u[i] = (6 * ((double) (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (double) (y[i] - y[i - 1]) / (x[i] - x[i - 1]))
                    / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
        }
        for (int i = n - 2; i >= 0; i--) d2[i] = d2[i] * d2[i + 1] + u[i];
        int[] t = new int[256];
        for (int v = 0, k = 0; v < 256; v++) {
            double r;
            if (v <= x[0]) r = y[0];
            else if (v >= x[n - 1]) r = y[n - 1];
            else {
                while (v > x[k + 1]) k++;
                double h = x[k + 1] - x[k], a = (x[k + 1] - v) / h, b = 1 - a;
                r = a * y[k] + b * y[k + 1] + ((a * a * a - a) * d2[k] + (b * b * b - b) * d2[k + 1]) * h * h / 6;
            }
            t[v] = (int) Math.max(0, Math.min(255, Math.round(r)));
        }
        return t;
    }

    // The channel's curve, then the composite one.
    @Override
    void pixel(float[] c, int i, int w, int h) {
        for (int k = 0; k < 3; k++) c[k] = curves[0][curves[k + 1][Math.round(c[k] * 255)]] / 255f;
    }
}
