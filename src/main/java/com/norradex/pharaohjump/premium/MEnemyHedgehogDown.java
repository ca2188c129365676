/*
 * Stationary hedgehog enemy with its own render. It draws the sprite at a fixed offset from loc,
 * with no floating, noise wobble, spin or fall. The render skips all drawing while disabled, draws
 * debris only when it is set, and keeps the base enemy's six-chance explosion schedule after
 * death. Construction matches the plain hedgehog apart from the radius, the health fields it sets
 * again and the sound.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

/**
 * Variant with a smaller body and its own render. Its constructor assigns no debris.
 */
public class MEnemyHedgehogDown extends MEnemy {

	public static MEnemy init() {

		return init_2();

	}

	public MEnemyHedgehogDown() {
		main = MSpriteAnimated.initWithName("shared/enemy1");
		main.setScl(0.0035f, 0.0035f);
		main.setCurentframeid(Math.abs(Perlin.rand.nextInt()) % 2);
		main.setPvt(0.0f, -0.2f);

		main.play = false;
		main.loop = false;

		expl = MSpriteAnimated.initWithName("shared/explosion_ball");
		expl.setScl(0.008f, 0.008f);
		expl.play = false;
		expl.loop = false;

		// create a physics body
		PhysicsController pc = PhysicsController.shared();

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.STATIC;

		// loc is (0, 0) at this point; setLoc moves the body later.
		bodyDef.position.set(loc.x, loc.y);

		body = pc.world.createBody(bodyDef);

		CircleShape shape = new CircleShape();
		shape.m_radius = 0.15f;

		FixtureDef sd = new FixtureDef();
		sd.shape = shape;
		sd.density = 4.0f;
		sd.friction = 1.0f;
		sd.restitution = 0.0f;
		sd.userData = this;
		sd.filter.groupIndex = 0;

		body.createFixture(sd);

		// inherited.
		b_health = 2.0f;
		health = b_health;
		killingCounter = 30;
		counter = ((Math.abs(Perlin.rand.nextInt()) % 100) / 100.0f);
		killedVelocity = 0.0f;

		mainSound = CSound.sharedSoundController().loadSoundWithName("enemy2.mp3");
		mainSound.setLooping(true);

	}

	@Override
	public void render(float deltaFrame) {
		// While disabled, nothing is drawn or advanced, including explosions that are already
		// playing.
		if (disabled) return;
		
		counter += 0.01f * deltaFrame;

		if (counter >= 1.0)
			counter = 0.0f;

		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

		// A fixed offset with no Perlin wobble; the sprite angle is never changed here.
		main.setLoc(loc.x - 0.6f, loc.y + 0.4f);
		// Flame particles keep coming even after death, whereas the base render emits them only
		// while the enemy is alive.
		emitterFlame.emitParticles(1, new CGPoint(main.loc.x + 0.4f, main.loc.y + 0));
		emitterFlame.render(deltaFrame);
		
		main.render(deltaFrame);

		// render flare.
		float cv = (float) Math.sin(counter * 3.1415927f * 2.0f * 6.0f);
		gl.glColor4f(cv, cv, cv, cv);

		flare.setScl(0.005f * cv, 0.005f * cv);
		flare.angle = counter * 360;
		flare.setLoc(main.loc.x + 0.3f - (0.64f * cv), (main.loc.y - 0.2f) + 0.64f * cv);
		flare.render(deltaFrame);

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1);

		renderHealthBar(new CGPoint(main.loc.x + 0.45f, main.loc.y));

		// The constructor assigns no debris, so this check skips debris drawing unless debris is
		// set elsewhere.
		if (debris != null)
			debris.render(deltaFrame);

		if (isKilled) {

			// attempt to display explotion
			if (killingCounter > 0) {
				killingCounter--;
				// Same schedule as the base class: spawn chances at counter values 25, 20, 15, 10,
				// 5 and 0, each into the first free slot.
				if (killingCounter % 5 == 0)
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

			for (int i = 0; i < K_MAX_EXPLOSIONS; i++) {
				if (d_expl[i].r == 1) {
					expl.setCurentframeid((int) d_expl[i].f);
					expl.setLoc(d_expl[i].x, d_expl[i].y);
					expl.render(deltaFrame);
					d_expl[i].f += 1.0f * deltaFrame;
					// Frees the slot once the animation passes its last frame.
					if (d_expl[i].f >= expl.n_frame)
						d_expl[i].r = 0;

				}
			}

			return;
		}
	}

	public static MEnemyHedgehogDown init_2() {

		return new MEnemyHedgehogDown();

	}

}
