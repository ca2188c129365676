/*
 * Drives the game's top-level screen. Each frame it clears to light blue and draws either the main
 * menu or the active gamefield, first in perspective and then in orthographic projection. The
 * state field chooses which of the two receives drawing, touch, back-key and accelerometer input,
 * and eventProc drains the shared event queue under its lock and dispatches each event. loadLevel
 * drops the menu, builds the chosen gamefield and switches state, while the gamefield delegate
 * callbacks rebuild the menu when it is missing and switch back. init must run before rendering or
 * loading, since it creates the menu and fetches the sound controller.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.jumppack.eventhandler.AccelerometerEvent;
import com.galrovex.androidgames.jumppack.eventhandler.Event;
import com.galrovex.androidgames.jumppack.eventhandler.EventHandler;
import com.galrovex.androidgames.jumppack.eventhandler.KeyEvent;
import com.galrovex.androidgames.jumppack.eventhandler.TouchEvent;
import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class ViewPort extends ESRenderer implements MainMenu.MainMenuDelegate, Gamefield.GamefieldDelegate{

	static public final String LOGTAG = "ViewPort";
	
    public boolean m_bInited = false;
    
    enum ViewPortState{
    	ViewPortStateSplashScreen,
    	ViewPortStateMainMenu,
    	ViewPortStateGamefield
    	}
    
    public MainMenu mainMenu;
    public Gamefield gamefield;
    /**
     * Selects whether mainMenu or gamefield receives rendering and input. This class never assigns
     * ViewPortStateSplashScreen; in that state nothing would be drawn or dispatched.
     */
    ViewPortState state;
    
    /**
     * The shared sound controller, set in init. All music and sound unloading goes through it.
     */
    CSound csnd;
    
    public ViewPort() {
		m_bInited = false;
		}
    
	@Override
	public void init() { 	
		Log.v(LOGTAG, "init() "+m_bInited);
		
		mainMenu = new MainMenu();
		mainMenu.init();	
		
		state = ViewPortState.ViewPortStateMainMenu;
		
		csnd = CSound.sharedSoundController();
		
		// These GL settings are made once here and stay in effect for every later frame.
		GL11 gl = GlobalController.m_Instance.glGraphics.gl;
        gl.glDisable(GL11.GL_CULL_FACE);
        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		}
	
	@Override
	public void render(float deltaFrame){

		super.render(deltaFrame);
		
        GL11 gl = GlobalController.m_Instance.glGraphics.gl;
 		
		// Scene content is drawn in the perspective pass, then overlays are drawn after switching
		// to ortho, so the overlays end up on top.
		this.setupPerspective();

        gl.glClearColor(0.68f, 0.86f, 1.0f, 1.0f);
        gl.glClear(GL11.GL_COLOR_BUFFER_BIT);

		
		if(state == ViewPortState.ViewPortStateMainMenu)
			mainMenu.render(deltaFrame);
		else if (state == ViewPortState.ViewPortStateGamefield)
			gamefield.render(deltaFrame);
				
		this.setupOrtho();
			
		if(state == ViewPortState.ViewPortStateMainMenu)
			mainMenu.renderOrtho(deltaFrame);
		else if(state == ViewPortState.ViewPortStateGamefield) 
			gamefield.renderOrtho(deltaFrame);
		}
	
	public void upgradeAction(){}

	@Override
	public void loadMenu() {}
	
	@Override
	public void loadGameField(){
		
		SettingsController sc = SettingsController.shared();
		
		loadLevel(sc.levelid);
     
		// Music changes only when the music setting is on. The current track is stopped before the
		// level track starts.
		if(sc.getMusicstate()){
			csnd.stopMusic();
			csnd.playMusic("l1.mp3");
			}
		}
        
	@Override
    public void loadLevel(int levelNumber){
    	// Animation is stopped while the scenes are swapped and restarted once the new gamefield
    	// and state are in place.
    	GlobalController.m_Instance.glGraphics.glView.stopAnimation();
    	mainMenu.disabled = true;	
		// The menu is dropped here, so the delegate callbacks below must recreate it before
		// returning to menu state.
		mainMenu = null;
		
		csnd.unloadSounds();
		
		Log.v(LOGTAG, "LOADING LEVEL " + levelNumber);
		
		// Only levels 1 to 3 build a gamefield. Any other number leaves the gamefield field
		// unchanged.
		switch (levelNumber) {
		case 1:
			gamefield = GamefieldOne.init_2();
			break;
		case 2:
			gamefield = GamefieldTwo.init_2();
			break;
		case 3:
			gamefield = GamefieldThree.init_2();
			break;

		default:
			break;
		}
		
		gamefield.delegate = this;		
		state = ViewPortState.ViewPortStateGamefield; 	
		
		GlobalController.m_Instance.gamefield = this.gamefield;
		
		GlobalController.m_Instance.glGraphics.glView.startAnimation();
		
		resetTime();
    	}
        
	@Override
	public void eventProc() {

		// Any exception thrown during dispatch is swallowed. That ends this pass with the
		// remaining events still in the queue.
		try {
			EventHandler evtHandler = GlobalController.m_Instance.jumppackactivity.m_eventHandler;
			if (evtHandler == null)
				return;

	
			// The queue is drained while holding the handler's lock, so other threads cannot
			// change it mid-drain.
			synchronized (evtHandler) {

				// only the first accelerometer and back key event per pass are handled
				boolean bAccelerProced = false;
				boolean bBackKeyProced = false;
				
				// The whole queue is emptied on each call. Extra accelerometer and back-key events
				// in the same pass are popped and discarded, not kept for the next pass.
				while (evtHandler.getEventCount() > 0) {
					Event evt = evtHandler.popEvent();
					if (evt instanceof TouchEvent) {
						TouchEvent tevt = (TouchEvent) (evt);
						// Touch type codes 0 to 3 map to began, ended, moved and cancelled. Any
						// other code is dropped.
						switch (tevt.type) {
						case 0:
							this.touchesBegan(new CGPoint(tevt.x, tevt.y));
							break;
						case 1:
							this.touchesEnded(new CGPoint(tevt.x, tevt.y));
							break;
						case 2:
							this.touchesMoved(new CGPoint(tevt.x, tevt.y), new CGPoint(tevt.prevX, tevt.prevY));
							break;
						case 3:
							this.touchesCancelled(new CGPoint(tevt.x, tevt.y));
							break;
						}
					} else if (!bAccelerProced && evt instanceof AccelerometerEvent) {
						AccelerometerEvent aevt = (AccelerometerEvent) evt;
						this.accelerometer(aevt.x, aevt.y);
						
						bAccelerProced = true;
					} else if (evt instanceof KeyEvent) {
						KeyEvent kEvt = (KeyEvent) evt;
						// Key code 1 is treated as the back key.
						if (kEvt.key == 1 && !bBackKeyProced)
						{
							backBtnAction();
							
							bBackKeyProced = true;
						}
					}
				}
			}
		} catch (Exception e) {
			// TODO: handle exception
		}
	}
	
    public void touchesBegan (CGPoint touchPoint){     
    	// Points are scaled for the device with touchResizeForDevice before being routed.
    	CGPoint point = touchResizeForDevice(touchPoint);   
    
        if(state == ViewPortState.ViewPortStateMainMenu)
        	mainMenu.touchesBegan(point);
        else if(state == ViewPortState.ViewPortStateGamefield){
        	gamefield.touchesBegan(point);
            }
        }
    
	public void touchesMoved (CGPoint touchPoint, CGPoint prevSensorPosition){
		
		// In menu state the raw current and previous points are passed unscaled. The gamefield
		// gets only the scaled current point.
		if(state == ViewPortState.ViewPortStateMainMenu){
        		mainMenu.touchesMoved(touchPoint, prevSensorPosition);
        	}
        else if(state == ViewPortState.ViewPortStateGamefield){
        	CGPoint point = touchResizeForDevice(touchPoint);
        	gamefield.touchesMoved(point);
            }
        }

    /**
     * A cancel acts as a touch end for the menu and is ignored in gamefield state.
     */
    public void touchesCancelled (CGPoint touchPoint){
    	CGPoint point = touchResizeForDevice(touchPoint);
    
        if(state == ViewPortState.ViewPortStateMainMenu)
        	mainMenu.touchesEnded(point);
        }
    
    public void touchesEnded (CGPoint touchPoint){ 
    	CGPoint point = touchResizeForDevice(touchPoint);
    
        if(state == ViewPortState.ViewPortStateMainMenu)
        	mainMenu.touchesEnded(point);
        else if(state == ViewPortState.ViewPortStateGamefield){        	
        	gamefield.touchesEnded(point); 
        }        
	}
    
    public void backBtnAction(){
    	
    	boolean res = false;
    	
    	if(state == ViewPortState.ViewPortStateMainMenu)
    		res = mainMenu.backBtnAction();
    	else if(state == ViewPortState.ViewPortStateGamefield)
    		res = gamefield.backBtnAction();
    	
    	// A false result means the active screen did not handle back. For example, back on the
    	// menu's top level returning false asks the activity to finish.
    	if(!res)   	
    		GlobalController.m_Instance.jumppackactivity.askFinish();
    	
    	}
    
	@Override
	public void gamefieldStore() {
		// loadLevel set mainMenu to null, so it is rebuilt here with this class as delegate before
		// the store is shown.
		if(mainMenu == null){
			mainMenu = new MainMenu();
			mainMenu.init();
			mainMenu.delegate = this;
			}
		
		mainMenu.resetToStore();
		
		state = ViewPortState.ViewPortStateMainMenu;
		
		if(SettingsController.shared().getMusicstate())
			csnd.playMusic("m1.mp3");
		
		JumppackActivity appDelegate = GlobalController.m_Instance.jumppackactivity ;
		appDelegate.glView.startAnimation();	
		
    	resetTime();
		}

	@Override
	public void gamefieldMoreGems() {
		if(mainMenu == null){
			mainMenu = new MainMenu();
			mainMenu.init();
			mainMenu.delegate = this;
			}
		
		mainMenu.MainMenuMainButtonsMoreGems();
		
		state = ViewPortState.ViewPortStateMainMenu;
		
		if(SettingsController.shared().getMusicstate())
			csnd.playMusic("m1.mp3");
		
		JumppackActivity appDelegate = GlobalController.m_Instance.jumppackactivity ;
		appDelegate.glView.startAnimation();	
		
    	resetTime();		
		}
	
	@Override
	public void gamefieldMainMenu() {
		 // Unlike the store and more-gems paths, returning to the main menu unloads sounds first.
		 csnd.unloadSounds();

		if(mainMenu == null){
			mainMenu = new MainMenu();
			mainMenu.init();
			mainMenu.delegate = this;
			}
		
		mainMenu.resetToIdle();
		
		state = ViewPortState.ViewPortStateMainMenu;
		
		if(SettingsController.shared().getMusicstate())
			csnd.playMusic("m1.mp3");
		
		JumppackActivity appDelegate = GlobalController.m_Instance.jumppackactivity ;
		appDelegate.glView.startAnimation();	
		
    	resetTime();	
	}
	
	@Override
	public void gamefieldRestart() {
		SettingsController sc = SettingsController.shared();
		// The same gamefield object is restarted in place, and the level music is restarted
		// alongside it.
		gamefield.restart();
		
		if(sc.getMusicstate()){
			csnd.stopMusic();
			csnd.playMusic("l1.mp3");
			}
		
    	resetTime();
	}
	
	public void accelerometer(float x, float y){
		// Tilt is ignored until a level has loaded. The gamefield is not cleared when returning to
		// the menu, so after that it keeps receiving tilt.
		if(gamefield != null){
			this.gamefield.accelerometer(x, y);
			}		
		}
}
