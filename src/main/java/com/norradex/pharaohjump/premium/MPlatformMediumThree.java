/*
 * Builds a medium static platform body with a single box fixture and draws it with map3 artwork.
 * Unless low graphics detail is set, it also draws a pair of lights. The constructor does all the
 * physics and sprite setup, and render draws the sprite and lights each frame at positions derived
 * from loc.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformMediumThree extends MPlatform {

	public static MPlatform initWithPoint(CGPoint point){
		return initWithPoint_2(point);
	}
	
	public MPlatformMediumThree(CGPoint _loc){
		loc = _loc;
		width = 0.3f;
		PhysicsController pc = PhysicsController.shared();
	    BodyDef boxBodyDef = new BodyDef();
	    boxBodyDef.type = BodyType.STATIC;
	    boxBodyDef.position.set(loc.x,loc.y);
	    
	    body = pc.world.createBody(boxBodyDef);
	    PolygonShape shape = new PolygonShape();
	    
	    height = 0.1f;
	    // The arguments are half extents, so the box is 0.6 wide and 0.2 tall around loc.
	    shape.setAsBox(width, height);
	    FixtureDef sd = new FixtureDef();
	    sd.density = 4.0f;
	    sd.friction = 1.8f;
	    sd.restitution = 0.0f;
	    sd.shape = shape;
	    // This fixture's user data refers back to this platform object for code that inspects
	    // contacts.
	    sd.userData = this;
	    
        body.createFixture(sd);
	    
	    platformAnim = MSpriteAnimated.initWithName("map3/map3_platform1");
	    platformAnim.loop = false;
	    platformAnim.play = false;
	    platformAnim.setScl(.005f,.005f);
	    
	    SettingsController sc = SettingsController.shared();
	    // The light sprite exists only in high detail mode, and the null test in render relies on
	    // that.
	    if(!sc.isLowGraphicsDetails){
	    	light = MSpriteAnimated.initWithName("shared/light");
	    	light.setScl(.006f, .006f);
	    }
	}

	public static MPlatformMediumThree initWithPoint_2(CGPoint loc){
		return new MPlatformMediumThree(loc);
	}

	@Override
	public void render(float deltaFrame) {
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		platformAnim.setLoc(loc.x-0.33f, loc.y+0.1f);
	    platformAnim.render(deltaFrame);
	    
	    if(light!=null){
	    
		    // The light colour follows vlevel and is set back to white after the second light, so
		    // nothing drawn later inherits the tint.
		    gl.glColor4f(vlevel, vlevel, vlevel, vlevel);
		    light.setScl(vlevel*.01f, vlevel*.01f);
			// Each light is offset by 15 times its vlevel-driven scale, left on x and up on y,
			// with its base 0.29 either side of centre and 0.04 above it.
			light.setLoc(loc.x-0.29f-light.scl.width*15.0f, loc.y+0.04f+light.scl.height*15.0f);
			light.render(deltaFrame);
			light.setLoc(loc.x+0.29f-light.scl.width*15.0f, loc.y+0.04f+light.scl.height*15.0f);
			light.render(deltaFrame);
		
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	    }
	}
}
