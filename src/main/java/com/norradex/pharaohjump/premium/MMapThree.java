/*
 * Scrolling background for the third map: two repeating segments and a start segment drawn last,
 * so it sits on top. The offsets start directly above the start segment. update lifts a segment by
 * both heights once its top comes within 0.25 of |y|. Example: with heights of 4.6 each, a segment
 * moves up 9.2.
 */
package com.norradex.pharaohjump.premium;

import javax.microedition.khronos.opengles.GL11;

public class MMapThree extends MMap {
    MMapThreeBgStart bgStart = MMapThreeBgStart.init();
    MMapThreeBgOne bgOne = MMapThreeBgOne.init();
    MMapThreeBgTwo bgTwo = MMapThreeBgTwo.init();
    
    /**
     * These initializers read bgStart and bgOne, so they must stay below those fields; reset sets
     * the same values again.
     */
    float bgOneHeight = bgStart.height, bgTwoHeight = (bgStart.height + bgOne.height);

    public static MMap init() {
        return init_2();
    }
    
    public MMapThree() {
        reset();
    }
    
    public static MMapThree init_2()
    {
        return new MMapThree();
    }
    
    @Override
    public void reset(){
		this.bgOneHeight = bgStart.height;
		this.bgTwoHeight = (bgStart.height + bgOne.height);
	}

    // Moves each background segment above the other once it has scrolled out of view
    @Override
    public void update(float deltaFrame){
		
		if(this.bgOneHeight+bgOne.height - Math.abs(y) < 0.25f){
			this.bgOneHeight += bgTwo.height + bgOne.height;
		}
		if(this.bgTwoHeight+bgTwo.height - Math.abs(y) < 0.25f){
			this.bgTwoHeight += bgOne.height + bgTwo.height;
		}
	}

    @Override
    public void render(float deltaFrame){
    	update(deltaFrame);
    	bgOne.x = this.x;
    	bgOne.y = this.y + this.bgOneHeight;
    	bgOne.render(deltaFrame);
    	
    	bgTwo.x = this.x;
    	bgTwo.y = this.y + this.bgTwoHeight;
    	bgTwo.render(deltaFrame);
    	
    	GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
        gl.glPushMatrix();
        {
        	// The 1.1 stretch and -0.2 shift apply only to the start segment, inside push and pop.
        	gl.glScalef(1.1f, 1.0f, 1.0f);
            gl.glTranslatef(-0.2f,0.0f,0.0f);
            bgStart.x = this.x;
        	bgStart.y = this.y;
        	bgStart.render(deltaFrame);
        }
       	gl.glPopMatrix();
    }
}
