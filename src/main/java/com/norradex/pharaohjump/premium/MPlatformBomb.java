/*
 * A platform that explodes the first time the hero touches it. The constructor builds a static
 * physics box and loads intact, wrecked, blast and light sprites plus a debris effect. render
 * draws the intact look until contactWithHero sets exploded; from then on it draws the wreck and
 * the blast.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.Vector2;
import com.galrovex.androidgames.math.Vector3;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformBomb extends MPlatform {

	/**
	 * False until the first hero contact and never cleared here, so the explosion is triggered
	 * only once.
	 */
	boolean exploded;

	MSpriteAnimated platformExploadedAnim;
	MSpriteAnimated explosion;
	MSpriteAnimated explosion_ball;
	
	FXDebrisLite debris;
	
	Sound explodeSound;

	/**
	 * Static, so it hides MPlatform.initWithPoint rather than overriding it; which version runs
	 * depends on the class named in the call.
	 */
	public static MPlatform initWithPoint(CGPoint point){
		return initWithPoint_2(point);
	}

	/**
	 * Subclass constructors call this one implicitly. It builds no body and leaves loc as the new
	 * point made by MPlatform.
	 */
	public MPlatformBomb(){};

	public static MPlatformBomb initWithPoint_2(CGPoint _loc){

		return new MPlatformBomb(_loc);
	}

	public MPlatformBomb(CGPoint _loc){
			
		loc = _loc;
		width = 0.3f;

		PhysicsController pc = PhysicsController.shared();
		BodyDef boxBodyDef = new BodyDef();
		boxBodyDef.type = BodyType.STATIC;
		boxBodyDef.position.set(loc.x, loc.y);
		body = pc.world.createBody(boxBodyDef);

		PolygonShape shape = new PolygonShape();
		height = 0.1f;
		// setAsBox takes half extents, so the box is 0.6 wide and 0.2 tall.
		shape.setAsBox(width, height);

		FixtureDef sd = new FixtureDef();
		sd.density = 4.0f;
		sd.friction = 1.8f;
		sd.restitution = 0.0f;
		sd.shape = shape;
		// Lets code that reads the fixture's user data get back to this platform.
		sd.userData = this;
		body.createFixture(sd);

		platformAnim = MSpriteAnimated.initWithName("map1/map1_platform4-n");
		platformAnim.setScl(0.005f, 0.005f);

		platformExploadedAnim = MSpriteAnimated.initWithName("map1/map1_platform4-e");
		platformExploadedAnim.setScl(0.005f, 0.005f);
		
		explosion = MSpriteAnimated.initWithName("shared/exlosion_vert");
		explosion.setScl(0.005f, 0.005f);
	
		explosion.play = true;
		explosion.loop = false;
		explosion.speed = 0.5f;
	
		explosion_ball = MSpriteAnimated.initWithName("shared/explosion_ball");
		explosion_ball.setScl(0.005f, 0.005f);
		
		explosion_ball.play = true;
		explosion_ball.loop = false;
		explosion_ball.speed = 0.33333334f;
		
		// The light sprite exists only at higher detail, so each use checks it for null.
		if (!SettingsController.shared().isLowGraphicsDetails){
			light = MSpriteAnimated.initWithName("shared/light");
			light.setScl(0.006f, 0.006f);
		};
		
		
		explodeSound = CSound.sharedSoundController().loadSoundWithName("explode.mp3");
		
		debris = FXDebrisLite.init();
		debris.spread = 0.5f;
		debris.gravity = 0.0005f;
		Vector3 c = new Vector3();
		c.x = 1.0f;
		c.y = 0.8f;
		c.z = 0.5f;
		debris.color = c;
	}

	public void render(float deltaFrame){

		if (!exploded){

			platformAnim.setLoc(loc.x - 0.39f, loc.y + 0.45f);
			platformAnim.render(deltaFrame);
			
			GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
			
			if (light != null){
				// Tints with vlevel and sizes the light by vlevel × 0.01. The position reads scl
				// back, shifting each light left and up by 15 times its scale, once for each end.
				gl.glColor4f(vlevel, vlevel, vlevel, vlevel);
				
				light.setScl(vlevel*0.01f, vlevel*0.01f);
				light.setLoc(loc.x - 0.27f - light.scl.width*15.0f, loc.y + 0.04f + light.scl.height*15.0f);
				light.render(deltaFrame);
	
				light.setLoc(loc.x + 0.3f - light.scl.width*15.0f, loc.y + 0.04f + light.scl.height*15.0f);
				light.render(deltaFrame);
			}
			
			// Restores opaque white so later draws are not tinted by vlevel.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		} else {
			
			platformExploadedAnim.setLoc(loc.x - 0.39f, loc.y + 0.1f);
			platformExploadedAnim.render(deltaFrame);
			
			// The same ball sprite is drawn twice, rotated 20 and then 0, with the vertical blast
			// drawn between the two.
			explosion_ball.setLoc(loc.x - 1.45f, loc.y + 1.0f);
			explosion_ball.angle = 20.0f;	
			explosion_ball.render(deltaFrame);
			
			explosion.setLoc(loc.x - 1.2f, loc.y + 1.4f);
			explosion.render(deltaFrame);
			
			explosion_ball.setLoc(loc.x - 1.0f, loc.y + 0.9f);
			explosion_ball.angle = 0.0f;	
			explosion_ball.render(deltaFrame);
			
			debris.render(deltaFrame);
			
		}
		
	}

	public void contactWithHero(){

		if (!exploded) {
			
			// Four debris bursts fire, together with the shake and the sound, only while exploded
			// is still false.
			for (int i=0; i<4; i++)
				emitDebris();
			
			GlobalController.m_Instance.gamefield.cameraShake();
			
			explodeSound.playForce();
		}
		
		exploded = true;
	}
	
	public void emitDebris(){
		
		
		Vector2 vlc = new Vector2();
		// A random value r from 0 to 99 maps to (r/100 − 0.5) × 5, giving −2.5 to 2.45; for
		// example, r = 80 gives 1.5.
		vlc.x = (Math.abs(Perlin.rand.nextInt()) % 100 / 100.0f - 0.5f) * 5.0f;
		vlc.y = (Math.abs(Perlin.rand.nextInt()) % 100/ 100.0f - 0.5f) * 5.0f;

		float ry = (Math.abs(Perlin.rand.nextInt()) % 100 / 100.0f - 0.5f) * 0.25f;
		float rx = (Math.abs(Perlin.rand.nextInt()) % 100 / 100.0f - 0.5f) * 0.25f;

		// The spawn point is jittered by about ±0.125 and raised by 0.3. Each burst has 5 to 14
		// particles.
		debris.explodeAtPoint(new CGPoint (loc.x + rx, loc.y + ry + 0.3f), (Math.abs(Perlin.rand.nextInt()) % 10) + 5, vlc);
		
	}
}
