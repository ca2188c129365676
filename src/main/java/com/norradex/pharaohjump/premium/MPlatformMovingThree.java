/*
 * Gives the small map3 platform an oscillating drift. Each render moves a phase counter forward by
 * speed plus a fixed step, and adds a sine step to loc on a randomly chosen axis before the
 * superclass draws it. setPhase lets callers offset the cycle.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

public class MPlatformMovingThree extends MPlatformSmallThree implements MPlatformHasSpeedInterface {
	boolean isVertical = Perlin.rand.nextBoolean();
	float c_anim;
	private float phase;
	float speed;
	
	public static MPlatformSmallThree initWithPoint_2(CGPoint point){
		return initWithPoint_3(point);
	}
	public MPlatformMovingThree(CGPoint _loc){
		super(_loc);
	}
	public static MPlatformMovingThree initWithPoint_3(CGPoint _loc){
		return new MPlatformMovingThree(_loc);
	}
	public void setPhase(float _phase){
		phase = _phase;
		c_anim = phase;
	}
	
	@Override
	public void render(float deltaFrame){
		c_anim += speed*deltaFrame+0.1f;
		// 20π is a common zero point for both sine rates used below, so resetting c_anim to 0 here
		// keeps the motion continuous.
		if(c_anim>=62.831856f) c_anim = 0.0f;
		if(isVertical){
			float m = (float)Math.sin(c_anim*0.2f)*0.004f;
			setLoc(loc.x, loc.y + m);
		}
		else{
			float m = (float)Math.sin(c_anim*0.1f)*0.015f;
			// The step is added to the existing loc, so position accumulates. Horizontal steps
			// peak at 0.015 and complete one cycle per wrap.
			setLoc(loc.x + m, loc.y);
		}
		super.render(deltaFrame);
	}
	@Override
	public void setSpeed(float speed) {
		this.speed = speed;		
	}

}
