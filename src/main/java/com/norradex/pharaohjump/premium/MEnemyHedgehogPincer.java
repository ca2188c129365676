/*
 * Builds a stationary enemy. The constructor loads its sprites, explosion, debris and looping
 * sound, and creates a static Box2D circle at loc with the enemy as fixture user data. A single
 * counter drives everything in render: the Perlin-noise wobble and drift, the wheel angles, the
 * circling shatunSprite positions, the flare pulse and the flame emission point. Once isKilled is
 * set, render drops and spins the whole group instead, and spends killingCounter on staggered
 * explosions kept in the d_expl slots.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MEnemyHedgehogPincer extends MEnemy {
	
	MSpriteAnimated wheelSprite;
	MSpriteAnimated shatunSprite;
	
	public static MEnemy init(){
		return MEnemyHedgehogPincer.init_2();
	}
	public MEnemyHedgehogPincer(){
		super();
		
		// Yields 1 or 2 at random.
		floatingType = Math.abs(Perlin.rand.nextInt())%2+1;
		isFloating = false;
		
		
		expl = MSpriteAnimated.initWithName("shared/explosion_ball");
		expl.setScl(0.008f, 0.008f);
		expl.play = false;
		expl.loop = false;
		
		main = MSpriteAnimated.initWithName("shared/enemy3");
		main.setScl(0.0035f, 0.0035f);		
		
		wheelSprite = MSpriteAnimated.initWithName("shared/enemy3_wheel");
		wheelSprite.setScl(0.0035f, 0.0035f);
		
		shatunSprite = MSpriteAnimated.initWithName("shared/enemy3_shatun");
		shatunSprite.setScl(0.0035f, 0.0035f);
		shatunSprite.setPvt(-0.1f, 0);
		
		PhysicsController pc = PhysicsController.shared();
		
		BodyDef bdf = new BodyDef();
		// A static body takes part in collisions but is never moved by the simulation.
		bdf.type = BodyType.STATIC;
		bdf.position.set(loc.x, loc.y);
		
		body = pc.world.createBody(bdf);
		
		
		CircleShape cs = new CircleShape();
		cs.m_radius = 0.25f;
		FixtureDef sd = new FixtureDef();
		sd.shape = cs;
		sd.density = 4.0f;
		sd.friction = 1.0f;
		sd.restitution = 0.0f;
		// The fixture's user data points back at this enemy, so code reading contacts can get from
		// the fixture to it.
		sd.userData = this;
		sd.filter.groupIndex = 0;
		body.createFixture(sd);
		
		b_health = 3.0f;
		health = b_health;
		
		killingCounter = 30;
		
		// A random start phase from 0 to 0.99 in steps of 0.01, so instances begin at different
		// points of their animation.
		counter = (float)(Math.abs(Perlin.rand.nextInt())%100)/100.0f;
		killedVelocity = 0;
		
		debris = FXDebrisLite.init();
		debris.gravity = 0.001f;
		debris.spread = 0.4f;
		
		mainSound = CSound.sharedSoundController().loadSoundWithName("enemy1_loop.mp3");
		mainSound.setLooping(true);
	}
	public static MEnemyHedgehogPincer init_2(){
		return new MEnemyHedgehogPincer();
	}
	@Override
	public void render(float deltaFrame) {
		// Advancing by 0.4*deltaFrame ties the animation speed to elapsed frames; the counter
		// wraps to 0 once it reaches 1000.
		counter +=0.4f*deltaFrame;
		if(counter>=1000)
			counter = 0.0f;
		
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		// The flame uses the same two noise terms as the drift translation below, so it follows
		// the drift. It is emitted outside the pushed matrix, so the offset is added by hand.
		emitterFlame.emitParticles(1, new CGPoint(main.loc.x+0.61f + (float)Perlin.noise1(counter*0.05f)*0.5f, 
				main.loc.y -0.71f+(float)Perlin.noise1((counter+1.5f)*0.05f)*0.5f ));
		emitterFlame.render(deltaFrame);
		
		
		gl.glPushMatrix();
		
		// When killed, the speed grows by 0.01 per frame unit and loc drops by its square on each
		// call. For example, at v=0.1 the drop is 0.01 and the spin is 30 degrees about loc.
		if(isKilled){
			// falling down while spinning
			killedVelocity+=0.01f*deltaFrame;
			setLoc(loc.x, loc.y - killedVelocity*killedVelocity);
			gl.glTranslatef(loc.x, loc.y, 0.0f);
			gl.glRotatef(killedVelocity*300.0f, 0, 0, 1);
			gl.glTranslatef(-loc.x, -loc.y, 0.0f);
		} else {
			// noise-driven wobble and drift
			gl.glTranslatef(loc.x, loc.y, 0.0f);
			gl.glRotatef((float)Perlin.noise1(counter)*10, 0, 0, 1);
			gl.glTranslatef(-loc.x, -loc.y, 0.0f);
			gl.glTranslatef((float)Perlin.noise1(counter*0.05f)*0.5f, (float)Perlin.noise1((counter+1.5f)*0.05f)*0.5f, 0);
		}
		
		
		// Every other part is placed relative to main.loc, so changing this offset moves the whole
		// assembly.
		main.setLoc(loc.x-0.6f, loc.y+0.4f);
		
		// The one wheelSprite is drawn twice, at two positions with opposite angles.
		wheelSprite.setLoc(main.loc.x+0.79f, main.loc.y-0.15f);
		wheelSprite.angle =CLUtils.degrees(counter);
		wheelSprite.render(deltaFrame);
		
		// Each shatunSprite draw moves on a 0.12-radius circle whose phase is counter, keeping it
		// in step with the wheel angle. The two draws use shifted phases and mirrored tilts.
		shatunSprite.setLoc((main.loc.x + 0.87f  + (float)Math.cos(counter+(float)Math.PI)*0.12f), main.loc.y-0.21f + (float)Math.sin(counter+(float)Math.PI*0.5f)*0.12f);
		shatunSprite.angle = CLUtils.degrees((float)Math.sin((-counter + (float)Math.PI*0.5f)))*0.4f - 180;
		shatunSprite.render(deltaFrame);
		
		wheelSprite.setLoc(main.loc.x+0.055f, main.loc.y-0.15f);
		wheelSprite.angle =-CLUtils.degrees(counter);
		wheelSprite.render(deltaFrame);
		
		shatunSprite.setLoc((main.loc.x + 0.16f  + (float)Math.sin(counter)*0.12f), main.loc.y-0.21f + (float)Math.cos(counter)*0.12f);
		shatunSprite.angle = CLUtils.degrees((float)Math.sin((counter + (float)Math.PI*0.5f)))*(-0.4f);
		shatunSprite.render(deltaFrame);
		
		main.render(deltaFrame);
		
		// f = sin(counter), in [-1, 1], scales both the gl colour and the flare, so the flare
		// pulses and slides along a diagonal. The colour is reset to white afterwards so later
		// draws are not tinted.
		float f = (float)Math.sin(counter);
		gl.glColor4f(f, f, f, f);
		flare.setScl(0.005f*f, 0.005f*f);
		flare.angle = counter;
		flare.setLoc(main.loc.x+0.55f-0.64f*f, main.loc.y-0.15f+0.64f*f);
		flare.render(deltaFrame);
		
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		// Popping before the health bar keeps the bar free of the wobble and the death spin.
		gl.glPopMatrix();
		
		renderHealthBar(new CGPoint(main.loc.x+0.45f, main.loc.y));
		
		debris.render(deltaFrame);
		
		if(isKilled){
			
			// spawn a new explosion every 5 ticks into a free slot
			if(killingCounter>0){
				killingCounter--;
				
				if(killingCounter%5==0){					
					for(int i =0;i<K_MAX_EXPLOSIONS;++i){
						if(d_expl[i].r==0){
							d_expl[i].r = 1;
							d_expl[i].f =0.0f;
							
							// The offset falls between -0.25 and 0.245 on each axis around a point
							// 2.2 left of loc and 1.2 above it.
							d_expl[i].x = loc.x-2.2f+((float)(Math.abs(Perlin.rand.nextInt())%100)/100.0f-0.5f )*0.5f;
							d_expl[i].y = loc.y+1.2f+((float)(Math.abs(Perlin.rand.nextInt())%100)/100.0f-0.5f )*0.5f;
							
							break;
						}
					}
				}
			}
			// Every active slot shares the one expl sprite, setting its frame and position before
			// each draw. f advances by deltaFrame, and the slot is freed once f reaches n_frame.
			for(int i =0;i<K_MAX_EXPLOSIONS;++i){
				if(d_expl[i].r==1){
					expl.setCurentframeid((int)d_expl[i].f);
					expl.setLoc(d_expl[i].x, d_expl[i].y);
					expl.render(deltaFrame);
					d_expl[i].f+=1.0f*deltaFrame;
					if(d_expl[i].f>=expl.n_frame){
						d_expl[i].r = 0;
					}
				}
			}
		}
	}
}
