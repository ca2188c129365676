/*
 * Builds a static Box2D platform at a given point and draws its sprite, plus two light sprites at
 * its ends unless low graphics detail is set. The constructor creates the body and one box fixture
 * in the shared physics world, and loads the sprites stopped. Each frame, render then places every
 * sprite relative to loc.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformLargeTwo extends MPlatform {
	public static MPlatform initWithPoint(CGPoint point){
		return initWithPoint_2(point);
	}
	
	public MPlatformLargeTwo(CGPoint _loc){
		loc = _loc;
		width = 0.6f;
		PhysicsController pc = PhysicsController.shared();
	    BodyDef boxBodyDef = new BodyDef();
	    boxBodyDef.type = BodyType.STATIC;
	    boxBodyDef.position.set(loc.x,loc.y);
	    
	    body = pc.world.createBody(boxBodyDef);
	    PolygonShape shape = new PolygonShape();
	    
	    height = 0.1f;
	    // setAsBox takes half extents, so 0.6 by 0.1 gives a box 1.2 wide and 0.2 tall, centred on
	    // loc.
	    shape.setAsBox(width, height);
	    FixtureDef sd = new FixtureDef();
	    sd.density = 4.0f;
	    sd.friction = 1.8f;
	    sd.restitution = 0.0f;
	    sd.shape = shape;
	    // The fixture's user data points back to this platform, so contact code can get from the
	    // fixture to this object.
	    sd.userData = this;
	    
        body.createFixture(sd);
	    
	    platformAnim = MSpriteAnimated.initWithName("map2/map2_platform0");
	    platformAnim.loop = false;
	    platformAnim.play = false;
	    platformAnim.setScl(.005f,.005f);
	    
	    SettingsController sc = SettingsController.shared();
	    // In low detail mode no light sprite is created here, and render skips the glow because it
	    // checks light for null.
	    if(!sc.isLowGraphicsDetails){
	    	light = MSpriteAnimated.initWithName("shared/light");
	    	light.setScl(.006f, .006f);
	    }
	}

	public static MPlatformLargeTwo initWithPoint_2(CGPoint loc){
		return new MPlatformLargeTwo(loc);
	}

	@Override
	public void render(float deltaFrame) {
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		platformAnim.setLoc(loc.x-0.66f, loc.y+0.1f);
	    platformAnim.render(deltaFrame);
	    
	    if(light!=null){
	    	// Tints both light draws by vlevel. The colour is reset to opaque white afterwards so
	    	// that later draws are not tinted.
	    	gl.glColor4f(vlevel, vlevel, vlevel, vlevel);
			
			light.setScl(vlevel*.01f, vlevel*.01f);
			// The offset moves left and up by 15 times the scale just set from vlevel, so the
			// placement follows the light's current size. The two draws sit 0.60 left and right of
			// centre.
			light.setLoc(loc.x-0.60f-light.scl.width*15.0f, loc.y+0.05f+light.scl.height*15.0f);
			light.render(deltaFrame);
	    
			light.setLoc(loc.x+0.60f-light.scl.width*15.0f, loc.y+0.05f+light.scl.height*15.0f);
			light.render(deltaFrame);
		
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	    }
	    
	}
}
