/*
 * One animation frame: shared atlas texture id and scaled image size, atlas rect in texture
 * fractions, draw offset and sort number.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.CGSize;

public class MSpriteAnimatedFrame 
{
    public int       imageid;
    public CGSize    imagesize;
    public CGPoint   offset;
    public int       num;  
    public CGRect    rect;
}
