/*
 * Plain mutable holder of three float components, zero by default.
 */
package com.galrovex.androidgames.math;

public class Vector3 {
	public float x, y, z;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
