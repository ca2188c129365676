/*
 * Draws a count badge: a bobbing arrow, a pulsing background and the number in orange, shown only
 * while value is positive.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class UiAlert {

	MSpriteAnimated bgSprite;
	MSpriteAnimated arrowSprite;
	MFont			font;
	
	CGPoint loc = new CGPoint(0, 0);
	
	float c_animation;
	
	int value;
	
	public static UiAlert init()
	{
		return new UiAlert();
	}
	
	public UiAlert() {
		bgSprite = MSpriteAnimated.initWithName("gui/alert2");		
		bgSprite.setScl(0.005f, 0.005f);
		
		arrowSprite = MSpriteAnimated.initWithName("gui/alert1");		
		arrowSprite.setScl(0.005f, 0.005f);
		
		font = MFont.initWithName_2("gui/font_regular");
		font.setScl(0.003f, 0.003f);
	}
	
	/**
	 * The text is anchored at a fixed offset from the alert's location.
	 */
	public void setLoc(float x, float y){
		loc.x = x;
		loc.y = y;	
		
		font.setLoc(loc.x-0.28f, loc.y+0.3f);
	}
	
	public void render(float deltaFrame){

		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		if (value<=0)
			return;
		
		// The phase grows 0.05 per frame unit and wraps past 1, so one bob lasts 20 units and ca
		// swings ±0.1.
		c_animation+=0.05*deltaFrame;
		
		if (c_animation>1) c_animation = 0;
		
		float ca = (float)Math.sin((c_animation*Math.PI*2))*0.1f;
		
		arrowSprite.setLoc(loc.x-0.28f, loc.y-0.05f-ca);
		arrowSprite.render(deltaFrame);
		
		// Shifted and scaled, ca runs 0.12..0.36, giving background scales 0.0059..0.0077.
		ca = ca + 0.2f;
		
		ca*=1.2f;
		
		bgSprite.setLoc((loc.x) - 0.6f*ca-0.5f, loc.y+0.4f*ca+0.5f);
		bgSprite.setScl(0.005f+0.0075f*ca, 0.005f+0.0075f*ca);
		bgSprite.render(deltaFrame);
		
		gl.glColor4f(1.0f, 0.5f, 0.0f, 1.0f);
		font.print(value+"", MFont.MFontAlign.MFontAlignCenter);
		// Restores white so later drawing is not tinted orange.
		gl.glColor4f(1.f, 1.f, 1.f, 1.0f);
	}	
}
