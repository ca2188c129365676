/*
 * A popup alert made of a backdrop, a background sprite, close and buy buttons, a description and
 * an icon, all scaled about the point (1.6, 2.0). show() sets c_show to 1 and render reduces it on
 * each frame, so the scale 1 - c_show grows the popup from nothing to full size. hide() clears
 * both isShowed and c_show, so render stops drawing at once.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuUnlockAlert implements MButton.MButtonDelegate {
	MSpriteStatic itemIcon;
	MSpriteAnimated bgSprite;
	MButton closeButton, button;
	FXWindowBackdrop backdrop;
	MFont font;
	String description;
	
	public static final String LOGTAG = "MainMenuUnlockAlert";
	
	boolean isShowed;
	float c_show;
	
	public static MainMenuUnlockAlert initWithIcon(String _iconName) {
		return new MainMenuUnlockAlert(_iconName);
	}
	
	public MainMenuUnlockAlert() {
		Log.e(LOGTAG, "MainMenuUnlockAlert() called");
	}
	
	public MainMenuUnlockAlert(String _iconName) {
		closeButton = MButton.initWithName("gui/button_close");
		closeButton.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		closeButton.setLoc(0.1f, 3.55f);
		closeButton.setTarget(this);
		
		button = MButton.initWithString("BUY");
		button.setScl(GlobalController.SCALEX * .4f, GlobalController.SCALEY * .4f);
		button.setLoc(1.1f, 2.0f);
		button.font.setScl(GlobalController.SCALEX * .5f, GlobalController.SCALEY * .5f); 
		
		font = MFont.initWithName_2("gui/font_bebasneue");
		font.setScl(GlobalController.SCALEX * 0.8f, GlobalController.SCALEY * 0.8f);
		font.setLoc(1.6f, 2.35f);
		font.setSpace(-0.03f);
		
		// The icon is created only for a non-null name; setIcon can supply it later.
		if (_iconName != null) {
			itemIcon = MSpriteStatic.initWithName(_iconName);
			itemIcon.setSize(0.64f, -0.64f);
			itemIcon.setCenter(1.6f, 2.8f);
		}
		
		backdrop = FXWindowBackdrop.init();
		backdrop.setLoc(1.6f, 2.4f);
		
		isShowed = false;
		c_show = 0;
	}
	
	public void setIcon(String _iconName) {
		itemIcon = MSpriteStatic.initWithName(_iconName);
		itemIcon.setSize(0.64f, -0.64f);
		itemIcon.setCenter(1.6f, 2.8f);
	}
	
	
	
	public void setDescription(String _description) {
		description = new String(_description);
	}
	
	public void render(float deltaFrame) {
		if (isShowed == false && c_show <= 0)
			return;
		
		if (c_show > 0)
			c_show -= 0.01f + (c_show * 0.15f * deltaFrame);
		
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		gl.glPushMatrix();
		
		if (isShowed) {
			// Translate, scale, then translate back, so the scaling happens about (1.6, 2.0)
			// rather than the origin.
			gl.glTranslatef(1.6f, 2.0f, 0);
			gl.glScalef(1.0f - c_show, 1.0f - c_show, 1.0f - c_show);
			gl.glTranslatef(-1.6f, -2.0f, 0);
		}
		else {
			// This branch is reached only while c_show is still above 0 and isShowed is false.
			gl.glTranslatef(1.6f, 2.0f, 0);
			gl.glScalef(c_show, c_show, c_show);
			gl.glTranslatef(-1.6f, -2.0f, 0);
		}
		
		backdrop.render(deltaFrame);

		gl.glColor4f(0.9f, 0.9f, 0.9f, 0.9f);
		
		bgSprite.render(deltaFrame);
		
		gl.glColor4f(1, 1, 1, 1);
		
		closeButton.render(deltaFrame);
		button.render(deltaFrame);
		
		font.print(description, MFont.MFontAlign.MFontAlignCenter);
		itemIcon.render(deltaFrame);
		
		gl.glPopMatrix();
	}
	
	/**
	 * Reports a hit on either button without acting on it; closing happens through
	 * MButtonPerformed.
	 */
	public boolean touch(CGPoint point) {		
		if (closeButton.inrect(point, 1) == true) {
			return true;
		}
		else
		if (button.inrect(point, 1) == true)
			return true;
		
		return false;
  	}

	@Override
	public void MButtonPerformed(Object src) {
		if (src == closeButton) {
			hide();
		}
	}
	
	public void show() {
		// Ignored while the opening animation runs or when the popup is already shown, and hide
		// uses the same guard.
		if (c_show > 0 || isShowed)
			return ;
		
		isShowed = true;
		c_show = 1.0f;
	}
	
	public void hide() {
		if (c_show > 0 || !isShowed)
			return ;
		
		isShowed = false;
		c_show = 0.0f;
	}
	
	

}
