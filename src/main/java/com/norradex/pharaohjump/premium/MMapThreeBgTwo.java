/*
 * Second repeating third-map segment, 4.6 tall, drawing map3_f_2 at 0.005 scale, offset 0.175 left
 * and 4.5 up; phase wraps at 20π.
 */
package com.norradex.pharaohjump.premium;

public class MMapThreeBgTwo extends MAsset {

	MSpriteAnimated main;
	
	public MMapThreeBgTwo(){
		super();

        speed = 0.10f;
		height = 4.6f;
		main = MSpriteAnimated.initWithName("map3/map3_f_2");
		main.setScl(0.005f, 0.005f);
	}
	
	public static MMapThreeBgTwo init(){
		return new MMapThreeBgTwo();
    }
	
	@Override
	public void render(float deltaFrame){
		phase += speed*deltaFrame;
		if( phase >= (float) (Math.PI*20.0)){
			phase = 0.0f;
		}
		
		main.setLoc(x - 0.175f, y+4.5f);
		main.render(deltaFrame);
	}
}
