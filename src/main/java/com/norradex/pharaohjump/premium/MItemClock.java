/*
 * Collectible with a bobbing clock sprite and a rotating flare behind it, placed on a static
 * circular sensor-sized body of radius 0.1. render animates both sprites from a shared phase until
 * pickup. After pickup, the next render removes the body from the physics world. pickup plays the
 * loaded sound, then defers to MItem to set the collected flag, so the sound fires only on the
 * first successful pickup.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MItemClock extends MItem {
	Sound sound;
	
	MSpriteAnimated flare;
	
	float c_animation;
	
	public static MItem initWithPoint(CGPoint _point) {
		return initWithPoint_2(_point);
	}
	
	public MItemClock (CGPoint _point) {		
		super(_point);
		
		// loc is now the caller's CGPoint object itself, so later setLoc calls write into that
		// object.
		loc = _point;
		
		sprite = MSpriteAnimated.initWithName("shared/clock");
		sprite.setScl(0.005f, 0.005f);
		sprite.setLoc(this.loc.x, this.loc.y);
		
		// Starts on a random frame so several clocks on screen do not animate in lockstep.
		sprite.setCurentframeid(Math.abs(Perlin.rand.nextInt())%sprite.n_frame);
		sprite.play = true;
		sprite.loop = true;
		
		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(0.005f, 0.005f);
		
		
		
		PhysicsController pc = PhysicsController.shared();
		
		// Create a static body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.STATIC;
		
		bodyDef.position.set(loc.x, loc.y);
		body = pc.world.createBody(bodyDef);
		
		// Create a Fixture
		CircleShape shape = new CircleShape();
		shape.m_radius = 0.1f;
		
		FixtureDef sd = new FixtureDef();
		sd.shape = shape;
		sd.density = 4.0f;
		sd.friction = 1.0f;
		sd.restitution = 0.0f;
		// Lets code holding the fixture get back to this item.
		sd.userData = this;
		sd.filter.groupIndex = 0;
		body.createFixture(sd);
		
		sound = CSound.sharedSoundController().loadSoundWithName("jerrycan.mp3");
		
	}
	
	
	public static MItemClock initWithPoint_2(CGPoint _point) {
		return new MItemClock(_point);
	}
	
	
	
	@Override
	public void render(float deltaFrame) {
		if(pickedup==false){
			
			c_animation += 0.05f * deltaFrame;
			// With deltaFrame 1 the phase grows 0.05 per frame and wraps after about 126 frames
			// (2π / 0.05). Both sprites bob 0.1 up and down on its sine.
			if(c_animation>=2.0f*(float)Math.PI) c_animation=0.0f;
			
			flare.setLoc(this.loc.x - 0.7f, this.loc.y + 0.58f + (float) Math.sin(c_animation)*0.1f);
			flare.angle = CLUtils.degrees(c_animation);
			flare.render(deltaFrame);
			
			
			sprite.setLoc(this.loc.x - 0.25f, this.loc.y + 0.2f + (float) Math.sin(c_animation)*0.1f);	
			sprite.render(deltaFrame);
			
		} else {
			
			// Runs once: body is nulled here, so later frames skip this block.
			if (body != null) {
				// delete body
				PhysicsController pc = PhysicsController.shared();
				
				pc.world.destroyBody(body);
				body = null;
				
			}
			
		}
	}
	
	
	
	@Override
	public boolean	pickup(){
		boolean l = true;
		
		if (pickedup) {
			return false;
			
		} else {
			// Plays before the flag is set. The pickedup check above stops a repeat.
			sound.playForce();
			l = super.pickup();
			
		}
		
		return l;
		
	}
	
	
}
