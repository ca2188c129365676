/*
 * Base map holding a position and an ispad flag; update and reset do nothing and render only calls
 * update.
 */
package com.norradex.pharaohjump.premium;

public class MMap
{
    float x;
    float y;
    boolean ispad = false;
    
    public static MMap init(){
        return new MMap();
    }

    public void update(float deltaFrame) {
        
    }
    
    public void render(float deltaFrame)
    {
        update(deltaFrame);
    }

    public void reset()
    {
        
    }
}
