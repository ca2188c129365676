/*
 * The same exploding platform as MPlatformBomb, built with the third map's intact and wrecked
 * sprites. Rendering, hero contact and debris all come unchanged from MPlatformBomb.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.Vector3;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformBombThree extends MPlatformBomb {

	/**
	 * The names are swapped relative to MPlatformBomb: here initWithPoint_2 forwards to
	 * initWithPoint, which returns the concrete type. Both methods are static and only hide the
	 * parent's versions.
	 */
	public static MPlatformBomb initWithPoint_2(CGPoint point){
		return initWithPoint(point);
	}

	public static MPlatformBombThree initWithPoint(CGPoint _loc){
		return new MPlatformBombThree(_loc);
	}

	/**
	 * Java runs the no-argument MPlatformBomb constructor first, and that constructor builds
	 * nothing physical, so this one must create the body and the sprites itself.
	 */
	public MPlatformBombThree(CGPoint _loc){

		loc = _loc;
		width = 0.3f;

		PhysicsController pc = PhysicsController.shared();
		BodyDef boxBodyDef = new BodyDef();
		boxBodyDef.type = BodyType.STATIC;
		boxBodyDef.position.set(loc.x, loc.y);
		body = pc.world.createBody(boxBodyDef);

		PolygonShape shape = new PolygonShape();
		height = 0.1f;
		// Half extents of 0.3 and 0.1 give a 0.6 by 0.2 box, the same as the other bomb platforms.
		shape.setAsBox(width, height);

		FixtureDef sd = new FixtureDef();
		sd.density = 4.0f;
		sd.friction = 1.8f;
		sd.restitution = 0.0f;
		sd.shape = shape;
		sd.userData = this;
		body.createFixture(sd);

		platformAnim = MSpriteAnimated.initWithName("map3/map3_platform4-n");
		platformAnim.setScl(0.005f, 0.005f);

		platformExploadedAnim = MSpriteAnimated.initWithName("map3/map3_platform4-e");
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

		// There is no light at low detail, and the inherited render checks for null.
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
	
	
}
