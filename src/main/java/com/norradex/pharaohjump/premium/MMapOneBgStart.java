/*
 * Start segment of the first map: a fixed front image, plus wheels, cylinders, steam and big smoke
 * only when low graphics details are off. phase grows by speed*deltaFrame each render and drives
 * wheel rotation and the circling of wheel_sh. The height of 3.45 is where MMapOne stacks its
 * first repeating segment. The optional sprites stay null on the low-detail path, so each one is
 * checked before drawing.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.Vector4;

public class MMapOneBgStart extends MAsset 
{
	MSpriteAnimated wheel_s_left;
    /**
     * wheel_m and wheel_sh are each drawn twice per frame, moved between the two draws.
     */
    MSpriteAnimated wheel_m; 
    MSpriteAnimated wheel_sh;
    MSpriteAnimated cylinder_left;
    MSpriteAnimated cylinder_right;
    FXSmoke steam;
    FXBigSmoke bigsmoke;
    
    MSpriteAnimated main;
    
    public MMapOneBgStart()
    {
    	speed = 0.1f;
    	
    	height = 3.45f;
    	
    	SettingsController sc = SettingsController.shared();
    	
    	// Animated machinery and smoke only with full graphics details
    	if(sc.isLowGraphicsDetails != true) 
    	{
    		wheel_s_left = MSpriteAnimated.initWithName("map1/map1_wheel1_s");
    		wheel_s_left.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
	    
    		wheel_m = MSpriteAnimated.initWithName("map1/map1_wheel1_m");
    		wheel_m.setScl( GlobalController.SCALEX, GlobalController.SCALEY);
	    
    		wheel_sh = MSpriteAnimated.initWithName("map1/map1_wheel1_sh");
    		wheel_sh.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
    		wheel_sh.setPvt(0.0f, -0.5f);
	    
    		cylinder_left = MSpriteAnimated.initWithName("map1/map1_cylinder_left");
    		cylinder_left.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
    		cylinder_right = MSpriteAnimated.initWithName("map1/map1_cylinder_right");
    		cylinder_right.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
    		
    		steam = FXSmoke.init();
    		steam.speed = 0.6f;
    		steam.setScl(GlobalController.SCALEX*200.0f, GlobalController.SCALEY*400.0f);
    		Vector4 c = new Vector4();
    		c.x = 1.0f;
    		c.y = 1.0f;
    		c.z = 1.0f;
    		c.w = 0.5f;
    		steam.setColor(c);
    		
    		bigsmoke = FXBigSmoke.init_2();
    		bigsmoke.setScl(GlobalController.SCALEX*1000.0f, GlobalController.SCALEY*800.0f);
    	}

    	main = MSpriteAnimated.initWithName("map1/map1_f_start");
    	main.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
	} 

	public static MMapOneBgStart init(){
		return new MMapOneBgStart();
    }

   @Override
   public void render(float deltaFrame){
            phase +=  speed * deltaFrame;
            // 20π is ten whole turns, so sin and cos of phase carry on smoothly across the reset.
            // With speed 0.1 and deltaFrame 1 that is about 628 renders.
            if( phase >= Math.PI*20.0){
                phase = 0.0f;
            }
           
        // Big smoke is drawn first so the front image covers it, and the wheels are drawn after
        // the front image.
        if(bigsmoke != null){
        	 bigsmoke.setLoc(x+2.5f,y+2.2f);
        	 bigsmoke.render(deltaFrame);
        }

        main.setLoc(x - 0.175f, y+4.5f);
        main.render(deltaFrame);
        
        if(wheel_s_left != null){
	        wheel_s_left.setLoc( x+0.5f,y+0.5f);
	        wheel_s_left.angle = -CLUtils.degrees(phase)*2.0f;
	        wheel_s_left.render(deltaFrame);
        }
	        
        if(wheel_m != null){
	        wheel_m.setLoc(x - 0.2f,y+1.0f);
	        wheel_m.angle = CLUtils.degrees(phase);
	        wheel_m.render(deltaFrame);
        }
	        
        if(wheel_sh != null){
	        // wheel_sh circles at radius 0.35 around (x+0.15, y+1.5) at angle phase+π. At phase 0
	        // it sits at (x-0.2, y+1.5). The second copy turns the opposite way around x+2.55.
	        wheel_sh.setLoc(x+0.15f + (float)Math.cos(phase+Math.PI)*0.35f,y+1.5f + (float)Math.sin(phase+Math.PI)*0.35f);
	        wheel_sh.angle = CLUtils.degrees((float)Math.sin(-phase-Math.PI/2))*0.4f;
	        wheel_sh.render(deltaFrame);
        }
	        
        if(wheel_m != null){
	        wheel_m.setLoc(x+2.2f,y+1.0f);
	        wheel_m.angle = CLUtils.degrees(-phase);
	        wheel_m.render(deltaFrame);
        }
	        
        if(wheel_sh != null){
	        wheel_sh.setLoc(x+2.55f + (float)Math.cos(-phase-Math.PI)*0.35f,y+1.5f + (float)Math.sin(-phase-Math.PI)*0.35f);
	        wheel_sh.angle = CLUtils.degrees((float)Math.sin(-phase-Math.PI/2))*0.4f;
	        wheel_sh.render(deltaFrame);
        }
        
        if(cylinder_right != null){
            cylinder_right.setLoc(x+2.04f,y+2.2f);
	        cylinder_right.render(deltaFrame);
        }
	        
        if(cylinder_left != null){
	        cylinder_left.setLoc(x-0.06f,y+2.2f);
	        cylinder_left.render(deltaFrame);
        }
        
        // Steam is white at half alpha with its emit point at the origin, placed at x+0.4, y+3.1.
        if(steam != null){
            steam.setEmitpoint(0.0f, 0.0f);
            steam.setLoc(x+0.4f,y+3.1f);            
	        steam.render(deltaFrame);
        }
	} 
}
