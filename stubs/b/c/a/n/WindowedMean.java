// Stand-in for libGDX's math.WindowedMean (unnamed in the obfuscated build): the mean of the last values.
package b.c.a.n;

public class WindowedMean {
    private final float[] values;
    private int added;
    private int last;

    public WindowedMean(int windowSize) {
        values = new float[windowSize];
    }

    /** addValue */
    public void a(float value) {
        if (added < values.length) {
            added++;
        }
        values[last++] = value;
        if (last == values.length) {
            last = 0;
        }
    }

    /** getMean: 0 until the window is full. */
    public float b() {
        if (added < values.length) {
            return 0;
        }
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        return sum / values.length;
    }
}
