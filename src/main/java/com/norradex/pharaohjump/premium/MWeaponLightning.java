/*
 * Draws a lightning weapon the same way as the laser, with its own looping sound: a bolt from just
 * past the start point to the end, and one flare drawn at the end and again at the gun, sized and
 * jittered by Perlin noise over a wrapping phase. It never sets the bolt width, uses no vertical
 * offset, and leaves the GL color red after render.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class MWeaponLightning extends MWeapon{

	FXLightning lightning = FXLightning.init();

	MSpriteAnimated flare;
	
	public static MWeapon init(){
		return init_2();
	}

	public MWeaponLightning() {
		super();
		lightning.spread = 0.0f;

		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		
		enabled = true;

        fireSound = CSound.sharedSoundController().loadSoundWithName("weapon_lightning.mp3");
        fireSound.setLooping(true); 
	}

	public static MWeaponLightning init_2(){
		return new MWeaponLightning();
	}

	public void render(float deltaFrame){
		if(enabled){
			c_animation += 0.01f*deltaFrame;

			if(c_animation>=1.0f){
				c_animation = 0.0f;
			}

			// move the emit point a little along the beam direction
			float emitLightningAngle = CLUtils.degrees((float)Math.atan2(start.y-end.y, start.x-end.x)) + 180.0f;
			// Heading from start toward end (atan2 reversed by 180 degrees) scaled to 0.25; e.g.
			// end directly right of start gives lx 0.25, ly 0.
			float lx = 0.25f*(float)Math.cos(CLUtils.radians(emitLightningAngle));
			float ly = 0.25f*(float)Math.sin(CLUtils.radians(emitLightningAngle));

			float lightning_offset_y = 0.0f;

			GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

			gl.glColor4f(1.0f, 0.3f, 0.3f, 1.0f);
			
			lightning.setStart(start.x + lx, start.y + ly + lightning_offset_y);
			lightning.setEnd(end.x, end.y);
			lightning.render(deltaFrame);
			
			// renders flare at the beam end
			float s = (float)Perlin.noise1(c_animation*50.0f + 25.0f) * 2.0f + 1.5f;;
			CGPoint p = new CGPoint((float)Perlin.noise1(c_animation*50.0f + 10.0)*0.1f, (float)Perlin.noise1(c_animation*50.0f + 20.0)*0.1f);
			// The offset grows with s: at s of 2 the flare moves 1.28 left and 1.1 up, plus the
			// noise jitter p.
			flare.setLoc(end.x - 0.64f*s + p.x, end.y + 0.55f*s + p.y);
			flare.setScl(GlobalController.SCALEX*s, GlobalController.SCALEY*s);
			gl.glColor4f(s, s, s, s);
			flare.render(deltaFrame);

			// flare #2
			// gun
			gl.glColor4f(1.0f, 0.1f, 0.1f, 1.0f);
			// Reuses the end flare's noise input, so the gun flare pulses in step but smaller, at
			// 0.5n+0.8.
			s = (float)Perlin.noise1(c_animation*50.0f + 25.0f) * 0.5f + 0.8f;;
			CGPoint p1 = new CGPoint((float)Perlin.noise1(c_animation*50.0f + 10.0)*0.1f, (float)Perlin.noise1(c_animation*50.0f + 20.0)*0.1f);
			flare.setLoc(start.x - 0.64f*s + p1.x + lx, start.y + 0.55f*s + p1.y + lightning_offset_y + ly);
			flare.setScl(GlobalController.SCALEX*s, GlobalController.SCALEY*s);
			flare.render(deltaFrame);
		}

	}
}
