/*
 * Base beam weapon holding the beam's start and end points, an enabled flag, an animation phase
 * and a fire sound. The base never assigns that sound, so subclasses must set it before setEnabled
 * or dealloc is called.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;

public class MWeapon {
	boolean enabled;

	// sounds
    Sound fireSound;
    
	boolean isMainMenuWeapon = false;

	// start point
	CGPoint start = new CGPoint( 0, 0 );

	// end point
	CGPoint end = new CGPoint( 0, 0 );

	float c_animation;

	public static MWeapon init(){
		return new MWeapon();
	}

	public void setStart(float x, float y) {
		start.x = x;
		start.y = y;
	}

	public void setEnd(float x, float y) {
		end.x = x;
		end.y = y;
	}

	public void setEnabled(boolean _enabled){
		enabled = _enabled;

		// Main-menu weapons toggle silently; otherwise enabling restarts the sound with playForce
		// and disabling stops it.
		if(!isMainMenuWeapon){
	        if(enabled)
	        	fireSound.playForce();
	        else
	        	fireSound.stop();    
		}        
	}

	public void render(float deltaFrame) {
		if(!enabled) return;
	}

	public void dealloc(){
        fireSound.dispose();
	}
}
