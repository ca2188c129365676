/*
 * Draws a red laser each frame: a lightning bolt from just past the start point to the end, plus
 * one flare sprite reused twice, at the beam end and at the gun. The constructor loads a looping
 * sound and starts enabled. render advances a wrapping phase whose Perlin noise sets both flares'
 * size and jitter.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class MWeaponLaserBeam extends MWeapon{

	FXLightning lightning = FXLightning.init();

	MSpriteAnimated flare;

	public static MWeapon init(){
		return init_2();
	}

	public MWeaponLaserBeam() {
		super();
		lightning.spread = 0.0f;

		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		
		enabled = true;

        fireSound = CSound.sharedSoundController().loadSoundWithName("weapon_laserBeam.mp3");
        fireSound.setLooping(true);     	
	}


	public static MWeaponLaserBeam init_2(){
		return new MWeaponLaserBeam();
	}

	public void render(float deltaFrame){
		if(enabled){
			// The phase grows by 0.01 per frame unit and wraps to 0 at 1, e.g. after 100 units at
			// deltaFrame 1.
			c_animation += 0.01f*deltaFrame;

			if(c_animation>=1.0f){
				c_animation = 0.0f;
			}

			// move the emit point a little along the beam direction
			float emitLightningAngle = CLUtils.degrees((float)Math.atan2(start.y-end.y, start.x-end.x)) + 180.0f;
			// atan2 of start minus end points from end back to start, and adding 180 degrees turns
			// it toward end, so lx, ly is a 0.25 step along that heading.
			float lx = 0.25f*(float)Math.cos(CLUtils.radians(emitLightningAngle));
			float ly = 0.25f*(float)Math.sin(CLUtils.radians(emitLightningAngle));

			float lightning_offset_y = 0.2f;


			GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

			gl.glColor4f(1.0f, 0.3f, 0.3f, 1.0f);
			
			
			// nextInt()%100 lies in -99..99, so the width jitters each frame between 0.002 and
			// 0.398; e.g. -50 gives 0.1.
			lightning.width = Perlin.rand.nextInt()%100 / 100.0f * 0.2f + 0.2f;
			lightning.setStart(start.x + lx, start.y + ly + lightning_offset_y);
			lightning.setEnd(end.x, end.y);
			lightning.render(deltaFrame);
			
			// renders flare at the beam end
			float s = (float)Perlin.noise1(c_animation*50.0f + 25.0f) * 2.0f + 1.5f;;
			CGPoint p = new CGPoint((float)Perlin.noise1(c_animation*50.0f + 10.0)*0.1f, (float)Perlin.noise1(c_animation*50.0f + 20.0)*0.1f);
			// The end flare is shifted by amounts proportional to s, so a larger flare moves
			// further; s of 2 moves it 1.44 left and 1.1 up before the jitter p.
			flare.setLoc(end.x - 0.72f*s + p.x, end.y + 0.55f*s + p.y);
			flare.setScl(GlobalController.SCALEX*s, GlobalController.SCALEY*s);
			gl.glColor4f(s, 0.3f*s, 0.3f*s, s);
			flare.render(deltaFrame);

			// flare #2
			// gun
			gl.glColor4f(1.0f, 0.3f, 0.3f, 1.0f);
			// Same noise sample as the end flare, mapped to 0.5n+0.8, so the gun flare pulses
			// smaller and in step with it.
			s = (float)Perlin.noise1(c_animation*50.0f + 25.0f) * 0.5f + 0.8f;;
			CGPoint p1 = new CGPoint((float)Perlin.noise1(c_animation*50.0f + 10.0)*0.1f, (float)Perlin.noise1(c_animation*50.0f + 20.0)*0.1f);
			flare.setLoc(start.x - 0.64f*s + p1.x + lx, start.y + 0.55f*s + p1.y + lightning_offset_y + ly);
			flare.setScl(GlobalController.SCALEX*s, GlobalController.SCALEY*s);
			flare.render(deltaFrame);

			// Resets the color to white so later draws are not tinted red.
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}

	}

}
