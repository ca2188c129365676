/*
 * Third-map start segment drawing map3_f_start at 0.005 scale, 0.175 left and 4.8 up; its height
 * is the inherited one.
 */
package com.norradex.pharaohjump.premium;

 public class MMapThreeBgStart extends MAsset 
 {
	 MSpriteAnimated background;
	
	public MMapThreeBgStart ( )
	{
		background = MSpriteAnimated.initWithName("map3/map3_f_start");
		background.setScl(0.005f, 0.005f);
	}

	public static MMapThreeBgStart init()
	{ 
		return new MMapThreeBgStart();
	}
	
	@Override
	public void render(float deltaFrame)
	{
		 background.setLoc(x - 0.175f, y+4.8f);
		 background.render(deltaFrame);
	}
 }
