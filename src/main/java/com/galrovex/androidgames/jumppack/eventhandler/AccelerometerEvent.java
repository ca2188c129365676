/*
 * Queued input event holding the accelerometer's x, y and z readings.
 */
package com.galrovex.androidgames.jumppack.eventhandler;

public class AccelerometerEvent extends Event {
	public float x, y, z;
}
