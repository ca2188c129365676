/*
 * Second background tile with one sprite and height 4.6, drawn at the same offset as the other
 * tiles; phase advances only if speed is set.
 */
package com.norradex.pharaohjump.premium;

public class MAssetBgTwo extends MAsset {
	MSpriteAnimated main;
	
	public MAssetBgTwo(){
		height = 4.6f;
		main = MSpriteAnimated.initWithName("map1/map1_f_2");
		main.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
	}
	
	public static MAssetBgTwo init(){
		return new MAssetBgTwo();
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
