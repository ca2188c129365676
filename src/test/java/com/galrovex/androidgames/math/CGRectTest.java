/*
 * Checks CGRect.contains for a negative height, which spans downward from the origin, and for a
 * positive size, which spans up and right.
 */
package com.galrovex.androidgames.math;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CGRectTest {
	@Test
	public void negativeHeightHangsDownFromTheOrigin() {
		// as MButton.inrect builds it: origin at the top left, height negative
		CGRect r = new CGRect(1.0f, 2.0f, 0.5f, -0.4f);
		// With origin (1,2), width 0.5 and height -0.4, the box covers x 1.0 to 1.5 and y 1.6 to
		// 2.0, edges included.
		assertTrue(r.contains(1.2f, 1.7f));
		assertTrue(r.contains(1.0f, 2.0f));
		assertFalse(r.contains(1.2f, 2.1f));
		assertFalse(r.contains(1.2f, 1.5f));
		assertFalse(r.contains(0.9f, 1.8f));
		assertFalse(r.contains(1.6f, 1.8f));
	}

	@Test
	public void positiveSizeSpansUpAndRight() {
		CGRect r = new CGRect(0.76f, 1.49f, 1.78f, 2.29f);
		assertTrue(r.contains(1.6f, 2.5f));
		assertFalse(r.contains(1.6f, 1.0f));
	}
}
