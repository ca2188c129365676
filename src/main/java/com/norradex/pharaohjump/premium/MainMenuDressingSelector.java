/*
 * A selector for one hero body part. While closed it draws two dimmed arrows, and the first press
 * of either arrow asks the delegate to close every selector before opening this one. Once open,
 * the arrows send steps of -1 or +1 for the part to the delegate, and a press reported by the
 * colour picker sends its RGB value instead. All presses arrive through MButtonPerformed, because
 * the constructor makes this object the target of both arrows and the picker. Touches must reach
 * touchStart, touchMove and touch in world coordinates.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuDressingSelector implements MButton.MButtonDelegate {


    /**
     * Callbacks to the owner: a step through the part's options, a chosen colour, and a request to
     * close all selectors, which is made just before this one opens.
     */
    public interface MainMenuDressingSelectorDelegate {
        void selectBodyPart(MHeroDescriptor.DressingBodypart p, int diff);
        void selectBodyPart(MHeroDescriptor.DressingBodypart p, Vector3 rgb);
        void closeAllSelectors();
    }

    public static String LOGTAG = "MainMenuDressingSelector";
    MHeroDescriptor.DressingBodypart bodyPart;
    MSpriteAnimated frame;
    MainMenuDressingSelectorDelegate delegate;
    MButton leftButton;
    MButton rightButton;

    MainMenuDressingColorPicker colorPicker;

    /**
     * Gates drawing of the colour picker in the open state.
     */
    boolean isColored;
    boolean isOpen;
    /**
     * When false, an open selector draws dark, hides its arrows and ignores touches; a closed one
     * still responds.
     */
    boolean isEnabled;
    CGPoint loc;
    /**
     * Set by touchStart and read by touchMove, so drags reach the picker only while it is true.
     */
    boolean isColorPicking;


    public MainMenuDressingSelector() {
        this.frame = MSpriteAnimated.initWithName("gui/frame");
        this.frame.setScl(GlobalController.SCALEX, GlobalController.SCALEY*2);

        this.leftButton = MButton.initWithName("gui/arrowLeft_mini");
        this.leftButton.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        this.leftButton.setTarget(this);
        this.rightButton = MButton.initWithName("gui/arrowRight_mini");
        this.rightButton.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        this.rightButton.setTarget(this);
        this.colorPicker = MainMenuDressingColorPicker.init();
        this.colorPicker.setTarget(this);

        this.isColored = false;
        this.isOpen = false;
        this.isEnabled = true;

        this.loc = new CGPoint(0.0f,0.0f);
    }

    public static MainMenuDressingSelector init() {
        return new MainMenuDressingSelector();
    }

    /**
     * Only chest and legs seed the picker: the stored RGB is converted to HSL, with x taken as hue
     * and z as lightness. Any other part leaves the picker as it was.
     */
    public void setBodyPart(MHeroDescriptor.DressingBodypart _bodyPart) {
        bodyPart = _bodyPart;
        SettingsController sc = SettingsController.shared();
        MHeroDescriptor descriptor = sc.getHero();

        if (bodyPart == MHeroDescriptor.DressingBodypart.DressingBodypartChest) {
            Vector4 components = new Vector4();
            CLUtils.RGB2HSL(descriptor.chestColor.x, descriptor.chestColor.y, descriptor.chestColor.z, components);
            colorPicker.setLightness(components.z);
            colorPicker.setHue(components.x);
        }
        if(bodyPart == MHeroDescriptor.DressingBodypart.DressingBodypartLegs) {
            Vector4 components = new Vector4();
            CLUtils.RGB2HSL(descriptor.legsColor.x,descriptor.legsColor.y,descriptor.legsColor.z,components);
            colorPicker.setLightness(components.z);
            colorPicker.setHue(components.x);
            Log.v(LOGTAG,"hue: " +colorPicker.hue + " lightness: " + colorPicker.lightness);
        }
    }

    public void setLoc(float x, float y) {
        loc.x = x;
        loc.y = y;
        // The picker keeps a fixed offset from the selector, 0.08 right and 0.95 below, so loc
        // must be changed through here for the picker to follow.
        this.colorPicker.setLoc(loc.x+0.08f, loc.y-0.95f);
    }

    public void colorPickerAction() {
        delegate.selectBodyPart(bodyPart, colorPicker.rgb);
    }

    /**
     * The first press only opens the selector, and steps begin with the second press. For example,
     * pressing left twice on a closed selector closes the others, opens this one, then sends -1.
     */
    public void leftAction() {
        if (!isOpen) {
            delegate.closeAllSelectors();
            isOpen = true;
        } else {
            delegate.selectBodyPart(bodyPart, -1);
        }
    }

    public void rightAction() {
        if (!isOpen) {
            delegate.closeAllSelectors();
            isOpen = true;
        } else {
            delegate.selectBodyPart(bodyPart, 1);
        }
    }

    /** rendering code */
    public void render(float deltaFrame) {
        GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
        // Closed: the arrows are drawn 0.26 apart under a 60% grey tint, which is reset to white
        // so the tint does not reach later draws.
        if (!isOpen) {
            this.leftButton.setLoc(loc.x-0.26f, loc.y-0.35f);
            this.rightButton.setLoc(loc.x, loc.y-0.35f);
            /*   ---left arrow dim--- */
            gl.glColor4f(0.6f, 0.6f, 0.6f, 0.6f);
            this.leftButton.render(deltaFrame);
            /*    ---right arrow dim--- */
            gl.glColor4f(0.6f, 0.6f, 0.6f, 0.6f);
            this.rightButton.render(deltaFrame);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        } else {
            // The dark tint stays set through the picker and frame draws below and is undone only
            // by the reset at the end.
            if (!isEnabled) {
                gl.glColor4f(0.2f, 0.2f, 0.2f, 1.0f);
            }
            this.leftButton.setLoc(loc.x-1.0f, loc.y-0.35f);
            this.rightButton.setLoc(loc.x+0.7f, loc.y-0.35f);

            if (this.isColored) {
                // render color picker
                this.colorPicker.render(deltaFrame);
            }

            // render frame
            /* ---left--- */
            this.frame.setScl(0.005f, 0.01f);
            // Left half of the frame sits at -0.83 from loc with the scale set just above. The
            // right half reuses the same sprite at +0.83 with the x scale negated, which mirrors
            // it. These fixed scales replace the one set in the constructor.
            this.frame.setLoc(loc.x-0.83f, loc.y+0.25f);
            this.frame.render(deltaFrame);
            /* ---right--- */
            this.frame.setScl(-0.005f, 0.01f);
            this.frame.setLoc(loc.x+0.83f, loc.y+0.25f);
            this.frame.render(deltaFrame);

            // render arrows
            if (isEnabled) {
                // Arrows are skipped when disabled, so a disabled open selector shows only its
                // frame and picker.
                this.leftButton.render(deltaFrame);
                this.rightButton.render(deltaFrame);
            }
        }
        // Resets the tint after both branches, including the dark tint of a disabled open
        // selector.
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**touch events code
     * touch coorinates must be translated to world coord
     */
    public void touchStart(CGPoint point) {
        // Colour picking starts only on an open selector, with the hit area anchored at the left
        // frame's position used in render. Any other touch clears the flag, so a later drag is not
        // forwarded.
        CGRect r = new CGRect(loc.x-0.83f, loc.y+0.25f, 2.33f, -1.88f);
        if (r.contains(point.x, point.y) && isOpen) {
            this.isColorPicking = true;
            Log.v(LOGTAG, "COLOR EDIT");
        } else {
            this.isColorPicking = false;
        }
    }

    public boolean touch(CGPoint point) {
        // all touch event here
        boolean result = false;
        // An open, disabled selector returns false for every point. Otherwise true means one of
        // the arrows was hit.
        if (!this.isEnabled && this.isOpen) {

        } else {
            if (this.leftButton.inrect(point, 1)) {
                result = true;
            } else if (this.rightButton.inrect(point, 1)) {
                result = true;
            }
        }
        return result;
    }

    public void touchMove(CGPoint delta) {
        if (this.isColorPicking) {
            this.colorPicker.touchMove(delta);
        }
    }

    @Override
    public void MButtonPerformed(Object src) {
        // Dispatch is by identity against the three sources whose target is this object; any other
        // source is ignored.
        if (src == this.leftButton) {
            leftAction();
        } else if (src == this.rightButton) {
            rightAction();
        } else if (src == colorPicker){
            colorPickerAction();
        }
    }
}
