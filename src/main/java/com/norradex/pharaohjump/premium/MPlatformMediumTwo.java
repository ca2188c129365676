/*
 * Creates a medium static platform with one box fixture for collisions and map2 artwork. Each
 * frame, render draws the sprite and, when the light sprite exists, the same light at both ends,
 * tinted by vlevel. All Box2D and sprite setup happens once in the constructor.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformMediumTwo extends MPlatform {

	public static MPlatform initWithPoint(CGPoint point){
		return initWithPoint_2(point);
	}
	
	public MPlatformMediumTwo(CGPoint _loc){
		loc = _loc;
		width = 0.3f;
		PhysicsController pc = PhysicsController.shared();
	    BodyDef boxBodyDef = new BodyDef();
	    boxBodyDef.type = BodyType.STATIC;
	    boxBodyDef.position.set(loc.x,loc.y);
	    
	    body = pc.world.createBody(boxBodyDef);
	    PolygonShape shape = new PolygonShape();
	    
	    height = 0.1f;
	    // Half extents 0.3 and 0.1 give a 0.6 by 0.2 box centred on loc.
	    shape.setAsBox(width, height);
	    FixtureDef sd = new FixtureDef();
	    sd.density = 4.0f;
	    sd.friction = 1.8f;
	    sd.restitution = 0.0f;
	    sd.shape = shape;
	    // The user data lets a fixture found during contact resolve back to this platform.
	    sd.userData = this;
	    
        body.createFixture(sd);
	    
	    platformAnim = MSpriteAnimated.initWithName("map2/map2_platform1");
	    platformAnim.loop = false;
	    platformAnim.play = false;
	    platformAnim.setScl(.005f,.005f);
	    
	    SettingsController sc = SettingsController.shared();
	    // Low detail leaves light unset by this constructor, so render's null check skips both
	    // glow draws.
	    if(!sc.isLowGraphicsDetails){
	    	light = MSpriteAnimated.initWithName("shared/light");
	    	light.setScl(.006f, .006f);
	    }
	}

	public static MPlatformMediumTwo initWithPoint_2(CGPoint loc){
		return new MPlatformMediumTwo(loc);
	}

	@Override
	public void render(float deltaFrame) {
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		platformAnim.setLoc(loc.x-0.33f, loc.y+0.1f);
	    platformAnim.render(deltaFrame);
	    
	    if(light!=null){
		    // The tint is applied once and covers both light draws, then white is restored so
		    // later sprites draw untinted.
		    gl.glColor4f(vlevel, vlevel, vlevel, vlevel);
		    light.setScl(vlevel*.01f, vlevel*.01f);
			// The scale just set from vlevel moves the light left and up by 15 times its value.
			// The base offsets are 0.29 to each side and 0.04 up.
			light.setLoc(loc.x-0.29f-light.scl.width*15.0f, loc.y+0.04f+light.scl.height*15.0f);
			light.render(deltaFrame);
			light.setLoc(loc.x+0.29f-light.scl.width*15.0f, loc.y+0.04f+light.scl.height*15.0f);
			light.render(deltaFrame);
		
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	    }
	}
}
