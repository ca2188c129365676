/*
 * Mutable width and height pair; the two-float constructor stores both through set, and the empty
 * one leaves both 0.
 */
package com.galrovex.androidgames.math;

public class CGSize {
	public float width;
	public float height;

	public CGSize() {
	}

	public CGSize(float width, float height) {
		set(width, height);
	}

	public void set(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
