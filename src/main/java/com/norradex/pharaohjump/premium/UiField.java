/*
 * Draws the in-flight HUD and routes touches on the pause and start buttons to a UiFieldDelegate.
 * Each frame render reads fuel, altitude and gems from the shared SettingsController, turns the
 * fuel gauge arrow, and slides the start button in once fuel reaches 0.9. A press on the start
 * button is recorded in touchesBegan and becomes a start action in touchesEnd only if the release
 * is inside the button too. The delegate must be set before either button fires.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;

import javax.microedition.khronos.opengles.GL11;

public class UiField implements MButton.MButtonDelegate  {

	/**
	 * Holds the shared singleton fetched when this object is built.
	 */
	SettingsController sc = SettingsController.shared();
	
	MButton			pauseButton;
	
	MSpriteAnimated	altitude;
	MFont			font;
	
	MSpriteAnimated	gems;
	
	MSpriteAnimated	manometer;	
	MSpriteAnimated	arrow;
	MSpriteAnimated	startButton;
	
	UiAlert uiAlert;
		
	UiFieldDelegate delegate;
	
	public interface UiFieldDelegate {
		public void uiFieldPauseAction();
		public void uiFieldStartFlyAction();
	}
	
	public UiField() {		
		pauseButton = MButton.initWithName("gui/pauseButton");
		pauseButton.setLoc(2.8f, 0.35f);
		pauseButton.setScl(0.006f, 0.006f);		
		pauseButton.setTarget(this);
		
		altitude = MSpriteAnimated.initWithName("gui/ui_gf_altitude");
		altitude.setLoc(0.05f, 4.76f);
		altitude.setScl(0.005f, 0.005f);
		
		gems = MSpriteAnimated.initWithName("gui/ui_gf_gems");
		gems.setLoc(2.82f, 4.76f);
		gems.setScl(0.005f, 0.005f);
		
		font = MFont.initWithName_2("gui/font_regular");
		font.setScl(0.0035f, 0.0035f);	
		
		uiAlert = UiAlert.init();
		uiAlert.setLoc(0.f, 4.5f);
		uiAlert.value = 0;
	}

	public static UiField init()
	{
		return new UiField();
	}

	public void pauseAction()
	{
		delegate.uiFieldPauseAction();
	}
	
	/**
	 * Slide counter for the start button and whether the launch slide-out is running.
	 */
	float c_startButton;
	boolean startButtonIsOn;
	
	public void render (float deltaFrame)
	{
		if (manometer!=null)
		manometer.render(deltaFrame);

		if (arrow!=null)
		{
			// Maps fuel 0..1 to an angle of 90..-90 degrees; fuel 0.5 points the arrow at 0.
			arrow.angle = -1*(180.0f*sc.fuel-90.0f);
			arrow.render(deltaFrame);
		}
		
		if (startButtonIsOn)
		{
			// The counter shrinks by 6.5% per frame unit plus 0.001, so it reaches 0 and the
			// slide-out ends.
			c_startButton -= c_startButton*0.065*deltaFrame+0.001;
			
			if (startButton!=null)
			{
				startButton.setLoc(startButton.loc.x, 0.4f*c_startButton);
				startButton.render(deltaFrame);
			}

			if (c_startButton<=0)
				startButtonIsOn = false;
		}
		
		else
		{
			// With fuel at 0.9 or more, the button rises toward y 0.4 as the same counter decays.
			if (sc.fuel>=0.9)
			{
				c_startButton -= c_startButton*0.065*deltaFrame+0.001;
				
				if (startButton!=null)
				{
					startButton.setLoc(startButton.loc.x, 0.4f*(1.0f-c_startButton));
					startButton.render(deltaFrame);
				}
			}			
		}

		if (pauseButton!=null)
		pauseButton.render(deltaFrame);

		if (uiAlert!=null)
		uiAlert.render(deltaFrame);
		
		if (altitude!=null)
			altitude.render(deltaFrame);
		
		if (gems!=null)
			gems.render(deltaFrame);
		
		//--------------------------------------------------------------------------------------------------------
		
		font.setScl(0.0025f,0.0025f);
	
		font.setLoc(2.6f, 0.15f);	
		font.space=-0.025f;				
		
		font.setScl(0.0035f,0.0035f);	
		
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		gl.glColor4f(0.5f,0.8f,1.0f,1.0f);
		font.setLoc(0.23f, 4.75f);	
		font.space = -0.025f;
		// Altitude is left-aligned in blue, and gems below are right-aligned in green; colour is
		// reset to white afterwards.
		font.print(sc.altitude+"", MFont.MFontAlign.MFontAlignLeft);
		
		gl.glColor4f(0.5f,0.8f,0.5f,1.0f);
		font.setLoc(2.7f, 4.75f);	
		font.space = -0.025f;
		font.print(sc.gems+"", MFont.MFontAlign.MFontAlignRight);	
		
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	public void MButtonPerformed(Object src)
	{
		if (src==pauseButton)
		pauseAction();
	}

	public boolean touchesBegan(CGPoint point)
	{
		// A touch on the pause button is consumed here; the action fires through MButtonPerformed.
		if (pauseButton.inrect(point, 1))
		return true;
		
		if (startButton==null) return false;
		
		// The hit box is the sprite's drawn size, scale times frame rect times image size, with
		// the height negated.
		CGRect r = new CGRect(
			startButton.loc.x,
			startButton.loc.y,
			startButton.scl.width*startButton.frame.rect.width*startButton.frame.imagesize.width,
			-startButton.scl.height*startButton.frame.rect.height*startButton.frame.imagesize.height);
	
		if (r.contains(point.x, point.y) && sc.fuel>=0.9)
		{
			// Frame 1 marks the button as pressed, which touchesEnd requires before launching.
			startButton.setCurentframeid(1);
			return true;
		}
		return false;	
	}	
	
	public boolean touchesEnd(CGPoint point)
	{
		if (startButton==null) return false;
						
		CGRect r = new CGRect(
			startButton.loc.x,
			startButton.loc.y,
			startButton.scl.width*startButton.frame.rect.width*startButton.frame.imagesize.width,
			-startButton.scl.height*startButton.frame.rect.height*startButton.frame.imagesize.height);
	
		// Launch needs a release inside the button after a press began there; any other release
		// just clears the pressed frame.
		if (r.contains(point.x, point.y) && startButton.curentframeid==1)
		{			
			c_startButton = 1;
			startButtonIsOn = true;
			startButton.setCurentframeid(0);
			delegate.uiFieldStartFlyAction();
		}
		
		else
			startButton.setCurentframeid(0);
		
		return false;	
	}	
}
