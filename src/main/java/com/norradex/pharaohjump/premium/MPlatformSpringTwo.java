/*
 * Builds a static spring platform. It creates a box body at the given point in the shared physics
 * world and tags its fixture with the platform itself. It then loads the platform, spring and
 * jumper sprite animations and the spring sound into fields inherited from its superclass. The
 * light sprite is loaded only when low graphics detail is off.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformSpringTwo extends MPlatformSpring
{
	/**
	 * Forwards to initWithPoint and returns the result typed as the superclass.
	 */
	public static MPlatformSpring initWithPoint_2(CGPoint point)
	{
		return initWithPoint(point);
	}

	public static MPlatformSpringTwo initWithPoint(CGPoint _loc)
	{
		return new MPlatformSpringTwo(_loc);
	}

	public MPlatformSpringTwo(CGPoint _loc) 
	{
		super();
		loc = _loc;

		width = 0.3f;
				
		PhysicsController pc            = PhysicsController.shared();
		BodyDef boxBodyDef              = new BodyDef();
		boxBodyDef.type                 = BodyType.STATIC;
		boxBodyDef.position.set(loc.x, loc.y);
		body                            = pc.world.createBody(boxBodyDef);
		PolygonShape boxShape           = new PolygonShape();
				
		
		height = 0.1f;
		// setAsBox takes half extents, so the box is 0.6 wide and 0.2 tall.
		boxShape.setAsBox(width, height);
		FixtureDef sd                   = new FixtureDef();
		sd.density                      = 4f;
		sd.friction                     = 1.8f;
		sd.restitution                  = 0.f;
		sd.shape                        = boxShape;
		// Contact handling can map this fixture back to the platform through its user data.
		sd.userData						= this;
		body.createFixture(sd);
		
		platformAnim = MSpriteAnimated.initWithName("map2/map2_platform2");
		platformAnim.setScl(0.005f, 0.005f);
		
		springAnim = MSpriteAnimated.initWithName("map2/map2_platform6-s");
		springAnim.setScl(0.005f, 0.005f);
		
		jumperAnim = MSpriteAnimated.initWithName("map2/map2_platform6-j");
		jumperAnim.setScl(0.005f, 0.005f);
		
		SettingsController sc = SettingsController.shared();
		if(!sc.isLowGraphicsDetails)
		{
			light = MSpriteAnimated.initWithName("shared/light");
			light.setScl(0.006f, 0.006f);
		}
		
		springSound = CSound.sharedSoundController().loadSoundWithName("platform_spring.mp3");
	}
}
