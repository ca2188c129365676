/*
 * A static spring platform whose spring and jumper sprites are drawn raised while isActivated is
 * true, with a sound on each switch from off to on. The constructor builds a narrow static jbox2d
 * box whose fixture points back to this object, and loads map1 sprites and the spring sound.
 * render reads isActivated every frame to offset the sprites. The no-argument constructor lets
 * subclasses build their own body and sprites.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformSpring extends MPlatform {
	
	boolean isActivated;
	MSpriteAnimated springAnim;
	MSpriteAnimated jumperAnim;
	Sound springSound;
	
	/**
	 * Static: returns a plain MPlatformSpring via this class's initWithPoint_2.
	 */
	public static MPlatform initWithPoint(CGPoint point) {
		return initWithPoint_2(point);
	}

	public MPlatformSpring()
	{
		super();
	}
	public MPlatformSpring(CGPoint _loc)
	{
		super(_loc);
		this.loc = _loc;
		// Half-width 0.15 makes the body 0.3 wide, half the width of the spear platforms.
		this.width = 0.15f;
		
		PhysicsController pc = PhysicsController.shared();
        BodyDef boxBodyDef = new BodyDef();
        boxBodyDef.type = BodyType.STATIC;
        boxBodyDef.position.set(this.loc.x, this.loc.y);
        
        this.body = pc.world.createBody(boxBodyDef);
        
        PolygonShape shape = new PolygonShape();
        
        this.height = 0.1f;
                
        // With half-height 0.1 the box is 0.3 by 0.2.
        shape.setAsBox(this.width, this.height);

        FixtureDef sd = new FixtureDef();
        sd.density = 4.0f;
        sd.friction = 1.8f;
        sd.restitution = 0.0f;
        sd.shape = shape;
        
        // Contact code can recover this platform from the fixture.
        sd.userData = this;
        
        this.body.createFixture(sd);
        
        platformAnim = MSpriteAnimated.initWithName("map1/map1_platform2");
        platformAnim.setScl(0.005f, 0.005f);

        springAnim = MSpriteAnimated.initWithName("map1/map1_platform6-s");
        // The spring sprite is scaled narrower in x (0.004) than the other sprites.
        springAnim.setScl(0.004f, 0.005f);
        
        jumperAnim = MSpriteAnimated.initWithName("map1/map1_platform6-j");
        jumperAnim.setScl(0.005f, 0.005f);
        
        SettingsController sc = SettingsController.shared();
        
        // No light sprite on low graphics; render guards on null.
        if (!sc.isLowGraphicsDetails) {
            this.light = MSpriteAnimated.initWithName("shared/light");
            this.light.setScl(0.006f, 0.006f);
        }
        
        springSound = CSound.sharedSoundController().loadSoundWithName("platform_spring.mp3");
	}

	public static MPlatformSpring initWithPoint_2(CGPoint _loc) {
		return new MPlatformSpring(_loc);
	}
	
	public void setIsActivated(boolean _isActivated) {
		// Only a false-to-true change plays the sound, so setting true repeatedly or setting false
		// is silent.
		if (!isActivated && _isActivated)
			springSound.playForce();
		
		this.isActivated = _isActivated;		
	}

	public void render(float deltaFrame)
	{
		// Lift applied to the sprites: 0 when idle, 0.26 when activated.
		float h = 0.0f;
		
		if (this.isActivated)
			h = 0.26f;
				
		if (springAnim != null) {
			// The spring moves 0.6 of the lift (0.156) while the jumper moves the full 0.26 on top
			// of its 0.05 offset, so the jumper rises further than the spring.
			springAnim.setLoc(this.loc.x  - 0.10f,  this.loc.y + 0.60f*h);
			springAnim.render(deltaFrame);
		}
		
		// Drawn after the spring and before the jumper, so it covers the spring and the jumper
		// covers it where they overlap.
		if (platformAnim != null) {
			platformAnim.setLoc(this.loc.x - 0.19f,  this.loc.y - 0.10f);
			platformAnim.render(deltaFrame);			
		}
		
		if (jumperAnim != null) {
			jumperAnim.setLoc(this.loc.x - 0.19f,  this.loc.y + 0.05f + h);
			jumperAnim.render(deltaFrame);			
		}
		
		if (light != null) {
			GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
			
			// The lights take both tint and size from vlevel; the scale times 15 term keeps them
			// anchored as they scale, at ±0.12 around loc.x.
			gl.glColor4f(this.vlevel, this.vlevel, this.vlevel, this.vlevel);
			
			this.light.setScl(this.vlevel*0.01f, this.vlevel*0.01f);
			this.light.setLoc(this.loc.x  - 0.12f - this.light.scl.width*15, this.loc.y - 0.16f + this.light.scl.height*15);
			this.light.render(deltaFrame);

			this.light.setLoc(this.loc.x  + 0.12f - this.light.scl.width*15, this.loc.y - 0.16f + this.light.scl.height*15);
			this.light.render(deltaFrame);
			
			// Reset to white for later drawing.
			gl.glColor4f(1.0f,  1.0f,  1.0f,  1.0f);
		}
	}
}
