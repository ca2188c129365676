/*
 * Sets up a static box platform with half-extents 0.15 by 0.1 and renders it as one sprite plus
 * optional glows at both ends. Setup is done once in the constructor. render moves and draws the
 * sprites each frame, scaling the glows by vlevel and tinting them with it before restoring white.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformSmallTwo extends MPlatform {

    public static MPlatform initWithPoint(CGPoint point) {
        return initWithPoint_2(point);
    }

    public MPlatformSmallTwo(CGPoint _loc) {
        loc = _loc;

        width = 0.15f;

        PhysicsController pc = PhysicsController.shared();

        BodyDef boxBodyDef = new BodyDef();
        boxBodyDef.type = BodyType.STATIC;
        boxBodyDef.position.set(loc.x, loc.y);
        body = pc.world.createBody(boxBodyDef);

        PolygonShape shape = new PolygonShape();
        {
            height = 0.1f;
            shape.setAsBox(width, height);

            FixtureDef sd = new FixtureDef();

            sd.density = 4;
            sd.friction = 1.8f;
            sd.restitution = 0;
            sd.shape = shape;
            sd.userData = this;
            // User data points back at this platform so contact handling can find it from the
            // fixture.
            body.createFixture(sd);
        }

        platformAnim = MSpriteAnimated.initWithName("map2/map2_platform2");
        platformAnim.loop = false;
        platformAnim.play = false;
        platformAnim.setScl(0.005f,0.005f);

        SettingsController sc = SettingsController.shared();
        // With low graphics detail light remains null and render skips the glows.
        if(!sc.isLowGraphicsDetails)
        {
            light = MSpriteAnimated.initWithName("shared/light");
            light.setScl(0.006f,0.006f);
        }
    }

    public static MPlatformSmallTwo initWithPoint_2(CGPoint loc) {
        return new MPlatformSmallTwo(loc);
    }

    public void render(float deltaFrame) {
        GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

        platformAnim.setLoc(loc.x - 0.195f, loc.y + 0.1f);
        platformAnim.render(deltaFrame);

        if(light!=null)
        {
            gl.glColor4f(vlevel, vlevel, vlevel, vlevel);

            // Scale follows vlevel: vlevel 0.6 gives 0.006, the same as the constructor's starting
            // scale.
            light.setScl(vlevel*0.01f, vlevel*0.01f);
            // Subtracting and adding 15 times the scale keeps the glow anchored near each end as
            // it grows or shrinks.
            light.setLoc(loc.x - 0.15f - light.scl.width*15, loc.y+0.04f + light.scl.height*15);
            light.render(deltaFrame);

            light.setLoc(loc.x + 0.15f - light.scl.width*15, loc.y+0.04f + light.scl.height*15);
            light.render(deltaFrame);

            gl.glColor4f(1, 1, 1, 1);
        }
    }
}
