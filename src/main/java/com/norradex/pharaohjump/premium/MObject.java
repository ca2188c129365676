/*
 * A base type whose render hook does nothing until a subclass overrides it.
 */
package com.norradex.pharaohjump.premium;

public class MObject {
	
	public void render(float deltaFrame){};
	
}
