// Stand-in for libGDX's com.badlogic.gdx.math.Matrix4 (members obfuscated), in plain Java: a column-major 4x4 matrix.
package com.badlogic.gdx.math;

public class Matrix4 {
    /** val, column-major */
    public final float[] a = new float[16];

    public Matrix4() {
        a[0] = a[5] = a[10] = a[15] = 1;
    }

    /** set */
    public Matrix4 b(Matrix4 matrix) {
        System.arraycopy(matrix.a, 0, a, 0, 16);
        return this;
    }

    /** An orthographic projection of the rectangle x..x+width, y..y+height (near 0, far 1). */
    public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
        float right = x + width, top = y + height, near = 0, far = 1;
        java.util.Arrays.fill(a, 0);
        a[0] = 2 / (right - x);
        a[5] = 2 / (top - y);
        a[10] = -2 / (far - near);
        a[12] = -(right + x) / (right - x);
        a[13] = -(top + y) / (top - y);
        a[14] = -(far + near) / (far - near);
        a[15] = 1;
        return this;
    }

    /** mata = mata * matb */
    public static void mul(float[] mata, float[] matb) {
        float[] result = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += mata[k * 4 + row] * matb[col * 4 + k];
                }
                result[col * 4 + row] = sum;
            }
        }
        System.arraycopy(result, 0, mata, 0, 16);
    }
}
