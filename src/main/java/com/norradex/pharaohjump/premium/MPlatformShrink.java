/*
 * Builds a static platform that collapses on first contact with the hero. The constructor makes
 * one box fixture, three sprites (centre and two hinged sides), an optional light and the collapse
 * sound. contactWithHero sets shrinked, plays the sound and narrows the fixture. After that,
 * render animates the sides swinging down and stops drawing the lights.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformShrink extends MPlatform {
	
	/**
	 * False until the first hero contact, and it is never cleared here, so the collapse happens
	 * once.
	 */
	boolean shrinked;
	MSpriteAnimated platformSideLeft;
	MSpriteAnimated platformSideRight;
	/**
	 * Counts down from 1 toward 0 once shrinked is set, and drives the swing angle in render.
	 */
	float c_animation;
	Sound shrinkSound;
	
	public static MPlatform initWithPoint(CGPoint point){
		return initWithPoint_2(point);
	}
	
	public MPlatformShrink(CGPoint _loc){
		loc = _loc;
		width = 0.3f;
		PhysicsController pc = PhysicsController.shared();
	    BodyDef boxBodyDef = new BodyDef();
	    boxBodyDef.type = BodyType.STATIC;
	    boxBodyDef.position.set(loc.x,loc.y);
	    
	    body = pc.world.createBody(boxBodyDef);
	    PolygonShape shape = new PolygonShape();
	    
	    height = 0.1f;
	    shape.setAsBox(width, height);
	    FixtureDef sd = new FixtureDef();
	    sd.density = 4.0f;
	    sd.friction = 1.8f;
	    sd.restitution = 0.0f;
	    sd.shape = shape;
	    sd.userData = this;
	    
        body.createFixture(sd);
	    
	    platformAnim = MSpriteAnimated.initWithName("map1/map1_platform3-1");
	    platformAnim.loop = false;
	    platformAnim.play = false;
	    platformAnim.setScl(.005f,.005f);
	    
	    platformSideLeft = MSpriteAnimated.initWithName("map1/map1_platform3-3");
	    // Pivots of +0.25 and -0.25 mirror each other, so the two sides swing about opposite ends.
	    platformSideLeft.setPvt(0.25f, 0f);
	    platformSideLeft.setScl(0.005f, 0.005f);

	    platformSideRight = MSpriteAnimated.initWithName("map1/map1_platform3-2");
	    platformSideRight.setPvt(-0.25f, 0f);
	    platformSideRight.setScl(0.005f, 0.005f);
	    

	    SettingsController sc = SettingsController.shared();
	    if(!sc.isLowGraphicsDetails){
	    	light = MSpriteAnimated.initWithName("shared/light");
	    	light.loop = false;
	    	light.play = false;
	    	light.setScl(.006f, .006f);
	    }
	    
	    shrinked = false;
	    c_animation = 1.0f;
	    
	    CSound soundProvider = CSound.sharedSoundController();
	    // Loading the sound at construction means contact only has to play it.
	    shrinkSound = soundProvider.loadSoundWithName("platform_collapsed.mp3");
	}

	public static MPlatformShrink initWithPoint_2(CGPoint _loc){
		return new MPlatformShrink(_loc);
	}

	@Override
	public void render(float deltaFrame) {
		float angle = 0.0f;
		
		// Before collapse the angle is 0, so the sides draw flat.
		if(shrinked){
			if(c_animation > 0.0f){
				c_animation -= 0.05f * deltaFrame;
				
				// With b = c_animation⁴, the first term is a cosine wobble scaled by b, and the
				// second term grows toward π/2 as b falls. At c_animation 0.5, b is 0.0625, so the
				// angle is about 0.044 + 1.473 = 1.52 rad. At deltaFrame 1, about 20 frames reach
				// 0.
				float b = (float)Math.pow(c_animation, 4);
				angle = (float)Math.cos(3.1415927f*b*4.0f)*b + (1.0f-b)*3.1415927f/2.0f;
			}
			else
			{
				// Once the countdown is spent, the sides rest at π/2 radians.
				angle = 3.1415927f/2.0f;
			}
		}
		
		platformSideLeft.setLoc(loc.x-0.34f ,loc.y+0.08f);
		platformSideLeft.angle = CLUtils.degrees(angle);
		platformSideLeft.render(deltaFrame);
		
		platformSideRight.setLoc(loc.x+0.08f ,loc.y+0.08f);
		// The right side gets the negated angle so the sides fold in opposite directions.
		platformSideRight.angle = CLUtils.degrees(-angle);
		platformSideRight.render(deltaFrame);
		
		platformAnim.setLoc(loc.x-0.11f ,loc.y+0.08f);
	    platformAnim.render(deltaFrame);
	    
	    // The lights are only drawn while the platform is intact.
	    if(!shrinked)
	    {
	    GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
	    if(light!=null){
		    gl.glColor4f(vlevel, vlevel, vlevel, vlevel);
		    light.setScl(vlevel*.01f, vlevel*.01f);
			light.setLoc(loc.x-0.28f-light.scl.width*15.0f, loc.y+0.04f+light.scl.height*15.0f);
			light.render(deltaFrame);
			light.setLoc(loc.x+0.28f-light.scl.width*15.0f, loc.y+0.04f+light.scl.height*15.0f);
			light.render(deltaFrame);
		
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	    }
	    }
	}

	@Override
	public void contactWithHero() {
		// Repeat contacts return early, so the sound plays and the fixture narrows only once.
		if(!shrinked){
			shrinked = true;
			shrinkSound.playForce();
		}else{
			return;
		}
		
		// Every fixture on the body is narrowed to half width 0.1, a box 0.2 wide, keeping the
		// height, so the hero can fall past the swung-away sides.
		for (Fixture f = body.getFixtureList(); f != null; f = f.getNext()) {
			PolygonShape s = (PolygonShape) f.getShape();
			s.setAsBox(0.100f, height);
		} 
	}
}
