/*
 * Wraps the small map2 platform in per-frame oscillation. render advances c_anim by speed and a
 * fixed step, turns it into a sine step along x or along y (chosen randomly at construction),
 * applies it via setLoc and then lets the superclass draw.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

public class MPlatformMovingTwo extends MPlatformSmallTwo implements MPlatformHasSpeedInterface {
	boolean isVertical = Perlin.rand.nextBoolean();
	float c_anim;
	private float phase;
	float speed;
	
	public static MPlatformSmallTwo initWithPoint_2(CGPoint point){
		return initWithPoint_3(point);
	}
	public MPlatformMovingTwo(CGPoint _loc){
		super(_loc);
	}
	public static MPlatformMovingTwo initWithPoint_3(CGPoint _loc){
		return new MPlatformMovingTwo(_loc);
	}
	public void setPhase(float _phase){
		phase = _phase;
		c_anim = phase;
	}
	
	@Override
	public void render(float deltaFrame){
		c_anim += speed*deltaFrame+0.1f;
		// The wrap point 20π makes both sin(c*0.2) and sin(c*0.1) restart from zero, so no visible
		// jump occurs.
		if(c_anim>=62.831856f) c_anim = 0.0f;
		if(isVertical){
			float m = (float)Math.sin(c_anim*0.2f)*0.004f;
			// Vertical steps peak at 0.004 per frame. Because each is added to loc, the platform
			// moves by their running sum.
			setLoc(loc.x, loc.y + m);
		}
		else{
			float m = (float)Math.sin(c_anim*0.1f)*0.015f;
			setLoc(loc.x + m, loc.y);
		}
		super.render(deltaFrame);
	}
	@Override
	public void setSpeed(float speed) {
		this.speed = speed;		
	}

}
