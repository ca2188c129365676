/*
 * Draws the first background tile: a main sprite and, unless low graphics detail is on, two wheel
 * sprites and smoke and steam emitters. The optional parts stay null in low detail, and render
 * checks each of them. Each frame advances the shared phase, then draws the wheels, the main
 * sprite, the smoke and the steam at fixed offsets from the tile's x and y.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.Vector4;

public class MAssetBgOne extends MAsset {
	MSpriteAnimated main;
	MSpriteAnimated wheel_s;
	MSpriteAnimated wheel_m;
	
	FXSmoke smoke;
	FXSmoke steam;
	
	public MAssetBgOne(){
		speed = 0.1f;
		height = 4.6f;
		
		main = MSpriteAnimated.initWithName("map1/map1_f_1");
		main.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		SettingsController sc = SettingsController.shared();
		if (!sc.isLowGraphicsDetails) {
			smoke = FXSmoke.init();
			smoke.setScl(600*GlobalController.SCALEX, 400*GlobalController.SCALEY);
			smoke.speed = 0.6f;
			
			steam = FXSmoke.init();
			steam.speed = 0.6f;
			steam.setScl(200*GlobalController.SCALEX, 400*GlobalController.SCALEY);
			Vector4 c = new Vector4();
			// The steam is tinted white at half alpha.
			c.x = 1.0f; c.y = 1.0f; c.z = 1.0f; c.w = 0.5f;
			steam.setColor(c);
		
			wheel_s = MSpriteAnimated.initWithName("map1/map1_wheel1_s");
			wheel_s.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			
			wheel_m = MSpriteAnimated.initWithName("map1/map1_wheel1_m");
			wheel_m.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		}
	}
	
	public static MAssetBgOne init(){
		return new MAssetBgOne();
	}
	
	public void render(float deltaframe) {
		
		// Phase grows by speed*deltaframe and resets to 0 at 20π; at speed 0.1 and deltaframe 1
		// this takes 629 frames.
		phase += speed*deltaframe;
		if (phase >= 20*Math.PI) {
			phase = 0;			
		}
		
		if (wheel_s != null) {
			wheel_s.setLoc(x+0.3f, y+1.8f);
			wheel_s.angle = -CLUtils.degrees(phase)*2.0f;
			wheel_s.render(deltaframe);
		}
		
		if (wheel_s != null) {
			wheel_s.setLoc(x+0.4f, y+2.3f);
			wheel_s.angle = CLUtils.degrees(phase)*2.0f;
			wheel_s.render(deltaframe);
		}
		
		if (wheel_m != null) {
			wheel_m.setLoc(x+1.7f, y+3.0f);
			wheel_m.angle = -CLUtils.degrees(phase);
			wheel_m.render(deltaframe);
		}
		
		// The main sprite sits 4.5 above y, close to the tile height of 4.6.
		main.setLoc(x-0.175f, y+4.5f);
		main.render(deltaframe);
		
		if (smoke != null) {
			smoke.setEmitpoint(0.0f, 0.0f);
			smoke.setLoc(x+2.5f, y+3.6f);
			smoke.render(deltaframe);
			smoke.setEmitpoint(0.0f, 0.0f);
		}
		
		if (steam != null) {
			steam.setLoc(x+1.0f, y+2.1f);
			steam.render(deltaframe);
		}
	}
}
