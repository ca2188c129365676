/*
 * Draws the second map's opening screen as two sprites: a backdrop fixed 4.8 above y, and a
 * foreground whose offset scales with y.
 */
package com.norradex.pharaohjump.premium;

public class MMapTwoBgStart extends MAsset {

	MSpriteAnimated foreground;
	MSpriteAnimated background;
	
	public MMapTwoBgStart() {
		
		foreground = MSpriteAnimated.initWithName("map2/map2_f_start_fg");
		foreground.setScl(0.005f, 0.005f);
		
		background = MSpriteAnimated.initWithName("map2/map2_f_start");
		background.setScl(0.005f, 0.005f);
		
	}
	
	public static MMapTwoBgStart init(){
		return new MMapTwoBgStart();
	}
	
	public void render(float deltaFrame){
		
		background.setLoc(x - 0.175f, y + 4.8f);
		background.render(deltaFrame);
		
		// Multiplying y by 1.4 makes the foreground move faster: at y = −1 it sits at 1.6 while
		// the backdrop sits at 3.8.
		foreground.setLoc(x - 0.175f, y * 1.4f  + 3.0f);
		foreground.render(deltaFrame);
	}
	
	
	
	
}
