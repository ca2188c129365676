/*
 * Base collectible item: a position, an optional animated sprite, a picked-up flag and a Box2D
 * body that lives in the shared PhysicsController world. Subclasses assign sprite and body in
 * their constructors after this constructor sets loc. Each frame, render draws the item until it
 * is collected. magnetInPoint can drag it toward a point, and pickup flips the flag exactly once.
 * destroy, release and dealloc all remove the body from the world and null it, so calling more
 * than one of them is harmless. dealloc also releases the sprite.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class MItem {
	
	/**
	 * Pull radius for magnetInPoint, in world units. At exactly this distance the pull factor is
	 * zero, and beyond it the item does not move.
	 */
	public static final float K_MAX_MAGNET_DISTANCE = 3.0f;
	
	
	CGPoint loc = new CGPoint();
	MSpriteAnimated sprite = null;
	boolean pickedup;
	
	Body body = null;
	
	public static MItem initWithPoint(CGPoint _point) {
		return new MItem(_point);
	}
	
	public MItem (CGPoint _point) {
		
		
		
		// body is still null here, so only loc changes. Subclasses create the body later at this
		// loc.
		setLoc(_point.x, _point.y);
		
	}
	
	public void setLoc(float x, float y) {
		this.loc.x = x;
		this.loc.y = y;
		
		if (body != null) {
			body.setTransform(new Vec2(this.loc.x, this.loc.y), 0.0f);
		}
	}
	
	
	public void render(float deltaFrame) {
		
		if((pickedup==false)&&(sprite!=null)){
			sprite.render(deltaFrame);
		}
		
	}
	
	
	public void magnetInPoint(CGPoint _point) {
		if(pickedup==false){
			// Example: at distance 1.5 the factor is (1 - 1.5/3) * 0.05 = 0.025, so the item
			// covers 2.5% of the gap this call, and more as it gets closer.
			float l = (float) Math.sqrt((_point.x-loc.x)*(_point.x-loc.x) + (_point.y-loc.y)*(_point.y-loc.y));
			
			if(l > K_MAX_MAGNET_DISTANCE){
				
			} else {
				// pull towards the point, stronger the closer it is
				setLoc(loc.x + (_point.x-loc.x)*(1.0f-l/K_MAX_MAGNET_DISTANCE)*0.05f, 
				        loc.y + (_point.y-loc.y)*(1.0f-l/K_MAX_MAGNET_DISTANCE)*0.05f);	
			}
			
		}
	}
	
	/**
	 * Returns true only on the first call and marks the item collected. Every later call returns
	 * false and changes nothing.
	 */
	public boolean pickup() {
		boolean l = true;
		if (pickedup) {
			return false;
			
		} else {
			
			pickedup = true;
			
		}
		
		return l;
	}
	
	
	
	public void destroy() {
		if (body != null) {
			PhysicsController pc = PhysicsController.shared();
			
			
			pc.world.destroyBody(body);
			body = null;
			
		}
		
	}
	
	
	
	public void release() {
		if (body != null) {
			PhysicsController pc = PhysicsController.shared();
			
			
			pc.world.destroyBody(body);
			body = null;
			
		}
		
	}
	
	
	
	/**
	 * Same body teardown as destroy, plus releasing the sprite when there is one.
	 */
	public void dealloc() {
		if (body != null) {
			PhysicsController pc = PhysicsController.shared();
			
			pc.world.destroyBody(body);
			body = null;
			
		}
		
		if(sprite != null){ 
			sprite.release();
			
		}
		
		
	}
	
	
}
