/*
 * A wide static platform: a physics box 1.2 by 0.2 under a sprite whose playback and looping are
 * off. Optional light sprites at both ends are tinted and sized by vlevel.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformLarge extends MPlatform {

	public static MPlatform initWithPoint(CGPoint point){
		return initWithPoint_2(point);
	}

	public static MPlatformLarge initWithPoint_2(CGPoint loc){
		return new MPlatformLarge(loc);
	}

	/**
	 * The implicit MPlatform() call first sets loc to a new point, which is then replaced here by
	 * the caller's point.
	 */
	public MPlatformLarge(CGPoint _loc){

		loc = _loc;
		width = 0.6f;

		PhysicsController pc = PhysicsController.shared();
		BodyDef boxBodyDef = new BodyDef();
		boxBodyDef.type = BodyType.STATIC;
		boxBodyDef.position.set(loc.x, loc.y);
		body = pc.world.createBody(boxBodyDef);

		PolygonShape shape = new PolygonShape();
		height = 0.1f;
		// setAsBox takes half extents, so 0.6 and 0.1 give a box 1.2 wide and 0.2 tall.
		shape.setAsBox(width, height);

		FixtureDef sd = new FixtureDef();
		sd.density = 4.0f;
		sd.friction = 1.8f;
		sd.restitution = 0.0f;
		sd.shape = shape;
		sd.userData = this;
		body.createFixture(sd);

		platformAnim = MSpriteAnimated.initWithName("map1/map1_platform0");
		platformAnim.loop = false;
		platformAnim.play = false;
		platformAnim.setScl(0.005f, 0.005f);

		if (!SettingsController.shared().isLowGraphicsDetails){
			light = MSpriteAnimated.initWithName("shared/light");
			light.loop = false;
			light.play = false;
			light.setScl(0.006f, 0.006f);
		};
	}

	public void render(float deltaFrame){

		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

		platformAnim.setLoc(loc.x - 0.66f, loc.y + 0.1f);
		platformAnim.render(deltaFrame);

		if (light != null){
			// The light scale is vlevel × 0.01. Each light starts at x − 0.6 or x + 0.6, then
			// shifts left and up by 15 times the scl read back.
			gl.glColor4f(vlevel, vlevel, vlevel, vlevel);
			light.setScl(vlevel * 0.01f, vlevel * 0.01f);
			light.setLoc(loc.x - 0.6f - light.scl.width * 15.0f, loc.y+0.05f + light.scl.height * 15.0f);
			light.render(deltaFrame);

			light.setLoc(loc.x + 0.6f - light.scl.width * 15.0f, loc.y+0.05f + light.scl.height * 15.0f);
			light.render(deltaFrame);
		}

		// Restores opaque white so later draws are not tinted.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

	}
}
