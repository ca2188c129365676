package com.galrovex.androidgames.math;

/**
 * Origin plus size. A negative width or height makes the rectangle extend to the left or
 * downward from its origin.
 */
public class CGRect {
	public CGPoint origin;
	public float width;
	public float height;

	public CGRect(float x, float y, float width, float height) {
		origin = new CGPoint(x, y);
		this.width = width;
		this.height = height;
	}

	public boolean contains(float x, float y) {
		float x2 = origin.x + width;
		float y2 = origin.y + height;
		return x >= Math.min(origin.x, x2) && x <= Math.max(origin.x, x2)
				&& y >= Math.min(origin.y, y2) && y <= Math.max(origin.y, y2);
	}

	@Override
	public String toString() {
		return "[" + origin.x + "," + origin.y + " " + width + "x" + height + "]";
	}
}
