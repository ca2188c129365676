/*
 * A contract for platforms that accept a speed value through setSpeed.
 */
package com.norradex.pharaohjump.premium;

public interface MPlatformHasSpeedInterface {

	public void setSpeed(float speed);
	
}
