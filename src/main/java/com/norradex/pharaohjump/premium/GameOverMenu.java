/*
 * Draws the end-of-run screen and turns its button taps into callbacks. The constructor builds
 * every sprite, label, button and the shared font once. render does nothing until enabled is set;
 * then it fades in a dark backdrop, spawns debris, bounces the two title sprites in and prints the
 * last, top and total scores from SettingsController. touchesBegan only reports whether a tap hit
 * a button. MButtonPerformed, reached because each button targets this object, maps the tapped
 * button either to a delegate call or to an activity request to share scores.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector2;

import javax.microedition.khronos.opengles.GL11;

public class GameOverMenu implements MButton.MButtonDelegate {
	
	public static final String LOGTAG = "GameOverMenu";
	boolean enabled;
	
	SettingsController sc;
	
	MSpriteAnimated gameSprite,overSprite;
	MSpriteStatic bgSprite;
	MButton restartButton, mainMenuButton, twitterButton, facebookButton,emailButton;
	MLabel restartLabel, mainMenuLabel, topLabel, lastLabel, totalGemsLabel;
	MSpriteAnimated altitude,gems;
	
	MFont font;
	FXDebrisLite debris;
	/**
	 * Runs down from 1.0 and drives the intro: the debris spawning, the backdrop fade and the
	 * title bounce all read it.
	 */
	float c_animation;
	
	public interface GameOverMenuDelegate {
		public void gameoverMenuMainMenu();
		public void gameoverMenuRestart();
		public void gameoverMenuStore();
	}
	/**
	 * Must be set from outside before the restart, main menu or store actions run, since they call
	 * it without a null check.
	 */
	GameOverMenuDelegate delegate;
	
	public GameOverMenu() {
		
		sc = SettingsController.shared();
		
		gameSprite = MSpriteAnimated.initWithName("gui/gameover-1");
		gameSprite.setScl(0.005f,0.005f);
		
		overSprite = MSpriteAnimated.initWithName("gui/gameover-2");
		overSprite.setScl(0.005f,0.005f);
		
		bgSprite = MSpriteStatic.initWithName(null);
		bgSprite.setCenter(1.6f,2.4f);
		bgSprite.setSize(3.6f,4.8f);
		
		restartButton = MButton.initWithString(null);
		restartButton.setScl(0.004f,0.004f);
		restartButton.font.setOffset(0.04f, -0.01f);
		restartButton.font.setScl(0.004f,0.004f);
		restartButton.setTarget(this);
		restartButton.setLoc(0.7f,1.4f);
		
		// Label texts come from the activity's string resources, so
		// GlobalController.m_Instance.jumppackactivity must exist before the menu is built.
		restartLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_restart), 
											 new CGSize(128,32),
											 MLabel.TextAlignment.center,
											 "Futura-CondensedExtraBold",
											 22);
		restartLabel.setLoc(1.06f,0.95f);
		
		mainMenuButton = MButton.initWithString(null);
		mainMenuButton.setScl(0.003f,0.003f);
		mainMenuButton.font.setScl(0.003f,0.003f);
		mainMenuButton.font.setOffset(0.02f,0f);
		mainMenuButton.setTarget(this);
		mainMenuButton.setLoc(0.95f,0.7f);
		
		mainMenuLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_mainmenu), 
											  new CGSize(128,32),
											  MLabel.TextAlignment.center,
											  "Futura-CondensedExtraBold",
											  19);
		mainMenuLabel.setLoc(1.07f,0.33f);
		
		emailButton = MButton.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_share_scores));
		emailButton.setScl(0.003f,0.003f);
		emailButton.font.setScl(0.003f,0.003f);
		emailButton.setTarget(this);
		emailButton.setLoc(0.95f,2.3f);
		
		lastLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_last),
										  new CGSize(64,32),
										  MLabel.TextAlignment.center,
										  "Futura-CondensedExtraBold",
										  15);
		lastLabel.setLoc(0.90f,3.75f);
		
		topLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_top),
										 new CGSize(64,32),
										 MLabel.TextAlignment.center,
										 "Futura-CondensedExtraBold",
										 15);
		topLabel.setLoc(1.80f,3.75f);
		
		totalGemsLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_total_gems),
										 new CGSize(128,32),
										 MLabel.TextAlignment.center,
										 "Futura-CondensedExtraBold",
										 20);
		totalGemsLabel.setLoc(0.5f,2.7f);
		
		altitude = MSpriteAnimated.initWithName("gui/ui_gf_altitude");	
		altitude.setScl(0.005f,0.005f);
		altitude.setLoc(1.5f, 3.8f);
		gems = MSpriteAnimated.initWithName("gui/ui_gf_gems");	
		gems.setScl(0.005f,0.005f);
		gems.setLoc(1.5f, 3.4f);
		
		// One font object prints all five numbers, so render sets its scale, position and spacing
		// again before each print.
		font = MFont.initWithName_2("gui/font_bebasneue");
		font.setScl(0.004f,0.004f);
		font.space = -0.03f;
		
		debris = FXDebrisLite.init();
		
		c_animation = 1.0f;
	}
	public static GameOverMenu init() {
		return new GameOverMenu();
	}
	public void render(float deltaTime) {
		if(enabled) {
			
			// Drops by 0.02 per unit of deltaTime, so with deltaTime 1 the intro lasts 50 frames,
			// with one debris burst on each of them.
			if(c_animation > 0) {
				c_animation -= 0.02 * deltaTime;
				
				Vector2 vlc = new Vector2();
				// Math.abs(nextInt())%100/100 gives 0.00 to 0.99, so each velocity part lies
				// between -2.5 and 2.45, and the burst point between x 0.2 and 3.17 and y 4.0 and
				// 4.495.
				vlc.x = ((Math.abs(Perlin.rand.nextInt())%100/100.0f) - 0.5f) * 5.0f;
				vlc.y = ((Math.abs(Perlin.rand.nextInt())%100/100.0f) - 0.5f) * 5.0f;
				debris.explodeAtPoint(new CGPoint(Math.abs(Perlin.rand.nextInt())%100/100.0f * 3.0f + 0.2f,Math.abs(Perlin.rand.nextInt())%100/100.0f * 0.5f + 4.0f), 4, vlc);

			}
			
			GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
			// Backdrop alpha rises as c_animation falls: 0 at the start, 0.3 at 0.5, and 0.6 at 0.
			gl.glColor4f(0,0,0,0.6f*(1-c_animation));
			bgSprite.render(deltaTime);

			// Resets to opaque white so the buttons and labels don't take on the backdrop tint.
			gl.glColor4f(1,1,1,1);
			restartButton.render(deltaTime);
			restartLabel.render(deltaTime);
			mainMenuButton.render(deltaTime);
			mainMenuLabel.render(deltaTime);
			
			topLabel.render(deltaTime);
			lastLabel.render(deltaTime);
			altitude.render(deltaTime);
			gems.render(deltaTime);
		
			
			
			gl.glColor4f(0.5f,0.8f,1,1);
			font.setScl(0.005f,0.005f);
			font.setLoc(1.3f,3.82f);
			font.space = -0.025f;
			// Last-run values are right-aligned at x 1.3 and top values left-aligned at x 1.75,
			// placing them on either side of the icons drawn at x 1.5.
			font.print(""+sc.altitude,MFont.MFontAlign.MFontAlignRight);
			
			gl.glColor4f(0.5f,0.8f,0.5f,1);
			font.setScl(0.005f,0.005f);
			font.setLoc(1.3f,3.42f);
			font.space = -0.025f;
			font.print(""+sc.gems,MFont.MFontAlign.MFontAlignRight);
			
			gl.glColor4f(1,1,1,1);
			
		
			gl.glColor4f(0.5f,0.8f,1,1);
			font.setScl(0.005f,0.005f);
			font.setLoc(1.75f,3.82f);
			font.space = -0.025f;
			font.print(""+sc.altitude_top,MFont.MFontAlign.MFontAlignLeft);
			
			gl.glColor4f(0.5f,0.8f,0.5f,1);
			font.setScl(0.005f,0.005f);
			font.setLoc(1.75f,3.42f);
			font.space = -0.025f;
			font.print(""+sc.gems_top,MFont.MFontAlign.MFontAlignLeft);
			
			gl.glColor4f(1,1,1,1);
			
			
			gl.glColor4f(0.5f,0.8f,0.5f,1);
			totalGemsLabel.render(deltaTime);
			// No scale or spacing is set here; this print reuses 0.005 and -0.025 from the calls
			// above.
			font.setLoc(1.7f,3.03f);
			font.print(""+sc.gems_total);
			
			// The twitter and facebook buttons stay null unless set from outside this class.
			// Drawing and hit tests skip them then.
			if(emailButton != null)
				emailButton.render(deltaTime);
			
			if(facebookButton != null)
				facebookButton.render(deltaTime);

			
			// gameover
			float x = (float) (Math.abs(Math.cos(c_animation*Math.PI*2.0f)) * c_animation); 
			
			gameSprite.setLoc(0.04f - 2.0f*x,4.4f);
			gameSprite.render(deltaTime);
			overSprite.setLoc(1.79f + 2.0f*x,4.4f);
			overSprite.render(deltaTime);
			
			debris.render(deltaTime);
		}
	}

	public void storeAction() {
		delegate.gameoverMenuStore();
	}
	
	public void twitterAction() {
		GlobalController.m_Instance.jumppackactivity.twitterPost();
	}
	
	public void facebookAction() {
		GlobalController.m_Instance.jumppackactivity.facebookPost();
	}
	
	public void emailAction() {
		GlobalController.m_Instance.jumppackactivity.emailScores();
	}
	
	public void restartAction() {
		Log.v(LOGTAG,"[gameover menu] restart action");
		delegate.gameoverMenuRestart();
	}
	
	public void mainMenuAction() {
		Log.v(LOGTAG,"[gameover menu] main menu action");
		delegate.gameoverMenuMainMenu();
	}
	
	/**
	 * Only tests for hits and reports whether the menu takes the touch; it runs no action. Null
	 * buttons are skipped, and a disabled menu never takes a touch.
	 */
	public boolean touchesBegan(CGPoint point) {
		return (enabled && 
				(restartButton.inrect(point,1) || 
				 mainMenuButton.inrect(point,1) || 
				 (twitterButton != null && twitterButton.inrect(point,1)) || 
				 (emailButton != null && emailButton.inrect(point,1)) ||
				 (facebookButton != null && facebookButton.inrect(point,1))));
	}
	

	@Override
	public void MButtonPerformed(Object src) {
		if(src == restartButton) {
			restartAction();
		} else if(src == mainMenuButton) {
			mainMenuAction();
		} else if(src == twitterButton) {
			twitterAction();
		} else if(src == emailButton) {
			emailAction();
		} else if(src == facebookButton) {
			facebookAction();
		}
	}


}
