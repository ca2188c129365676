/*
 * Sets up a static collision box for a platform that narrows once the hero touches it. It is drawn
 * as a centre sprite between two side sprites, with an optional pair of glows. contactWithHero
 * sets the one-way shrinked flag, plays the collapse sound and narrows every fixture's box. render
 * reads that flag each frame to fold the sides down and to stop drawing the glows. The fold is
 * driven by c_animation, which only counts down while render keeps being called after the shrink.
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

public class MPlatformShrinkThree extends MPlatform {
    boolean shrinked;
    /**
     * Fold progress: starts at 1, is lowered in render, and at or below 0 the sides rest at π/2.
     */
    float c_animation;
    Sound shrinkSound;

    MSpriteAnimated platformSideLeft;
    MSpriteAnimated platformSideRight;

    public static MPlatform initWithPoint(CGPoint point) {
        return initWithPoint_2(point);
    }

    public MPlatformShrinkThree(CGPoint _loc) {
        loc = _loc;

        // Half-extent for setAsBox, so the box starts 0.6 wide and 0.2 tall, centred on loc.
        width = 0.3f;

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
            body.createFixture(sd);
        }

        platformAnim = MSpriteAnimated.initWithName("map2/map2_platform3-1");
        platformAnim.loop = false;
        platformAnim.play = false;
        platformAnim.setScl(0.005f,0.005f);

        platformSideLeft = MSpriteAnimated.initWithName("map2/map2_platform3-3");
        platformSideLeft.setPvt(0.25f, 0);
        platformSideLeft.setScl(0.005f,0.005f);

        platformSideRight = MSpriteAnimated.initWithName("map2/map2_platform3-2");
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

    public static MPlatformShrinkThree initWithPoint_2(CGPoint _loc) {
        return new MPlatformShrinkThree(_loc);
    }

    public void render(float deltaFrame)
    {
        float angle = 0;
        if(shrinked)
        {
            // Sides fold down to a right angle with a decaying wobble
            if(c_animation>0)
            {
                // fr = c_animation^4 stays small for most of the countdown, so the (1-fr)·π/2 term
                // dominates: at c_animation 0.5, fr = 0.0625 and angle ≈ 0.044 + 1.473 ≈ 1.52.
                // With deltaFrame 1 the countdown lasts 20 frames.
                c_animation -= deltaFrame*0.05f;
                float fr = c_animation;
                fr = (float)Math.pow(fr, 4);
                angle = fr * (float)Math.cos((float)Math.PI * fr * 4) + (1-fr)*(float)Math.PI/2;

            } else {
                angle = (float)Math.PI/2;
            }
        }

        platformSideLeft.setLoc(loc.x - .34f, loc.y + 0.08f);
        // The left side takes +angle and the right side -angle so they fold in mirror image; angle
        // is in radians and passes through CLUtils.degrees.
        platformSideLeft.angle = CLUtils.degrees(angle);
        platformSideLeft.render(deltaFrame);

        platformSideRight.setLoc(loc.x + .08f, loc.y + 0.08f);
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
                light.setLoc(loc.x - 0.28f - light.scl.width*15, loc.y+0.04f + light.scl.height*15);
                light.render(deltaFrame);

                light.setLoc(loc.x + 0.28f - light.scl.width*15, loc.y+0.04f + light.scl.height*15);
                light.render(deltaFrame);

                // Resets the vlevel tint so later draws are not dimmed.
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
                // setAsBox takes half-extents, so each box narrows from 0.6 to 0.4 wide at the
                // same height; the shrinked check makes this and the sound happen once.
                s.setAsBox(0.2f, height);
            }
        }
    }
}
