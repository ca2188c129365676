/*
 * Third background tile with one sprite and height 4.7; speed is not set here, so it starts at 0
 * and phase stays at 0 unless it changes.
 */
package com.norradex.pharaohjump.premium;

public class MAssetBgThree extends MAsset {
	MSpriteAnimated main;

	public MAssetBgThree(){
		height = 4.7f;
		main = MSpriteAnimated.initWithName("map1/map1_f_3");
		main.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
	}
	
	public static MAssetBgThree init(){
		return new MAssetBgThree();
	}
	
	public void render(float deltaframe) {
		phase += speed*deltaframe;
		if (phase >= 20*Math.PI) {
			phase = 0;
		}
		
		main.setLoc(x-0.175f, y+4.5f);
		main.render(deltaframe);
	}
}
