/*
 * Holds shared references to the activity, asset manager, current game field, viewport and
 * graphics object in one static instance that other code reaches through getInstance. The instance
 * is created when the class loads. After releaseInstance drops it, the next getInstance builds a
 * fresh one whose references all start null, so they must be set again before use.
 */
package com.norradex.pharaohjump.premium;

import android.content.res.AssetManager;

public class GlobalController {
    
    public static GlobalController m_Instance = new GlobalController();
    
    /**
     * Mutable static scale factors, both starting at 0.005. They belong to the class, so
     * releaseInstance does not reset them.
     */
    public static float SCALEX = 0.005f;
    public static float SCALEY = 0.005f;
    
    public static boolean K_IS_HD = false;
    
    public JumppackActivity jumppackactivity = null;
    public AssetManager assetmanager = null;
    public Gamefield gamefield = null;
    public ViewPort viewport = null;
    public GLGraphics glGraphics = null;
    
    public GlobalController()
    {
        
    }
    
    public static GlobalController getInstance()
    {
        if(m_Instance==null)
            m_Instance = new GlobalController();
        
        return m_Instance;
    }
    public static void releaseInstance()
    {
        m_Instance = null;
    }
    
    public JumppackActivity getJumppackActivity() {
        return jumppackactivity;
    }
    public void setJumppackActivity(JumppackActivity jumppackactivity) {
        this.jumppackactivity = jumppackactivity;
    }
    public AssetManager getAssetManager() {
        return assetmanager;
    }
    public void setAssetManager(AssetManager assetmanager) {
        this.assetmanager = assetmanager;
    }
    public Gamefield getGamefield() {
        return gamefield;
    }
    public void setGamefield(Gamefield gamefield) {
        this.gamefield = gamefield;
    }
    public ViewPort getViewPort() {
        return viewport;
    }
    public void setViewPort(ViewPort viewport) {
        this.viewport = viewport;
    }
    public GLGraphics getGLGraphics() {
        return glGraphics;
    }
    public void setGLGraphics(GLGraphics glGraphics) {
        this.glGraphics = glGraphics;
    }
    
    
}
