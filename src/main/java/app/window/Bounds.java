/*
 * Holds an int array together with a separate int count.
 */
package app.window;

public class Bounds {
    public int[] values;
    public int count;
}
