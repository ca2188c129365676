/*
 * Base renderable: holds a level value and a render hook that does nothing.
 */
package com.norradex.pharaohjump.premium;

public class MVObject {

	public MVObject() {
		super();
	}
	
	float level;
	public void render(float deltaFrame){}

}
