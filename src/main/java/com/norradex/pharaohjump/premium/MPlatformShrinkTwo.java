/*
 * Provides a platform whose static collision box narrows the first time contactWithHero runs. It
 * is drawn as a centre sprite with two hinged side sprites and, unless low graphics detail is set,
 * two glows. The constructor builds the body, sprites and collapse sound, and contactWithHero sets
 * shrinked, plays the sound and resizes the fixtures. render uses shrinked to swing the sides and
 * hide the glows. c_animation holds the fold progress and is only advanced inside render.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;

public class MPlatformShrinkTwo extends MPlatform {
    /**
     * Never reset once set, so the shrink and its sound happen once per platform.
     */
    boolean shrinked;
    float c_animation;
    Sound shrinkSound;

    MSpriteAnimated platformSideLeft;
    MSpriteAnimated platformSideRight;

    public static MPlatform initWithPoint(CGPoint point) {
        return initWithPoint_2(point);
    }

    public MPlatformShrinkTwo(CGPoint _loc) {
        loc = _loc;

        width = 0.3f;

        PhysicsController pc = PhysicsController.shared();

        BodyDef boxBodyDef = new BodyDef();
        boxBodyDef.type = BodyType.STATIC;
        boxBodyDef.position.set(loc.x, loc.y);
        body = pc.world.createBody(boxBodyDef);

        PolygonShape shape = new PolygonShape();
        {
            height = 0.1f;
            // setAsBox uses half-extents: with width 0.3 and height 0.1 the box is 0.6 by 0.2
            // around loc.
            shape.setAsBox(width, height);

            FixtureDef sd = new FixtureDef();

            sd.density = 4;
            sd.friction = 1.8f;
            sd.restitution = 0;
            sd.shape = shape;
            // Lets code that reads a fixture's user data get back to this platform.
            sd.userData = this;
            body.createFixture(sd);
        }

        platformAnim = MSpriteAnimated.initWithName("map3/map3_platform3-1");
        platformAnim.loop = false;
        platformAnim.play = false;
        platformAnim.setScl(0.005f,0.005f);

        platformSideLeft = MSpriteAnimated.initWithName("map3/map3_platform3-3");
        platformSideLeft.setPvt(0.25f, 0);
        platformSideLeft.setScl(0.005f,0.005f);

        platformSideRight = MSpriteAnimated.initWithName("map3/map3_platform3-2");
        platformSideRight.setPvt(-0.25f, 0);
        platformSideRight.setScl(0.005f,0.005f);

        SettingsController sc = SettingsController.shared();
        if(!sc.isLowGraphicsDetails)
        {
            light = MSpriteAnimated.initWithName("shared/light");
            light.setScl(0.006f,0.006f);
        }

        shrinked = false;
        c_animation = 1;
        shrinkSound = CSound.sharedSoundController().loadSoundWithName("platform_collapsed.mp3");
    }

    public static MPlatformShrinkTwo initWithPoint_2(CGPoint _loc) {
        return new MPlatformShrinkTwo(_loc);
    }

    public void render(float deltaFrame)
    {
        float angle = 0;
        if(shrinked)
        {
            // Sides fold down to a right angle with a decaying wobble
            if(c_animation>0)
            {
                c_animation -= deltaFrame*0.05f;
                float fr = c_animation;
                // Raising to the 4th power keeps fr near 0 for most of the fold: at c_animation
                // 0.5, fr = 0.0625 and angle ≈ 0.0625·cos(π/4) + 0.9375·π/2 ≈ 1.52, close to the
                // final π/2.
                fr = (float)Math.pow(fr, 4);
                angle = fr * (float)Math.cos((float)Math.PI * fr * 4) + (1-fr)*(float)Math.PI/2;

            } else {
                // Once the countdown passes 0 the sides stay at a right angle instead of using the
                // formula.
                angle = (float)Math.PI/2;
            }
        }

        platformSideLeft.setLoc(loc.x - .34f, loc.y + 0.08f);
        platformSideLeft.angle = CLUtils.degrees(angle);
        platformSideLeft.render(deltaFrame);

        platformSideRight.setLoc(loc.x + .08f, loc.y + 0.08f);
        // Negated so the right side swings opposite to the left.
        platformSideRight.angle = CLUtils.degrees(-angle);
        platformSideRight.render(deltaFrame);

        platformAnim.setLoc(loc.x - .11f, loc.y + 0.08f);
        platformAnim.render(deltaFrame);

        if(!shrinked)
        {
            GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

            if(light!=null)
            {
                gl.glColor4f(vlevel, vlevel, vlevel, vlevel);

                light.setScl(vlevel*0.01f, vlevel*0.01f);
                // Offset by 15 times the glow's scale so it stays placed as vlevel resizes it; at
                // scale 0.01 that is 0.15 left and 0.15 up.
                light.setLoc(loc.x - 0.28f - light.scl.width*15, loc.y+0.04f + light.scl.height*15);
                light.render(deltaFrame);

                light.setLoc(loc.x + 0.28f - light.scl.width*15, loc.y+0.04f + light.scl.height*15);
                light.render(deltaFrame);

                gl.glColor4f(1, 1, 1, 1);
            }
        }
    }

    public void contactWithHero() {
        if(!shrinked)
        {
            shrinked = true;
            shrinkSound.playForce();
            for (Fixture f = body.getFixtureList(); f != null; f = f.getNext()) {
                PolygonShape s = (PolygonShape) f.getShape();
                s.setAsBox(0.2f, height);
            }
        }
    }
}
