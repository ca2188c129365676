/*
 * Draws a button as an animated sprite with optional centered text, tests touch points against the
 * sprite's scaled rectangle, and tells a delegate when the button is pressed. A touch-down inside
 * the rectangle plays a click sound. If the button is animated, the press starts a countdown that
 * render lowers each frame, flashing the sprite, and the delegate fires when the countdown reaches
 * zero; otherwise the delegate fires at once. render must keep running after an animated press, or
 * the delegate never fires.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.CGSize;

import javax.microedition.khronos.opengles.GL11;

public class MButton {

	public static interface MButtonDelegate {
		public void MButtonPerformed(Object _sender);
	}

	MButtonDelegate receiver;

	MSpriteAnimated ctrlAnim;

	boolean enabled;
	boolean animated;
	boolean touched;

	MFont font;
	String text;

	/**
	 * Starts at 0 by 0, so the sizeup call in each factory gives size 0 until the scale is set;
	 * setScl does not refresh size, only sizeup does.
	 */
	CGSize scl = new CGSize(0, 0);
	CGSize size = new CGSize(0, 0);

	CGSize touchAreaScl = new CGSize(0, 0);

	CGPoint loc = new CGPoint(0, 0);
	/**
	 * Press countdown: set to 1.0 on an animated press, and 0 or below when idle.
	 */
	float c_animation;

	float alpha;

	CGPoint textOffset = new CGPoint(0, 0);

	Sound clickSound;

	public static MButton initWithString(String _text) {
		MButton newObj = new MButton();
		newObj.font = MFont.initWithName_2("gui/font_regular");

		if (_text != null) {
			newObj.font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			newObj.font.space = -0.03f;
			newObj.text = _text;
		}
		newObj.clickSound = CSound.sharedSoundController().loadSoundWithName("btn_1.mp3");
		newObj.touchAreaScl = new CGSize(1.0f, 1.0f);

		newObj.ctrlAnim = MSpriteAnimated.initWithName("gui/button");
		newObj.sizeup();

		newObj.enabled = true;
		newObj.animated = true;

		return newObj;
	}

	public static MButton initWithName(String name) {
		MButton newObj = new MButton();
		newObj.touchAreaScl = new CGSize(1.0f, 1.0f);
		newObj.clickSound = CSound.sharedSoundController().loadSoundWithName("btn_1.mp3");

		newObj.ctrlAnim = MSpriteAnimated.initWithName(name);
		newObj.sizeup();

		newObj.enabled = true;
		newObj.animated = true;
		return newObj;

	}

	/**
	 * Size is the frame's rect fraction times the image size times the scale; for example 0.5 ×
	 * 256 × 0.01 gives a width of 1.28.
	 */
	public CGSize sizeup() {
		size.set(ctrlAnim.frame.rect.width * ctrlAnim.frame.imagesize.width * scl.width, ctrlAnim.frame.rect.height
				* ctrlAnim.frame.imagesize.height * scl.height);

		return size;
	}

	public void setScl(float w, float h) {

		scl.width = w;
		scl.height = h;

		ctrlAnim.setScl(w, h);
	}

	public void setLoc(float x, float y) {
		loc.x = x;
		loc.y = y;
	}

	public void setTarget(MButtonDelegate target) {
		receiver = target;
	}

	public void setTextOffset(float x, float y) {
		textOffset.x = x;
		textOffset.y = y;
	}

	public void render(float deltaFrame) {
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

		if (c_animation > 0) {
			// At deltaFrame 1 the countdown runs from 1.0 to zero in 10 frames, and the delegate
			// is called in the frame that crosses zero.
			c_animation -= 0.1 * deltaFrame;
			if (c_animation <= 0) {
				if (receiver != null) {
					receiver.MButtonPerformed(this);
				}

			}
			// The tint is sin(c·3π)+0.2, so the sprite flickers through the countdown; at c = 1 it
			// is about 0.2.
			float sh = (float) Math.sin(c_animation * Math.PI * 3) + 0.2f;
			gl.glColor4f(sh, sh, sh, 1.0f);
		}

		ctrlAnim.setLoc(loc.x, loc.y);
		ctrlAnim.render(deltaFrame);

		if (text != null) {
			// Centers the text across the button width, shifts it 0.04 left and a quarter of the
			// height down, then adds the caller's offset.
			font.setLoc(loc.x + size.width / 2.0f - 0.04f + textOffset.x, loc.y - size.height / 4.0f + textOffset.y);
			font.print(text, MFont.MFontAlign.MFontAlignCenter);
		}

		// Resets the color so the press tint does not carry over into later draws.
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * touch == 1 is a press, and any other value clears touched. The method returns true whenever
	 * the point is inside, except for a press on a disabled button, which returns false.
	 */
	public boolean inrect(CGPoint _point, int touch) {

		boolean ret = false;
		// Uses the sprite's location, which render copies from loc. The height is negative so the
		// box reaches downward, and touchAreaScl widens or narrows the hit area.
		CGRect rect = new CGRect(ctrlAnim.loc.x, ctrlAnim.loc.y, scl.width * ctrlAnim.frame.rect.width
				* ctrlAnim.frame.imagesize.width * touchAreaScl.width, -scl.height * ctrlAnim.frame.rect.height
				* ctrlAnim.frame.imagesize.height * touchAreaScl.height);

		if (rect.contains(_point.x, _point.y)) {
			Log.v("MButton", "Rect :" + rect.toString() + " Point:" + _point.toString());

			if (touch == 1) {
				if (!enabled)
					return ret;

				touched = true;

				clickSound.playForce();

				if (!animated) {
					if (receiver != null) {
						receiver.MButtonPerformed(this);
					}

				} else {
					c_animation = 1.0f;
				}
			} else {
				touched = false;
			}
			ret = true;

		}
		return ret;

	}

}
