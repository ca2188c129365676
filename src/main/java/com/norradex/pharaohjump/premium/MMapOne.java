/*
 * Scrolling background for the first map: a start segment with three repeating segments stacked
 * above it. Each repeating segment keeps a vertical offset from the map's y. reset stacks them as
 * one, two, three on top of the start segment. update runs at the start of each render and lifts
 * any segment that has dropped fully below |y| by the three heights combined, so the segments
 * cycle.
 */
package com.norradex.pharaohjump.premium;

import javax.microedition.khronos.opengles.GL11;

public class MMapOne extends MMap {
    MMapOneBgStart bgStart = MMapOneBgStart.init();
    MAssetBgOne bgOne = MAssetBgOne.init();
    MAssetBgTwo bgTwo = MAssetBgTwo.init();
    MAssetBgThree bgThree = MAssetBgThree.init();

    float bgOneHeight, bgTwoHeight, bgThreeHeight;

    public static MMap init() {
        return init_2();
    }
    
    /**
     * Field initializers have already built the segments, so reset can read their heights.
     */
    public MMapOne(){
        reset();
    }
    
    public static MMapOne init_2()
    {
        return new MMapOne();
    }


    @Override
    public void reset(){
        bgOneHeight = bgStart.height;
        bgTwoHeight = bgStart.height + bgOne.height;
        bgThreeHeight = bgStart.height + bgOne.height + bgTwo.height;
    }

    // Moves each background segment above the others once it has scrolled out of view
    @Override
    public void update(float deltaFrame){
        
        // Top edge is the offset plus the height. Example: bgOne starts at 3.45 and jumps once |y|
        // passes 3.45 + bgOne.height. There is at most one jump per segment per update.
        if(bgOneHeight + bgOne.height - Math.abs(y) < 0){
            bgOneHeight += (bgTwo.height + bgOne.height + bgThree.height);
        }

        if(bgTwoHeight + bgTwo.height - Math.abs(y) < 0){
            bgTwoHeight += (bgOne.height + bgTwo.height + bgThree.height);
        }

        if(bgThreeHeight + bgThree.height - Math.abs(y) < 0){
            bgThreeHeight += (bgOne.height + bgTwo.height + bgThree.height);
        }
    }

    @Override
    public void render(float deltaFrame){
        update(deltaFrame);

        GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
        gl.glPushMatrix();
        {
            // Only the start segment is stretched and shifted (1.2 with -0.3 when ispad, else 1.1
            // with -0.2); push and pop keep the other segments out of this transform.
            if(ispad) {
            	gl.glScalef(1.2f, 1.0f, 1.0f);
                gl.glTranslatef(-0.3f,0.0f,0.0f);
            }
            else {
            	gl.glScalef(1.1f, 1.0f, 1.0f);
                gl.glTranslatef(-0.2f,0.0f,0.0f);
            }
        	
            // The start segment moves at half the map's x.
            bgStart.x = this.x*0.5f;
            bgStart.y = this.y;
            bgStart.render(deltaFrame);
        }
       	gl.glPopMatrix();

        // Later draws cover earlier ones where segments overlap.
        bgThree.x = this.x;
        bgThree.y = this.y + bgThreeHeight;
        bgThree.render(deltaFrame);
        bgOne.x = this.x;
        bgOne.y = this.y + bgOneHeight;
        bgOne.render(deltaFrame);
        bgTwo.x = this.x;
        bgTwo.y = this.y + bgTwoHeight;
        bgTwo.render(deltaFrame);
    }
}
