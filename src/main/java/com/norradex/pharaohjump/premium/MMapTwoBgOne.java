/*
 * One looping backdrop layer: a single sprite drawn 4.5 above its y. Its height of 4.6 is what
 * MMapTwo uses to space and recycle it.
 */
package com.norradex.pharaohjump.premium;

public class MMapTwoBgOne extends MAsset {
	
	MSpriteAnimated main;
	
	public MMapTwoBgOne() {
		
		speed = 0.1f;
		height = 4.6f;
		
		main = MSpriteAnimated.initWithName("map2/map2_f_1");
		main.setScl(0.005f, 0.005f);
		
	}
	
	public static MMapTwoBgOne init(){
		return new MMapTwoBgOne();
	}
	
	public void render(float deltaFrame){
		
		phase += speed  * deltaFrame;
		// phase grows by speed per frame and returns to zero at this bound.
		if (phase >= 62.831856f) phase = 0;
		
		
		main.setLoc(x - 0.175f, y + 4.5f);
		main.render(deltaFrame);
		
	}

}
