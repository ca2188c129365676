/*
 * Base background piece holding a position, phase, speed and height, with an empty render.
 */
package com.norradex.pharaohjump.premium;

public class MAsset {
	float x, y;
	float phase;
	
	float speed;
	
	float height;
	
	public void render(float deltaframe) {
		
	}
}
