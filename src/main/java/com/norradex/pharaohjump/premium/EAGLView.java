/*
 * GLSurfaceView subclass that tracks whether animation is active and a requested frame interval;
 * startAnimation resumes the surface only when it is not already animating, and stopAnimation only
 * clears the flag.
 */
package com.norradex.pharaohjump.premium;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

public class EAGLView extends GLSurfaceView {

	
	
	public boolean animating = false;
    public boolean displayLinkSupported = false;

    /* Requested frame interval; one is the default. */
    public int animationFrameInterval = 1;

    public int displayLink;
    public long animationTimer = 0;
    
    public View.OnTouchListener delegate;
	
    public EAGLView(Context context) {
		super(context);
	}
	
	/**
	 * Values below 1 are ignored; while animating, a new interval makes it stop and start again.
	 */
	public void setAnimationFrameInterval(int frameInterval){

        if (frameInterval >= 1)
        {
            animationFrameInterval = frameInterval;

            if (animating)
            {
            	stopAnimation();
            	startAnimation();
            }
        }
	}
	
	public void startAnimation()
    {
        if (!animating)
        {
            animating = true;
            onResume();
        }
    }
	
	public  void stopAnimation()
    {

        if (animating)
        {
            animating = false;
        }
    }
}
