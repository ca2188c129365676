/*
 * Tiles two backdrop layers endlessly above a start image as the map's y scrolls. Layer offsets
 * start stacked: the start image's height, then that plus the first layer's height. update moves a
 * layer upward once it has scrolled past, and render calls update before placing each sprite.
 */
package com.norradex.pharaohjump.premium;

import javax.microedition.khronos.opengles.GL11;

public class MMapTwo extends MMap {

	MMapTwoBgStart bgStart;
	MMapTwoBgOne bgOne;
	MMapTwoBgTwo bgTwo;
	
	float bgOneHeight;
	float bgTwoHeight;
	
	
	public static MMap init(){ return init_2(); }
	
	public MMapTwo() {
		
		bgStart = MMapTwoBgStart.init();
		bgOne = MMapTwoBgOne.init();
		bgTwo = MMapTwoBgTwo.init();		
		
		bgOneHeight = bgStart.height;
		bgTwoHeight = bgStart.height + bgOne.height;
		
		reset();
	}
	
	public static MMapTwo init_2(){
		return new MMapTwo();
	}
	
	public void reset(){
		bgOneHeight = bgStart.height;
		bgTwoHeight = bgStart.height + bgOne.height;
	}
	
	public void update(float deltaFrame){
		
		// once a background has scrolled fully out of view, move it above the other one
		if ((bgOneHeight + bgOne.height - Math.abs(y)) < 0){
			// Both layers are 4.6 tall, so each jump is 9.2: a layer at offset h moves to h + 9.2,
			// just above the other one. One call moves a layer by one cycle at most.
			bgOneHeight += bgTwo.height + bgOne.height;
		}
		
		if ((bgTwoHeight + bgTwo.height - Math.abs(y)) < 0){
			bgTwoHeight += bgOne.height + bgTwo.height;
		}
		
	}
	
	public void render(float deltaFrame){
		
		update(deltaFrame);
		
		bgOne.x = x;
		bgOne.y = y + bgOneHeight;
		bgOne.render(deltaFrame);
		
		bgTwo.x = x;
		bgTwo.y = y + bgTwoHeight;
		bgTwo.render(deltaFrame);
		
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		// Scaling and then translating gives x' = 1.1x − 0.22. The pop keeps this stretch off
		// later draws.
		gl.glPushMatrix();
		gl.glScalef(1.1f, 1.0f, 1.0f);
		gl.glTranslatef(-0.2f, 0.0f, 0.0f);
		bgStart.x = x;
		bgStart.y = y;
		bgStart.render(deltaFrame);
		gl.glPopMatrix();
	}
	
	
}
