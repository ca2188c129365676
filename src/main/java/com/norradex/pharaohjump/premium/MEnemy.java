/*
 * Base enemy that ties a physics body, a bobbing sprite, a flare, a flame emitter, sounds, health
 * and a fixed pool of explosions together. damageInPoint lowers health by 0.1 for each hit inside
 * a 0.8-unit square around the body; at zero it marks the enemy killed and plays the death sound.
 * render animates the sprite with Perlin noise and draws the flare and the health bar; once the
 * enemy is killed, it spins and falls and plays staggered explosions. The base constructor leaves
 * main, expl, body, debris and mainSound unset, so a subclass must assign them before setLoc,
 * render, checkPosition or dealloc run.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.Vector2;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class MEnemy {
	/**
	 * Size of the explosion pool, so at most five explosions play at once.
	 */
	public static final int K_MAX_EXPLOSIONS = 5;

	boolean isKilled;
	boolean isKilling;
	boolean disabled;

	public static final String LOGTAG = "MEnemy";

	MSpriteAnimated main;
	MSpriteAnimated expl;
	MSpriteAnimated flare;

	/**
	 * One pool slot: r is 1 while the slot plays and 0 when free, f is the current frame, which
	 * advances by deltaFrame, and x, y is its position.
	 */
	public class Explosion {
		int r;
		float x, y, f;
	}

	// sounds
	Sound mainSound;
	Sound deathSound;

	Body body;
	FXDebrisLite debris;

	// explotion array
	Explosion d_expl[] = new Explosion[K_MAX_EXPLOSIONS];

	// floating
	float c_floating;
	/**
	 * A 0.4 by 0.08 rectangle centered on the origin, used for both the fill and the border of the
	 * health bar.
	 */
	float[] vtx = { -0.2f, -0.04f, 0.2f, -0.04f, 0.2f, 0.04f, -0.2f, 0.04f };
	FloatBuffer vtxBuffer = CLUtils.makeFloatBuffer(vtx);

	/**
	 * 1 floats horizontally and 2 vertically; this only applies when isFloating is set.
	 */
	int floatingType = (Math.abs(Perlin.rand.nextInt()) % 2) + 1;
	boolean isFloating = false;

	CGPoint loc;

	PEmitterFlame emitterFlame;

	float b_health;
	float health;
	int killingCounter;
	float counter;
	float killedVelocity;

	public MEnemy() {
		loc = new CGPoint();

		emitterFlame = PEmitterFlame.initWithImageName_2("Fx/p_cloud.1.png", 50);
		emitterFlame.setDirection(0.0f, -0.04f);

		// flare.
		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(0.005f, 0.005f);

		deathSound = CSound.sharedSoundController().loadSoundWithName("explode.mp3");
		// With 0.1 lost per hit, 2.0 health takes 20 hits.
		b_health = 2.0f;
		health = b_health;
		killingCounter = 30;
		// A random start in [0, 0.99] keeps enemies from animating in step.
		counter = ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f);
		killedVelocity = 0.0f;

		// allocate explosion.
		for (int i = 0; i < K_MAX_EXPLOSIONS; i++) {
			d_expl[i] = new Explosion();
		}

	}

	public static MEnemy init() {

		return new MEnemy();

	}

	public void setLoc(float x, float y) {
		loc.x = x;
		loc.y = y;

		// Also moves the physics body, which must already exist.
		body.setTransform(new Vec2(loc.x, loc.y), 0.0f);
	}

	public void checkPosition(CGPoint camloc) {
		// play sound.

		if (camloc.y >= loc.y - 8) {
			mainSound.play();
			// Volume falls off with the distance from camera y + 2: a gap of 4 gives 1 − 0.6 =
			// 0.4, and a gap of about 6.7 or more gives silence.
			mainSound.setVolume(1.0f - CLUtils.clamp((float) Math.abs((camloc.y + 2) - loc.y) * 0.15f, 0.0f, 1.0f));

		}
	}

	public void setIsKilled(boolean _isKilled) {

		isKilled = _isKilled;

		if (isKilled) {
			deathSound.playForce();
		}

	}

	public void damageInPoint(CGPoint _point) {
		if (isKilled)
			return;

		Vec2 v = body.getWorldCenter();

		CGRect r = new CGRect(v.x - 0.4f, v.y - 0.4f, 0.8f, 0.8f);

		if (r.contains(_point.x, _point.y)) {
			Vector2 vlc = new Vector2();
			// Debris velocity components fall in [-2.5, 2.45], and the rx, ry offsets below fall
			// in [-0.25, 0.245].
			vlc.x = ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f) * 5.0f;
			vlc.y = ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f) * 5.0f;

			float ry = ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f) * 0.5f;
			float rx = ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f) * 0.5f;

			debris.explodeAtPoint(new CGPoint(_point.x + rx, _point.y + ry), 3, vlc);

			health -= 0.1f;

			if (health <= 0) {
				setIsKilled(true);
				Log.v(LOGTAG, "[MEnemy] - killed");
			}

		}

	}

	public void renderHealthBar(CGPoint p) {
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

		gl.glLineWidth(2.0f);

		// The bar shows only while the enemy is damaged but still alive.
		if (health < b_health && health > 0.0) {

			// Unbinds the texture so the quad is drawn in flat color.
			gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);

			gl.glPushMatrix();
			gl.glTranslatef(p.x, p.y, 0.0f);
			// Scaling by the health ratio r shrinks the bar around its center, and the shift of
			// -(1−r)·0.2 pins its left edge at -0.2; at r = 0.5 the fill spans -0.2 to 0.
			gl.glTranslatef(-(1.0f - (health / b_health)) * 0.2f, 0.0f, 0.0f);
			gl.glScalef(health / b_health, 1.0f, 1.0f);

			gl.glColor4f(1.0f, 0.2f, 0.0f, 1.0f);
			gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vtxBuffer);
			gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
			gl.glPopMatrix();

			// draw border.
			gl.glPushMatrix();
			gl.glTranslatef(p.x, p.y, 0.0f);

			gl.glColor4f(0, 0, 0, 0.5f);
			gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vtxBuffer);
			gl.glDrawArrays(GL11.GL_LINE_LOOP, 0, 4);

			gl.glTranslatef(-0.02f, 0.02f, 0.0f);

			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();

		}

	}

	public void render(float deltaFrame) {
		// counter wraps from 1 back to 0, a 100-frame cycle at deltaFrame 1.
		counter += 0.01f * deltaFrame;

		if (counter >= 1.0)
			counter = 0.0f;

		if (isFloating) {
			c_floating += 0.01 * deltaFrame;
			if (c_floating >= Math.PI) {
				c_floating = 0;
			}

			// res is added to loc on every frame, so it acts as a per-frame step and not a fixed
			// offset; c_floating wrapping at π covers one full period of sin(2c).
			float res = (float) (Math.sin(c_floating * 2) * 0.04f);

			switch (floatingType) {
			case 1:
				setLoc(loc.x + res, loc.y);
				break;
			case 2:
				setLoc(loc.x, loc.y + res);
				break;
			}

		}

		if (isKilled) {

			// Spins 3 degrees per frame. The fall grows as the square of killedVelocity: 0.0001,
			// then 0.0004, and so on.
			main.angle += 3.0;
			killedVelocity += 0.01;

			setLoc(loc.x, loc.y - (killedVelocity * killedVelocity));

			// The sprite is drawn at a noise-driven offset around (loc.x − 0.6, loc.y + 0.4).
			main.setLoc(loc.x + ((float) Perlin.noise1(counter * 2) * 0.5f) - 0.6f, loc.y + ((float) Perlin.noise1((counter + 1.5) * 2) * 0.5f)
					+ 0.4f);

		} else {
			main.angle = ((float) Perlin.noise1(counter * 8)) * 20.0f;
			main.setLoc(loc.x + ((float) Perlin.noise1(counter * 2) * 0.5f) - 0.6f,
					loc.y + ((float) Perlin.noise1((counter + 1.5) * 2) * 0.5f) + 0.4f);

			emitterFlame.emitParticles(1, new CGPoint(main.loc.x + 0.42f, main.loc.y - 0.5f));
			emitterFlame.render(deltaFrame);

		}
		main.render(deltaFrame);

		// render flare.
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

		// cv runs through six sine cycles per counter cycle and drives the flare's color, scale
		// and position together.
		float cv = (float) Math.sin(counter * Math.PI * 2 * 6);
		gl.glColor4f(cv, cv, cv, cv);

		flare.setScl(0.005f * cv, 0.005f * cv);
		flare.angle = counter * 360;
		flare.setLoc(main.loc.x + 0.4f - (0.64f * cv), (main.loc.y - 0.05f) + 0.64f * cv);
		flare.render(deltaFrame);

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1);

		renderHealthBar(new CGPoint(main.loc.x + 0.45f, main.loc.y));

		debris.render(deltaFrame);

		if (isKilled) {

			// attempt to display explotion
			if (killingCounter > 0) {
				// killingCounter counts down from 30, so the multiples of 5 (25, 20, 15, 10, 5, 0)
				// give six spawn chances; each takes the first free slot and is skipped if the
				// pool is full.
				killingCounter--;
				if (killingCounter % 5 == 0)
				{
					for (int i = 0; i < K_MAX_EXPLOSIONS; i++) {
						if (d_expl[i].r == 0) {
							d_expl[i].r = 1;
							d_expl[i].f = 0.0f;
							d_expl[i].x = loc.x - 2.2f + (((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f) * 0.5f);
							d_expl[i].y = loc.y + 1.2f + (((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f - 0.5f) * 0.5f);
							break;

						}

					}
				}
			}

			for (int i = 0; i < K_MAX_EXPLOSIONS; i++) {
				if (d_expl[i].r == 1) {
					expl.setCurentframeid((int) d_expl[i].f);
					expl.setLoc(d_expl[i].x, d_expl[i].y);
					expl.render(deltaFrame);
					d_expl[i].f += 1.0f * deltaFrame;
					// The slot is freed once its frame reaches the sprite's frame count.
					if (d_expl[i].f >= expl.n_frame)
					{
						d_expl[i].r = 0;
					}

				}
			}

			return;
		}

	}

	/**
	 * Removes the body from the world and clears it, so later calls do nothing; release does the
	 * same.
	 */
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
	 * Stops the looping sound and drops the sprite references, but leaves the physics body alone;
	 * destroy removes it.
	 */
	public void dealloc() {
		
		mainSound.stop();
		
		main = null;
		expl = null;

		flare = null;

		Log.v(LOGTAG, "[MEenemy] - deallocating");
	}

}
