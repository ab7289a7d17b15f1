// Replaces com.xinlan.imageeditlibrary.editimage.utils.Matrix3: a 3x3 matrix (row-major) with its inverse.
package com.xinlan.imageeditlibrary.editimage.utils;

public class Matrix3 {
    private final float[] data = new float[9];

    public Matrix3(float[] values) {
        System.arraycopy(values, 0, data, 0, 9);
    }

    public float[] getValues() {
        return data.clone();
    }

    public Matrix3 inverseMatrix() {
        float[] m = data;
        float[] r = {
                m[4] * m[8] - m[5] * m[7], m[2] * m[7] - m[1] * m[8], m[1] * m[5] - m[2] * m[4],
                m[5] * m[6] - m[3] * m[8], m[0] * m[8] - m[2] * m[6], m[2] * m[3] - m[0] * m[5],
                m[3] * m[7] - m[4] * m[6], m[1] * m[6] - m[0] * m[7], m[0] * m[4] - m[1] * m[3]};
        float det = m[0] * r[0] + m[1] * r[3] + m[2] * r[6];
        for (int i = 0; i < 9; i++) {
            r[i] /= det;
        }
        return new Matrix3(r);
    }
}
