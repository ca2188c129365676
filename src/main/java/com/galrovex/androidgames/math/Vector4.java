/*
 * Plain mutable holder of four float components, zero by default.
 */
package com.galrovex.androidgames.math;

public class Vector4 {
	public float x, y, z, w;

	public Vector4() {
	}

	public Vector4(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
}
