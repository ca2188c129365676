package com.galrovex.androidgames.jumppack.eventhandler;

/**
 * type: 0 down, 1 up, 2 move, 3 cancel. Coordinates are surface pixels.
 */
public class TouchEvent extends Event {
	public int type;
	public int pointer;
	public float x, y;
	public float prevX, prevY;
}
