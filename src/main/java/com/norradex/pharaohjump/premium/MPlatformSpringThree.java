/*
 * Map3 variant of the spring platform: a static box twice as wide as the base spring's, the map3
 * platform, spring and jumper sprites, the shared light and the spring sound. Its constructor
 * implicitly runs the no-argument MPlatformSpring constructor and builds everything itself.
 * setIsActivated and render are inherited, so the sprite offsets stay those of the base class.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformSpringThree extends MPlatformSpring {

	/**
	 * Hides the parent's static initWithPoint_2 and routes to this class's initWithPoint, so
	 * calling it through MPlatformSpringThree yields an MPlatformSpringThree.
	 */
	public static MPlatformSpring initWithPoint_2(CGPoint point) {
		return initWithPoint(point);
	}

	public MPlatformSpringThree(CGPoint _loc) {
		
		this.loc = _loc;
		// Half-width 0.3 gives a 0.6-wide body, double the base spring.
		this.width = 0.3f;
		
		PhysicsController pc = PhysicsController.shared();
        BodyDef boxBodyDef = new BodyDef();
        boxBodyDef.type = BodyType.STATIC;
        boxBodyDef.position.set(this.loc.x, this.loc.y);
        
        this.body = pc.world.createBody(boxBodyDef);
        
        PolygonShape shape = new PolygonShape();
        
        this.height = 0.1f;
                
        shape.setAsBox(this.width, this.height);

        FixtureDef sd = new FixtureDef();
        sd.density = 4.0f;
        sd.friction = 1.8f;
        sd.restitution = 0.0f;
        sd.shape = shape;
        
        // Lets contact handling find this platform from the fixture.
        sd.userData = this;
        
        this.body.createFixture(sd);
        
        this.platformAnim = MSpriteAnimated.initWithName("map3/map3_platform2");
        this.platformAnim.setScl(0.005f, 0.005f);
        
        this.springAnim = MSpriteAnimated.initWithName("map3/map3_platform6-s");
        // Uses 0.005 in x where the base spring uses 0.004.
        this.springAnim.setScl(0.005f, 0.005f);
        
        this.jumperAnim = MSpriteAnimated.initWithName("map3/map3_platform6-j");
        this.jumperAnim.setScl(0.005f, 0.005f);
        
        SettingsController sc = SettingsController.shared();
        
        // Light only when low graphics is off; the inherited render checks for null.
        if (!sc.isLowGraphicsDetails) {
            this.light = MSpriteAnimated.initWithName("shared/light");
            this.light.setScl(0.006f, 0.006f);
        }
        
        springSound = CSound.sharedSoundController().loadSoundWithName("platform_spring.mp3");
	}

	public static MPlatformSpringThree initWithPoint(CGPoint _loc) {
		return new MPlatformSpringThree(_loc);
	}

}
