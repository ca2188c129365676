/*
 * Draws a lock, an unlock button, a gem icon, two localized labels and a greenish price number
 * around one anchor point, and reports button presses to a delegate together with the widget's
 * tag. setLoc places the sprites and the button, while render places the labels and the price text
 * from the same anchor on every frame. Presses arrive through MButtonPerformed because the
 * constructor registers the widget as the button's target; touch only tests whether a point falls
 * on the button.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuUnlockWidget implements
		MButton.MButtonDelegate {
	/**
	 * Receives unlock requests; the int passed is the widget's tag, so one delegate can tell
	 * several widgets apart.
	 */
	public interface MainMenuUnlockWidgetDeleagte {
		public void unlockWidget( int tag );
	}

	MSpriteAnimated lockSprite;
	
	MFont font;
	int price;	
	MLabel buyLabel;
	MLabel pToUnlockLabel;
	
	MSpriteAnimated gemsSprite;

	MainMenuUnlockWidgetDeleagte delegate;
	/**
	 * Starts true; when false, render draws nothing and touch claims no point.
	 */
	boolean enabled;

	int tag;

	MButton unlockButton;
	CGPoint loc;
	
	boolean shadeBackground;

	public static MainMenuUnlockWidget initWithIcon(String _iconName) {
		return new MainMenuUnlockWidget();
	}

	public MainMenuUnlockWidget() {
		lockSprite = MSpriteAnimated.initWithName("gui/lock");
		lockSprite.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		unlockButton = MButton.initWithString("");
		unlockButton.setScl(GlobalController.SCALEX * 0.6f, GlobalController.SCALEY * 0.6f);
		unlockButton.setTarget(this);
		
		gemsSprite = MSpriteAnimated.initWithName("gui/gems_total");
		gemsSprite.setScl(GlobalController.SCALEX * 0.9f, GlobalController.SCALEY * 0.9f);
		
		font = MFont.initWithName_2("gui/font_bebasneue");
		font.setScl( GlobalController.SCALEX * 0.8f, GlobalController.SCALEY * 0.8f );
		font.setSpace(-0.03f);
				
		buyLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_buy), new CGSize(55.0f, 36.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 20.0f);
		pToUnlockLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_press_unlock), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 16.0f);
		
		enabled = true;
		loc = new CGPoint(0.0f, 0.0f);
	}

	/**
	 * Offsets are in world units from the anchor, e.g. an anchor of (2, 3) puts the lock at (2.67,
	 * 2.75) and the button at (2, 2.2).
	 */
	public void setLoc(float x, float y) {
		loc.x = x;
		loc.y = y;
		lockSprite.setLoc(loc.x + 0.67f, loc.y - 0.25f);
		unlockButton.setLoc(loc.x,  loc.y - 0.8f);
		gemsSprite.setLoc(loc.x + 0.95f, loc.y - 0.82f);
	}

	public void setIcon(String _iconName) {
	}

	public void setDescription(String description) {
	}

	/**
	 * delegate is used without a null check, so it must be assigned before the button can fire.
	 */
	public void unlockAction() {
		delegate.unlockWidget(tag);
	}

	public void unlockConfirmed() {
		delegate.unlockWidget(tag);
	}

	public void render(float deltaFrame) {
		
		if( enabled ){
			lockSprite.render(deltaFrame);
			unlockButton.render(deltaFrame);
		
			gemsSprite.render(deltaFrame);
		
			pToUnlockLabel.setLoc(loc.x + 0.14f, loc.y - 0.74f);
			pToUnlockLabel.render(deltaFrame);
			
			buyLabel.setLoc(loc.x + 0.2f, loc.y - 1.48f);
			buyLabel.render(deltaFrame);
			
			GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
			font.setLoc(loc.x + 0.55f, loc.y - 0.9f);
			gl.glColor4f(0.5f, 0.8f, 0.5f, 1.0f);
			font.print(""+price);
			gl.glColor4f(1.f, 1.f, 1.f, 1.0f);
		}
	}

	public boolean touch(CGPoint point) {
		if( !enabled )
			return false;
		
		if (unlockButton.inrect(point, 1))
			return true;			
		return false;
	}

	@Override
	public void MButtonPerformed(Object src) {
		if (src == unlockButton) {
			unlockAction();
		} 

	}

}
