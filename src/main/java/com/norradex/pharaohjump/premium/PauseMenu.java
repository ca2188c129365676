/*
 * Pause overlay with resume, restart, music-toggle and main-menu buttons, each paired with a
 * localized label and drawn over a translucent black panel while enabled. Button presses come back
 * through MButtonPerformed, which maps the pressed button to an action that logs and calls the
 * matching delegate method; the music toggle instead flips the stored music setting itself.
 * touchesBegan only reports whether a point lands on a button. The menu starts disabled, and the
 * delegate must be set before any button fires.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import javax.microedition.khronos.opengles.GL11;

public class PauseMenu implements
		MButton.MButtonDelegate {
	/**
	 * Receives the menu's choices; the menu itself does not resume, restart or leave the game.
	 */
	public interface PauseMenuDelegate {
		public void pauseMenuResume();
		public void pauseMenuRestart();
		public void pauseMenuMainMenu();
		public void pauseMenuMoreGems();
	}
	
	PauseMenuDelegate delegate;
	boolean enabled;
	
	MButton resumeButton;
	MLabel resumeLabel;
	
	MButton restartButton;
	MLabel restartLabel;
	
	MButton mainMenuButton;
	MLabel mainMenuLabel;
	
	MButton musicSwitchButton;
	MLabel musicSwitchLabel;
	
	MSpriteStatic bgSprite;
	
	public final static String LOGTAG = "PauseMenu";

	public static PauseMenu init(){
		return new PauseMenu();
	}
	
	public PauseMenu(){
		resumeButton = MButton.initWithString(null);
		// Buttons sit 0.9 apart, from resume at y 4.5 down to main menu at 1.8, and each label
		// sits 0.45 below its button's y.
		resumeButton.setLoc( 0.7f, 4.5f );
		resumeButton.setScl( 0.004f, 0.004f );
		resumeButton.animated = false;
		resumeButton.font.setScl( 0.004f, 0.004f );
		resumeButton.setTarget(this);
		resumeLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_resume), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
		resumeLabel.setLoc( 1.08f, 4.05f );
		
		restartButton = MButton.initWithString(null);
		restartButton.setLoc( 0.7f, 3.6f );
		restartButton.setScl( 0.004f, 0.004f );
		restartButton.animated = false;
		restartButton.font.setScl( 0.004f, 0.004f );
		restartButton.setTarget(this);
		restartLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_restart), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
		restartLabel.setLoc( 1.08f, 3.15f );		
		
		mainMenuButton = MButton.initWithString(null);
		mainMenuButton.setLoc( 0.7f, 1.8f );
		mainMenuButton.setScl( 0.004f, 0.004f);
		mainMenuButton.font.setScl( 0.004f, 0.004f);
		mainMenuButton.animated = false;
		mainMenuButton.setTarget(this);
		mainMenuLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_mainmenu), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
		mainMenuLabel.setLoc( 1.08f, 1.35f );
		
		musicSwitchButton = MButton.initWithString(null);
		musicSwitchButton.setLoc( 0.7f, 2.7f );
		musicSwitchButton.setScl( 0.004f, 0.004f );
		musicSwitchButton.font.setScl( 0.0038f, 0.0038f );
		musicSwitchButton.animated = false;
		musicSwitchButton.setTarget(this);
		
		SettingsController sc;
		CSound csnd;
		
		sc = SettingsController.shared();
		csnd = CSound.sharedSoundController();
		// The label names what a press will do, so music on shows the turn-off text. When music is
		// off in the settings, playback is also stopped here.
		if( sc.getMusicstate() == true ){
			musicSwitchLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_music_off), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
		} else{
			csnd.stopMusic();
			musicSwitchLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_music_on), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
		}
		musicSwitchLabel.setLoc( 1.08f, 2.25f );
		
		bgSprite = MSpriteStatic.initWithName(null);
		bgSprite.setCenter( 1.6f, 2.4f );
		bgSprite.setSize( 3.6f, 4.8f );
		
		// The menu stays hidden and ignores touches until a caller sets enabled.
		enabled = false;
	}
	
	public void render( float deltaFrame ){
		if( enabled ){
			GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
			// Black at 0.7 alpha is the current color while the panel draws, then white is
			// restored so buttons and labels draw untinted.
			gl.glColor4f(0.f, 0.f, 0.f, 0.7f);
			
			bgSprite.render(deltaFrame);
			
			gl.glColor4f(1.f, 1.f, 1.f, 1.f);
			restartButton.render(deltaFrame);
			restartLabel.render(deltaFrame);
			
			resumeButton.render(deltaFrame);
			resumeLabel.render(deltaFrame);
	
			mainMenuButton.render(deltaFrame);
			mainMenuLabel.render(deltaFrame);
			
			musicSwitchButton.render(deltaFrame);
			musicSwitchLabel.render(deltaFrame);
		}
	}
	
	public void moreGemsAction(){
		Log.v( LOGTAG, "[ingame menu] more gems action" );
		delegate.pauseMenuMoreGems();
	}
	
	public void musicSwitchAction(){
		SettingsController sc = SettingsController.shared();
		CSound csnd = CSound.sharedSoundController();
		
		// Turning music off stops playback; turning it on saves the setting and starts "l1.mp3".
		// In both cases a fresh label replaces the old one, so its position must be set again
		// below.
		if( sc.getMusicstate() == true ){
			sc.setMusicState(false);
			csnd.stopMusic();
			musicSwitchLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_music_on), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
		} else{
			sc.setMusicState(true);
			sc.save();
			csnd.playMusic("l1.mp3");
			musicSwitchLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.gf_music_off), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
		}
		musicSwitchLabel.setLoc( 1.08f, 2.25f );
	}
	
	public void restartAction(){
		Log.v( LOGTAG, "[ingame menu] restart action" );
		delegate.pauseMenuRestart();
	}
	
	public void resumeAction(){
		Log.v( LOGTAG, "[ingame menu] resume action" );
		delegate.pauseMenuResume();
	}
	
	public void mainMenuAction() {		
		Log.v( LOGTAG, "[ingame menu] main menu action" );
		delegate.pauseMenuMainMenu();
	}

	public boolean touchesBegan( CGPoint point ){		
		// Returns true when the point hits any of the four buttons; a disabled menu claims
		// nothing.
		if( !enabled )
			return false;
		
		if( resumeButton.inrect( point, 1 ) ||
			mainMenuButton.inrect( point, 1 ) || 
			musicSwitchButton.inrect( point, 1 ) ||
			restartButton.inrect( point, 1 )) 
			return true;
		return false;
	}

	@Override
	public void MButtonPerformed(Object src) {
		// Any source other than the four buttons falls through to the more-gems action.
		if( src == resumeButton )
			resumeAction();
		else if( src == mainMenuButton )
			mainMenuAction();
		else if( src == musicSwitchButton )
			musicSwitchAction();
		else if ( src == restartButton )
			restartAction();
		else
			moreGemsAction();
	}
}
