/*
 * Checks that EventHandler hands events out first in, first out, across mixed event kinds and
 * after partial draining.
 */
package com.galrovex.androidgames.jumppack.eventhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EventHandlerTest {
	@Test
	public void eventsComeOutInArrivalOrder() {
		EventHandler h = new EventHandler();
		TouchEvent down = new TouchEvent();
		AccelerometerEvent tilt = new AccelerometerEvent();
		KeyEvent back = new KeyEvent();
		h.addEvent(down);
		h.addEvent(tilt);
		h.addEvent(back);
		assertEquals(3, h.getEventCount());
		assertSame(down, h.popEvent());
		assertSame(tilt, h.popEvent());
		// Adding down again after two pops puts it behind back, which is still queued.
		h.addEvent(down);
		assertSame(back, h.popEvent());
		assertSame(down, h.popEvent());
		assertEquals(0, h.getEventCount());
	}
}
