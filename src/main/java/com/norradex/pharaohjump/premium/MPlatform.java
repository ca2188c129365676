/*
 * Holds a platform's location, physics body and sprites, and gives subclasses their teardown
 * paths. destroy removes only the body from the shared physics world, while dealloc and release
 * also free the sprites.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class MPlatform {

	CGPoint loc;
	Body body;
	
	MSpriteAnimated platformAnim;
	MSpriteAnimated light;

	float width;
	float height;
	float vlevel;
	
	
	public MPlatform() {
		loc = new CGPoint();
	}
	
	public MPlatform(CGPoint _loc){
		
		// Keeps the caller's point object itself, so setLoc later writes through to it.
		loc = _loc;
		width = 0.6f;
	}
	
	public static MPlatform initWithPoint(CGPoint _loc){
		return new MPlatform(_loc);
	}
	
	/**
	 * Needs body to be set by a subclass constructor. The body is moved with zero rotation.
	 */
	public void setLoc(float x, float y){
		loc.x = x;
		loc.y = y;
		body.setTransform(new Vec2(loc.x, loc.y), 0.0f);

	}
	
	public void render(float deltaFrame){
		
	}
	
	public void contactWithHero(){
		
	}
	
	public void destroy(){
		
		if (body != null){
			PhysicsController pc = PhysicsController.shared();
			pc.world.destroyBody(body);
			// Clearing body makes repeated teardown calls skip the physics world.
			body = null;
		}
	}
	
	public void dealloc(){
		
		if (body != null){
			PhysicsController pc = PhysicsController.shared();
			pc.world.destroyBody(body);
			body = null;
		}
		
		if (platformAnim != null){
			platformAnim.release();
		}
		
		// light is not created with low graphics details
		if (light != null){
			light.release();
		}
	}

	public void release(){
		
		if (body != null){
			PhysicsController pc = PhysicsController.shared();
			pc.world.destroyBody(body);
			body = null;
		}

		if (platformAnim != null){
			platformAnim.release();
		}

		if (light != null){
			light.release();
		}
	}
	
	
}
