/*
 * Map3 variant of the spear platform, with the same static box body, fixture values, light, flare,
 * sound and starting state as MPlatformSpear but the map3 platform and spear sprites. Its
 * constructor implicitly runs the no-argument MPlatformSpear constructor, so it builds the body
 * and sprites itself. render and contactWithHero are inherited unchanged.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformSpearThree extends MPlatformSpear {

	/**
	 * Hides the parent's static initWithPoint_2 and routes to this class's initWithPoint, so calls
	 * through MPlatformSpearThree yield an MPlatformSpearThree.
	 */
	public static MPlatformSpear initWithPoint_2(CGPoint point) {
		return initWithPoint(point);
	}

	public MPlatformSpearThree(CGPoint _loc) {
		
		this.loc = _loc;
		this.width = 0.3f;
		
		PhysicsController pc = PhysicsController.shared();
        BodyDef boxBodyDef = new BodyDef();
        boxBodyDef.type = BodyType.STATIC;
        boxBodyDef.position.set(this.loc.x, this.loc.y);
        
        this.body = pc.world.createBody(boxBodyDef);
        
        PolygonShape shape = new PolygonShape();
        
        this.height = 0.1f;
                
        // Half-extents 0.3 by 0.1 give the same 0.6 by 0.2 box as the base spear.
        shape.setAsBox(this.width, this.height);

        FixtureDef sd = new FixtureDef();
        sd.density = 4.0f;
        sd.friction = 1.8f;
        sd.restitution = 0.0f;
        sd.shape = shape;
        
        // Contact code recovers this platform from the fixture's userData.
        sd.userData = this;
        
        this.body.createFixture(sd);
        
		this.platformAnim = MSpriteAnimated.initWithName("map3/map3_platform5");
        this.platformAnim.setScl(0.005f, 0.005f);
        
        this.spearAniml = MSpriteAnimated.initWithName("map3/map3_platform5-s");
        this.spearAniml.setScl(0.005f, 0.005f);
        
        SettingsController sc = SettingsController.shared();
        
        // No light on low graphics; the inherited render skips it when null.
        if (!sc.isLowGraphicsDetails) {
            this.light = MSpriteAnimated.initWithName("shared/light");
            this.light.setScl(0.006f, 0.006f);
        }
        
        this.flare = MSpriteAnimated.initWithName("shared/flare1");
        this.flare.setScl(0.01f, 0.005f);
        
        // Starting at 1.0 keeps the spear lowered and the flare dark until a hero contact.
        this.c_animation = 1.0f;
        this.isDanger = false;
        
        Log.v(LOGTAG, "init");
        
        spearSound = CSound.sharedSoundController().loadSoundWithName("platform_spear.mp3");
	}

	public static MPlatformSpearThree initWithPoint(CGPoint _loc) {
		return new MPlatformSpearThree(_loc);
	}
}
