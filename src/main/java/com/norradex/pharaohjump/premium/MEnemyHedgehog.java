/*
 * Hedgehog enemy that fills in what the base enemy leaves unset: a two-frame sprite with one frame
 * picked at random, an explosion sprite, a static circular physics body of radius 0.2, debris and
 * a looping sound. init forwards to init_2, which returns a new instance.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MEnemyHedgehog extends MEnemy {

	public static MEnemy init() {

		return init_2();

	}

	public MEnemyHedgehog() {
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
		// A static body does not move in the simulation; setLoc repositions it through
		// setTransform.
		bodyDef.type = BodyType.STATIC;

		// loc is still (0, 0) here, so the body starts at the origin until setLoc is called.
		bodyDef.position.set(loc.x, loc.y);

		body = pc.world.createBody(bodyDef);

		CircleShape shape = new CircleShape();
		shape.m_radius = 0.2f;

		FixtureDef sd = new FixtureDef();
		sd.shape = shape;
		sd.density = 4.0f;
		sd.friction = 1.0f;
		sd.restitution = 0.0f;
		// Stores the enemy on the fixture so code holding the fixture can reach it.
		sd.userData = this;
		sd.filter.groupIndex = 0;

		body.createFixture(sd);

		debris = FXDebrisLite.init();
		debris.gravity = 0.001f;
		debris.spread = 0.4f;

		mainSound = CSound.sharedSoundController().loadSoundWithName("enemy1_loop.mp3");
		mainSound.setLooping(true);

	}

	public static MEnemyHedgehog init_2() {

		return new MEnemyHedgehog();

	}

}
