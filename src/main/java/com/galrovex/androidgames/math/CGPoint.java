/*
 * Mutable 2-D point with two public float coordinates; toString prints it as "(x,y)".
 */
package com.galrovex.androidgames.math;

public class CGPoint {
	public float x;
	public float y;

	public CGPoint() {
	}

	public CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
