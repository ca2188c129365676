/*
 * Makes a small platform drift back and forth: each render advances a phase counter by the speed
 * and a fixed step, adds a sine-shaped step to loc on one axis, then draws through the superclass.
 * The axis is picked at random per instance.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

public class MPlatformMoving extends MPlatformSmall implements MPlatformHasSpeedInterface {
	boolean isVertical = Perlin.rand.nextBoolean();
	float c_anim;
	private float phase;
	float speed;
	
	public static MPlatformSmall initWithPoint_2(CGPoint point){
		return initWithPoint_3(point);
	}
	public MPlatformMoving(CGPoint _loc){
		super(_loc);
	}
	public static MPlatformMoving initWithPoint_3(CGPoint _loc){
		return new MPlatformMoving(_loc);
	}
	public void setPhase(float _phase){
		phase = _phase;
		c_anim = phase;
	}
	
	@Override
	public void render(float deltaFrame){
		c_anim += speed*deltaFrame+0.1f;
		// 62.831856 is 20π, where sin(c*0.2) and sin(c*0.1) are both back at zero, so the wrap
		// causes no jump. At speed 0 and deltaFrame 1, that takes about 628 frames.
		if(c_anim>=62.831856f) c_anim = 0.0f;
		if(isVertical){
			float m = (float)Math.sin(c_anim*0.2f)*0.004f;
			// m is added to the current loc every frame, so it acts as a per-frame step of at most
			// 0.004, not an absolute offset.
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
