/*
 * A static platform that, once the hero touches it, raises a spear sprite over later frames and
 * flags itself dangerous partway through. contactWithHero latches isSpearOn; render then drives
 * c_animation down from 1.0, which moves the spear, fades a flare in and out, and sets isDanger.
 * The constructor builds a static jbox2d box whose fixture carries this object as userData, and
 * loads the map1 sprites and the spear sound. The no-argument constructor lets subclasses build
 * their own body and sprites.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformSpear extends MPlatform {

	/**
	 * Set true by the first hero contact and not cleared anywhere in this class.
	 */
	boolean isSpearOn;
	MSpriteAnimated spearAniml;
	MSpriteAnimated flare;
	/**
	 * Animation progress, starting at 1.0 and falling toward 0 once the spear is on.
	 */
	float c_animation;
	boolean isDanger;
	Sound spearSound;
	public static final String LOGTAG = "MPlatformSpear";
	/**
	 * Static, so it resolves to MPlatformSpear.initWithPoint_2 even when reached through a
	 * subclass name.
	 */
	public static MPlatform initWithPoint(CGPoint point) {
		return initWithPoint_2(point);
	}

	public MPlatformSpear() {
		super();
	}

	public MPlatformSpear(CGPoint _loc) {
		super(_loc);
		this.loc = _loc;
		this.width = 0.3f;
		
		PhysicsController pc = PhysicsController.shared();
        BodyDef boxBodyDef = new BodyDef();
        boxBodyDef.type = BodyType.STATIC;
        boxBodyDef.position.set(this.loc.x, this.loc.y);
        
        this.body = pc.world.createBody(boxBodyDef);
        
        PolygonShape shape = new PolygonShape();
        
        this.height = 0.1f;
                
        // setAsBox takes half-extents, so the box is 0.6 wide and 0.2 tall.
        shape.setAsBox(this.width, this.height);

        FixtureDef sd = new FixtureDef();
        sd.density = 4.0f;
        sd.friction = 1.8f;
        sd.restitution = 0.0f;
        sd.shape = shape;
        
        // Lets contact handling map the fixture back to this platform.
        sd.userData = this;
        
        this.body.createFixture(sd);
        
		this.platformAnim = MSpriteAnimated.initWithName("map1/map1_platform5");
        this.platformAnim.setScl(0.005f, 0.005f);
        
        this.spearAniml = MSpriteAnimated.initWithName("map1/map1_platform5-s");
        this.spearAniml.setScl(0.005f, 0.005f);
        
        SettingsController sc = SettingsController.shared();
        
        // Lights are skipped on low graphics; render checks light for null.
        if (!sc.isLowGraphicsDetails) {
            this.light = MSpriteAnimated.initWithName("shared/light");
            this.light.setScl(0.006f, 0.006f);
        }

        this.flare = MSpriteAnimated.initWithName("shared/flare1");
        this.flare.setScl(0.01f, 0.005f);
        
        this.c_animation = 1.0f;
        this.isDanger = false;
        
        Log.v(LOGTAG, "init");
        
        spearSound = CSound.sharedSoundController().loadSoundWithName("platform_spear.mp3");
        
	}

	public static MPlatformSpear initWithPoint_2(CGPoint _loc) {
		return new MPlatformSpear(_loc);
	}

	public void render(float deltaFrame) {
		
		if (this.isSpearOn && this.c_animation > 0.0f)
		{
			// Falls 0.12 per unit of deltaFrame and stops once at or below 0, possibly
			// overshooting by one step. With deltaFrame 1 it runs 1.0, 0.88, 0.76, 0.64, 0.52,
			// 0.40, so isDanger turns true on the fifth frame.
			this.c_animation -= 0.12*deltaFrame;
			
			if (this.c_animation < 0.5f)
			{
				this.isDanger = true;
			}
		}

		if (spearAniml != null)
		{
			// The spear rises as c_animation falls, from loc.y + 0.16 at 1.0 to loc.y + 0.26 at 0.
			spearAniml.setLoc(this.loc.x - 0.33f,  this.loc.y + 0.26f - 0.10f*this.c_animation);
			spearAniml.render(deltaFrame);
		}
		
		
		if (this.platformAnim != null) {
			platformAnim.setLoc(this.loc.x - 0.39f, this.loc.y + 0.10f);
			platformAnim.render(deltaFrame);
		}
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		if (light != null) {
			
			// vlevel sets both the tint and the size of the lights; the scale times 15 term shifts
			// each light so it stays anchored as it grows.
			gl.glColor4f(this.vlevel, this.vlevel, this.vlevel, this.vlevel);
			
			this.light.setScl(0.01f*this.vlevel, 0.01f*this.vlevel);
			
			this.light.setLoc(this.loc.x - 0.27f - this.light.scl.width*15, this.loc.y + 0.04f + this.light.scl.height*15);
			this.light.render(deltaFrame);
			
			this.light.setLoc(this.loc.x + 0.30f - this.light.scl.width*15, this.loc.y + 0.04f + this.light.scl.height*15);
			this.light.render(deltaFrame);
			
			gl.glColor4f(1.0f,  1.0f,  1.0f,  1.0f);

		}
		
		if (this.isSpearOn) {
			// sin(c·π) is 0 at 1.0, peaks at 1 when c_animation is 0.5, and returns to 0 at 0, so
			// the flare flashes once.
			float a_flare = (float)Math.sin(this.c_animation * Math.PI);
			
			gl.glColor4f(a_flare, a_flare, a_flare, a_flare);
			
			this.flare.setLoc(this.loc.x - 0.3f*5.0f, this.loc.y + 0.1f + 0.08f*8.0f);
			this.flare.render(deltaFrame);
		}
		
		// Restore white so later drawing is not tinted.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}

	public void contactWithHero() {
		// The sound plays only on the first contact; repeat contacts just keep isSpearOn true.
		if (!isSpearOn)
			spearSound.playForce();
		this.isSpearOn = true;
	}

}
