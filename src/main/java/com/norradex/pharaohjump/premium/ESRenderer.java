/*
 * Drives the frame loop of a GLSurfaceView through a small state machine held in state and guarded
 * by the stateChanged monitor. Other threads call pause, resume and finish to request a state;
 * onDrawFrame, on the GL thread, copies the state, acts on it, advances it and notifies waiters.
 * After onSurfaceCreated a still image is drawn first, the splash on the first creation and a
 * reloading image after that, then one StillImage frame loads or reloads resources before normal
 * frames resume. Running frames measure elapsed time, keep an averaged fps and pass a frame-length
 * multiplier to render, which subclasses override along with eventProc.
 */
package com.norradex.pharaohjump.premium;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class ESRenderer implements GLSurfaceView.Renderer{

	
	CGRect bounds;
	final public String LOGTAG = "ESRenderer";
	/**
	 * Averaged frames per second, recomputed every 100 frames; 0 until the first average exists.
	 */
	int fps;
	/**
	 * nanoTime at the start of the current frame interval, reset after each Running frame and by
	 * resetTime.
	 */
	long startTime;
	int frameCnt;
	/**
	 * Milliseconds summed over all frames since the last resetTime, so fps is an average over that
	 * whole span.
	 */
	long timeConsumed;
	
	public ESRenderer(){
		startTime = System.nanoTime();
	}

    enum GLGameState {
        Initialized,
        StillImage,
        Running,
        Paused,
        Finished,
        Idle
    };

    GLGameState state = GLGameState.Initialized;
	
    int backingWidth;
    int backingHeight;
    float scaleFactor = 1.f;

    /**
     * Monitor for every read and write of state, and the object that finish waits on.
     */
    Object stateChanged = new Object();
    boolean isSplashShown = false;
    boolean isStillImageShown = false;
    /**
     * Frames left to show the reloading image; set to 100 by onSurfaceCreated.
     */
    int cntStillImageShow;

    public void init()
    {
        stateChanged = new Object();
        Log.v(LOGTAG, "init");
    }

    public void eventProc(){
    	
    }
    
    public void render(float deltaFrame){
    	
    }

    
    /**
     * Blocks the caller until the GL thread has unloaded resources and moved state from Finished
     * to Idle in onDrawFrame; interruptions are ignored and the wait resumes.
     */
    public void finish()
    {
        Log.v(LOGTAG, "pause");
        synchronized (stateChanged) {
            state = GLGameState.Finished;
            while (state == GLGameState.Finished) {
                try {
                    stateChanged.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * The next frame sees Paused, runs eventProc, then turns the state to Idle.
     */
    public void pause() {
        Log.v(LOGTAG, "pause");
        synchronized (stateChanged) {
            state = GLGameState.Paused;
        }
    }

    public void resume() {
        Log.v(LOGTAG, "resume");
        synchronized (stateChanged) {
            state = GLGameState.Running;
        }
    }
    
    public void resetTime()
    {
    	startTime = System.nanoTime();
    	timeConsumed = 0;
    	frameCnt = 0;
    	fps = 0;
    }
    

    /**
     * The state is copied under the lock once, so the whole frame acts on one value even if
     * another thread changes state meanwhile.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        GLGameState curState;

        synchronized (stateChanged) {
            curState = state;
        }
        
        if(curState == ESRenderer.GLGameState.Running || curState == ESRenderer.GLGameState.Paused || curState == ESRenderer.GLGameState.Idle )
        {
        	eventProc();
        }
        
        // The first StillImage frame after the splash initialises the viewport; later ones reload
        // cached resources after the surface was recreated. Either way the clock is reset so the
        // load time does not count as a frame.
        if (curState == ESRenderer.GLGameState.StillImage){
        	if (!isSplashShown) {
                Log.v(LOGTAG, "Loading");
                GlobalController.m_Instance.viewport.init();
                isSplashShown = true;
            } else {
                ResourceController.sharedResourceController().reloadAll();
                ResourceAssetCache.reloadAll();
            }

            resetTime();

            synchronized (stateChanged) {
                // A finish request made during the load is kept rather than overwritten by
                // Running.
                if (state != GLGameState.Finished)
                    state = GLGameState.Running;
                stateChanged.notifyAll();
            }
            	
        } else {
            if (curState == GLGameState.Running) {
            	
            	// Until the still image has been shown, Running frames draw only it and return
            	// without render. The splash sets the count to 0, so it is shown for one frame;
            	// the reloading image counts down from 100, so it is shown for 100 frames before
            	// StillImage.
            	if (!isStillImageShown){
            		showStillImage();
                    if (cntStillImageShow <= 0) {
                        isStillImageShown = true;
                        stillImageSprite = null;
                        synchronized (stateChanged) {
                            if (state != GLGameState.Finished)
                                state = GLGameState.StillImage;
                            stateChanged.notifyAll();
                        }                     
                    }
                    return;
            	}            	           

                // Milliseconds since the previous frame's reset of startTime, including the time
                // spent in that frame's render.
                int deltaTime = (int)((System.nanoTime() - startTime) / 1000000);
                
                timeConsumed +=deltaTime;
                frameCnt++;
                if(frameCnt%100 == 0 ){
                	// Average milliseconds per frame turned into fps: 2000 ms over 100 frames is
                	// 20 ms each, giving 50.
                	int newfps = (int)(1000/(timeConsumed/frameCnt));
                	// The logged value changes only when it moves by more than 3, but the settings
                	// copy is written every 100 frames.
                	if(Math.abs(fps - newfps) > 3){
                		fps = newfps;
                		Log.v(LOGTAG,"newFPS "+fps);
                	}
                		SettingsController.shared().fps = fps;                	
                }
                
                // Frame length in 60 Hz frames: 30 fps gives 2.0; before the first average, a 33
                // ms frame gives 60 / (1000 / 33) = 1.98. It is capped at 3.0, so a long stall
                // advances at most three frames.
                float deltaFrame;
                if (fps == 0){
                	if (deltaTime != 0)
                    	deltaFrame = 60.0f / (1000.0f / deltaTime);
                	else
                		deltaFrame = 1.0f;
                } else
                    deltaFrame = 60.0f / fps;

                startTime = System.nanoTime();
                if (deltaFrame>3.0f)deltaFrame = 3.0f;
                render(deltaFrame);
                
                if(frameCnt%7 == 0){
                	System.gc();
                }
            }

            if (curState == GLGameState.Paused) {
                Log.v(LOGTAG, "Paused");
                synchronized (stateChanged) {
                    if (state != GLGameState.Finished)
                        state = GLGameState.Idle;
                    stateChanged.notifyAll();
                }
            }

            // Releases resources, the global controller and the asset cache, then sets Idle, which
            // releases the thread waiting in finish.
            if (curState == GLGameState.Finished) {
                Log.v(LOGTAG, "Finished");
                synchronized (stateChanged) {
                	ResourceController.sharedResourceController().unloadAll();
                    GlobalController.releaseInstance();
                    ResourceAssetCache.removeAll();
                    synchronized (stateChanged) {
                        state = GLGameState.Idle;
                        stateChanged.notifyAll();
                    }
                }
            }

        }
    }
    
    
    MSpriteStatic stillImageSprite = null;
    
    /**
     * On first creation it times the splash load and picks detail flags: over 1000 ms gives low
     * detail; otherwise a surface wider than 500 pixels or a load under 30 ms gives high detail,
     * and anything else clears both, as with a 200 ms load on a 480-pixel-wide surface. Later
     * calls show the reloading image and count down cntStillImageShow.
     */
    public void showStillImage() {
    	if (!isSplashShown) {
            if (stillImageSprite == null) {
                long start = System.nanoTime();
                stillImageSprite = MSpriteStatic.initWithName("Images/splash.png", true);
                long end = System.nanoTime();
                
                Log.v(LOGTAG," Splash init time "+(end - start)/1000000.0f);
                
                boolean hHighResDevice = false;  
                
                if (bounds != null) {
                    Log.v(LOGTAG, "HighRes? bound = " + bounds.toString());
                    if (bounds.width > 500.0f)
                        hHighResDevice = true;
                }

                // The splash load time picks the graphics detail level
                if(!((end-start)/1000000.0f > 1000.0f))
                {
                	
	                if (hHighResDevice || (end - start)/1000000.0f < 30.0f) {
	                    SettingsController.shared().isLowGraphicsDetails = false;
	                    SettingsController.shared().isHighGraphicsDetails = true;
	                } else {
	                    SettingsController.shared().isLowGraphicsDetails = false;
	                    SettingsController.shared().isHighGraphicsDetails = false;
	                }
                }
                else{
                	SettingsController.shared().isLowGraphicsDetails = true;
                    SettingsController.shared().isHighGraphicsDetails = false;
                }

            }

            cntStillImageShow = 0;
        } else {
            if (!isStillImageShown) {
                if (stillImageSprite == null) {
                    stillImageSprite = MSpriteStatic.initWithName("Images/reloading.png", true);
                }
                cntStillImageShow--;
            }
        }
        
        // The 3.2 x 4.8 sprite centred at half those sizes fills the whole orthographic view set
        // up here.
        setupOrtho();
        stillImageSprite.setSize(3.2f, 4.8f);
        stillImageSprite.setCenter(3.2f/2.0f, 4.8f/2.0f);
        stillImageSprite.render(1.0f);
    }
    

    /**
     * The surface size becomes bounds, which showStillImage uses for the detail choice and
     * touchResizeForDevice uses for touch scaling.
     */
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Set the Viewport
        synchronized (stateChanged) {
            gl.glViewport(0, 0, width, height);
            resetTime();
            bounds = new CGRect(0,0,width,height);
        }
    }

    /**
     * Hands the GL object to the global graphics holder before any drawing, and sets state
     * straight to Running so the next frames draw the still image.
     */
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GlobalController.m_Instance.glGraphics.setGL((GL11)unused);
        synchronized (stateChanged) {

            state = GLGameState.Initialized;
            state = GLGameState.Running;
            stateChanged.notifyAll();

            resetTime();
        }

        GL11 gl = (GL11) unused;
        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // Together with the count of 100, makes each surface creation show a still image again
        // before rendering resumes.
        isStillImageShown = false;
        cntStillImageShow = 100;
    }
    
    public void setupOrtho()
    {
    	GL11 gl = GlobalController.m_Instance.glGraphics.gl;
    	
	    // Orthographic projection spanning 3.2 x 4.8 units from the bottom left
	    gl.glMatrixMode(GL10.GL_PROJECTION);
	    gl.glLoadIdentity();
	    gl.glOrthof(0.0f, 3.2f, 0.0f, 4.8f, -1.0f, 1.0f);

	    gl.glMatrixMode(GL10.GL_MODELVIEW);
	    gl.glLoadIdentity();
    }
	
    public void setOrientation(){

    }
    
    /**
     * The frustum half-width is zNear * tan(30 degrees), about 0.0577; the height divides by the
     * fixed 768/1024 aspect of 0.75, giving about 0.077, independent of the real surface size.
     */
    public void setupPerspective()
    {
    	GL11 gl = GlobalController.m_Instance.glGraphics.gl;
    	
    	gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        
        float fieldOfView =60.0f;
        float zNear = 0.1f;
        float zFar = 1000.0f;
        
        float size = (float) (zNear * Math.tan(CLUtils.DEGREES_TO_RADIANS(fieldOfView) / 2));
        
        CGRect rect = new CGRect(0,0,768,1024);

		gl.glFrustumf(-size, 
	    		size, 
	    		-size / (rect.width / rect.height), 
	    		size / (rect.width / rect.height), 
	    		zNear, 
	    		zFar);

	    // This translation goes into the projection matrix, so the later modelview reset leaves it
	    // in place.
	    gl.glTranslatef(-1.f, -0.5f, -1.0f);
       
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }
    
	/**
	 * Maps a touch in surface pixels to game units with y pointing up: on a 480 x 800 surface with
	 * scaleFactor 1, the touch (240, 200) becomes (1.6, 3.6). Before any surface size is known it
	 * assumes 480 x 800.
	 */
	CGPoint touchResizeForDevice(CGPoint touchLocation) {
		// Maps screen pixels to the 3.2 x 4.8 game space, flipping y
		if (bounds == null)
			bounds = new CGRect(0, 0, 480, 800);

		CGPoint returnPoint = new CGPoint((touchLocation.x / bounds.width) * 3.2f * scaleFactor,
				((bounds.height - touchLocation.y) / bounds.height) * 4.8f * scaleFactor);

		Log.v(LOGTAG, "Point = " + returnPoint.x + "," + returnPoint.y);

		return returnPoint;
	}

}
