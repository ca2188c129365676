/*
 * Hero selection panel of the main menu. Its arrows step current_hero through the fixed order 4,
 * 5, 3, page dots mark the position, and the delegate hears of each change, of a pick and of a
 * request for dressing mode. Showing and hiding slide the whole panel sideways over a counter that
 * render decays each frame, while an arrow press starts a separate scroll counter; touch ignores
 * input while either runs. When the hero is locked, an unlock widget is drawn and tested first,
 * and a successful unlockWidget call removes it.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.CGSize;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

/**
  *   HERO SELECTION LIST
 */

public class MainMenuHeroSelection implements MButton.MButtonDelegate, MainMenuUnlockWidget.MainMenuUnlockWidgetDeleagte {
    /**
     * Callbacks to the owner: enter dressing mode, report the hero reached by an arrow, and report
     * the hero picked to play.
     */
    public interface MainMenuHeroSelectionDelegate {
        void MainMenuHeroSelectionDressingMode();
        void MainMenuHeroSelectionSet(int heroid);
        void MainMenuHeroSelection(int heroid);
    }

    MainMenuHeroSelectionDelegate delegate;

    MButton leftArrow;
    MButton rightArrow;
    MButton selectHeroButton;
    MButton changeClothes;
    MSpriteAnimated pages;
    MLabel startGameLabel;
    MLabel customizeLabel;
    
    CGRect heroSelectionRect;
    /**
     * Slide progress, counting from 1 down to 0; isHidden holds the state the slide started from
     * and flips when the slide ends.
     */
    float c_hiding;
    boolean isHidden;

    public static final int K_NUM_OF_HEROES = 3;
    boolean isCurrentHeroLocked;
    int current_hero;
    MainMenuUnlockWidget unlockwidget;
    /**
     * Set to 1 by an arrow press and drained in render; v_scroll moves by the amount drained, in
     * the direction of side.
     */
    float c_scroll;

    float v_scroll;
    int side;

    public MainMenuHeroSelection(MainMenuHeroSelectionDelegate del) {
        this.delegate = del;

        this.leftArrow = MButton.initWithName("gui/arrowLeft");
        this.leftArrow.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        this.leftArrow.setLoc(0.05f, 2.5f);
        this.leftArrow.setTarget(this);
        
        this.rightArrow = MButton.initWithName("gui/arrowRight");
        this.rightArrow.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        this.rightArrow.setLoc(2.55f, 2.5f);
        this.rightArrow.setTarget(this);

        this.pages = MSpriteAnimated.initWithName("gui/page");
        this.pages.setScl(GlobalController.SCALEX, GlobalController.SCALEY);

        this.startGameLabel = MLabel.initWithString( GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_start) , new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
        this.startGameLabel.setLoc(1.04f, 4.2f);
        
        this.customizeLabel = MLabel.initWithString( GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_customize) , new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15.0f);
        this.customizeLabel.setLoc(1.78f, 1.45f);
        
        this.selectHeroButton = MButton.initWithString(null);
        this.selectHeroButton.setScl(GlobalController.SCALEX*0.7f, GlobalController.SCALEY*0.7f);
        this.selectHeroButton.setLoc(0.80f,4.6f);
        this.selectHeroButton.setTarget(this);

        this.changeClothes = MButton.initWithName("gui/button_cc");
        this.changeClothes.setScl(GlobalController.SCALEX*0.8f, GlobalController.SCALEY*0.8f);
        this.changeClothes.setLoc(1.8f, 1.8f);
        this.changeClothes.setTarget(this);

        this.heroSelectionRect = new CGRect(0.76f, 1.49f, 1.78f, 2.29f);

        this.c_hiding = 0.0f;
        this.isHidden = true;
        
        this.v_scroll = 0.0f;
        this.side       = 0;
        
        SettingsController sc = SettingsController.shared();
        // Starts from the stored hero id, while the arrow cycle covers only ids 3, 4 and 5.
        this.current_hero = sc.heroid;
    }

    public static MainMenuHeroSelection init(MainMenuHeroSelectionDelegate del) {
        return new MainMenuHeroSelection(del);
    }

    /**
     * show and hide share one body. From rest, each starts a slide toward the opposite of the
     * current state. Mid-slide, each flips the state first and restarts the slide from 1, which
     * turns it round.
     */
    public void show() {
        if (c_hiding > 0.0f) {
            if (isHidden) {
                isHidden = false;
            } else {
                isHidden = true;
            }
        }
        c_hiding = 1.0f;
    }
    
    public void hide() {
        if (c_hiding > 0.0f) {
            if (isHidden)
                isHidden = false;
            else
                isHidden = true;
        }
        c_hiding = 1.0f;
    }
    
    // -------- MainMenuUnlockWidgetDeleagte methods ------
    @Override
    public void unlockWidget(int widget_tag) {
        // unlock!
        SettingsController sc = SettingsController.shared();
        // The widget and lock stay as they are when the settings refuse the unlock.
        if (sc.unlockStoreItem(widget_tag)) {
            isCurrentHeroLocked = false;
            this.unlockwidget = null;
        }
    }
   
    public void changeClothesAction() {
        this.delegate.MainMenuHeroSelectionDressingMode();
    }

    public void selectHeroAction() {
        this.delegate.MainMenuHeroSelection(this.current_hero);
    }

    /**
     * Order to the right: 4 becomes 5 and 5 becomes 3, while 3 and any other id stay put and the
     * delegate is still called. leftArrowAction walks the same order back: 5 becomes 4 and 3
     * becomes 5.
     */
    public void rightArrowAction() {
        this.c_scroll = 1.0f;
        this.side     = 1;
        
        if (this.current_hero == 4) {
            this.current_hero = 5;
        }
        else if (this.current_hero == 5)
            this.current_hero = 3;

        // The delegate is called before updateHero, which reads the hero id from the settings
        // rather than from current_hero.
        this.delegate.MainMenuHeroSelectionSet(this.current_hero);
        updateHero();
    }
    
    public void leftArrowAction() {
        this.c_scroll = 1.0f;
        this.side     = -1;
        
        if (this.current_hero == 5) {
            this.current_hero = 4;
        }
        else if (this.current_hero == 3)
            this.current_hero = 5;

        this.delegate.MainMenuHeroSelectionSet(this.current_hero);
        updateHero();
    }
    
    public void mapAction() {
    	this.delegate.MainMenuHeroSelection(this.current_hero);
    }
    
    public void updateHero() {
    	int storeid=-1;
    	SettingsController sc = SettingsController.shared();
        // Store items by hero: ids 2 and 5 use item 1 and id 3 uses item 2. Id 4 and any other id
        // have no item and leave storeid at -1.
        switch (sc.heroid) {
            case 2:
            	storeid = 1;
                isCurrentHeroLocked = !sc.isStoreItemUnlocked(storeid);
                break;
            case 3:
            	storeid = 2;
                isCurrentHeroLocked = !sc.isStoreItemUnlocked(storeid);
                break;
            case 4:
                isCurrentHeroLocked = false;
                break;
            case 5:
            	storeid = 1;
                isCurrentHeroLocked = !sc.isStoreItemUnlocked(storeid);
                break;
            default:
                isCurrentHeroLocked = false;
                break;
        }
        
        isCurrentHeroLocked = false;
        
        if (isCurrentHeroLocked) {
            // Builds the widget from the store entry's icon, price and description; parseInt
            // throws NumberFormatException if the price text is not an integer.
            HashMap<String, String> dict = sc.getStoreItem(storeid);
            unlockwidget = MainMenuUnlockWidget.initWithIcon(dict.get("icon"));
            unlockwidget.delegate = this;
            unlockwidget.shadeBackground = true;
            unlockwidget.tag = storeid;
            unlockwidget.price = (int)Integer.parseInt(dict.get("price"));
            unlockwidget.setDescription(dict.get("description"));
            unlockwidget.setLoc(0.9f, 2.8f);
        }
    }
	

    
    /** touch events code
     * touch coorinates must be translated to world coord
     */

    
    public boolean touch(CGPoint point) {
        // if have animation in process > ignore all events
        if ((this.c_hiding > 0.0f) || (c_scroll > 0.0f)) {
            return false;
        }

        // check unlock widget
        if (unlockwidget != null) {
            // An open unlock widget is tested before anything else, so its area takes precedence
            // over the buttons beneath it.
            if (unlockwidget.touch(point)) {
                return true;
            }
        }
        if (!isCurrentHeroLocked) {
            // A tap inside the hero area selects the hero at once unless it lands on the
            // change-clothes button, which lies inside that rect. The select button itself only
            // reports a hit here.
            if (!changeClothes.inrect(point,1) && heroSelectionRect.contains(point.x, point.y)) {
                selectHeroAction();
                return true;
            }

            if (selectHeroButton.inrect(point, 1)) {
                return true;
            }
        }

        // Arrows are tested whether or not the hero is locked.
        if (leftArrow.inrect(point, 1)) {
            return true;
        } else if (rightArrow.inrect(point, 1)) {
            return true;
        }
        return false;
    }
    
    
    /** rendering code */
    
    public void render(float deltaFrame) {
        if (c_hiding > 0.0f) {
            // Eases out, with a small constant floor so that it reaches zero. With deltaFrame 1,
            // 1.0 becomes 1 - 0.08 - 0.0005 = 0.9195.
            this.c_hiding -= this.c_hiding * 0.08f * deltaFrame + 0.0005f;
            if (this.c_hiding <= 0.0f) {
                if (isHidden)
                    isHidden = false;
                else
                    isHidden = true;
            }
        }
        
        // Nothing is drawn once a slide has ended in the hidden state.
        if ((this.c_hiding <= 0.0f) && isHidden)
            return;

        if (c_scroll > 0.0f) {
            float vdelta = deltaFrame;
            // The last step uses only what remains of c_scroll, so v_scroll moves by 1 in all per
            // press. With deltaFrame 1 that is ten steps of 0.1, or a final step of 0.05 when 0.05
            // is left.
            if (c_scroll < 0.1*deltaFrame) {
                vdelta = c_scroll / 0.1f;
                c_scroll = 0.0f;
            } else {
                c_scroll -= 0.1 * deltaFrame;
            }

            if (side > 0.0f) {
                v_scroll += 0.1 * vdelta;
            }
            
            if (side < 0) {
                v_scroll -= 0.1 * vdelta;
            }
        }
        
        
        GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
        gl.glPushMatrix();
        
        // A hidden-to-shown slide moves in from 3.6 to the right, and a shown-to-hidden slide
        // moves out the same way.
        if (c_hiding > 0.0f) {
            if (isHidden)
                gl.glTranslatef(3.6f * c_hiding, 0.0f, 0.0f);
            else
                gl.glTranslatef(3.6f * (1.0f-c_hiding), 0.0f, 0.0f);
        }
        
        this.selectHeroButton.render(deltaFrame);
        this.startGameLabel.render(deltaFrame);
        this.changeClothes.render(deltaFrame);
        this.customizeLabel.render(deltaFrame);
        
        for (int i=0;i<K_NUM_OF_HEROES;i++) {
            // Dots sit 0.22 apart at x 1.27, 1.49 and 1.71. Dot 0 stands for hero 4, dot 1 for
            // hero 5 and dot 2 for hero 3, and the current one shows frame 1.
            this.pages.setLoc(1.6f + 1.0f*i*0.22f - 0.32999998f, 0.7f);
            if ( (i == 0) && (current_hero == 4) )
                pages.setCurentframeid(1);
            else if ( (i==1) && (current_hero == 5) )
                pages.setCurentframeid(1);
            else if ( (i==2) && (current_hero == 3) )
                pages.setCurentframeid(1);
            else
                pages.setCurentframeid(0);
            pages.render(deltaFrame);
        }

        // Only arrows that lead somewhere are drawn and enabled: right at hero 4, both at 5, left
        // at 3. Other ids draw neither arrow and keep the previous enabled flags.
        if (current_hero == 4) {
            this.leftArrow.enabled = false;
            this.rightArrow.enabled = true;
            this.rightArrow.render(deltaFrame);
        }
        else if (current_hero == 5) {
            this.leftArrow.enabled = true;
            this.rightArrow.enabled = true;
            this.rightArrow.render(deltaFrame);
            this.leftArrow.render(deltaFrame);
        }
        else if (current_hero == 3) {
            this.leftArrow.enabled = true;
            this.rightArrow.enabled = false;
            this.leftArrow.render(deltaFrame);
        }

        // Drawn inside the pushed matrix, so the widget slides with the panel.
        if (isCurrentHeroLocked && unlockwidget != null) {
            unlockwidget.render(deltaFrame);
        }

        gl.glPopMatrix();
    }

    /* MButton delegate methods */
    @Override
    public void MButtonPerformed(Object src) {
        // Dispatch is by identity; a tap on the hero area is handled in touch, not here.
        if (src == leftArrow) {
            leftArrowAction();
        } else if (src == rightArrow) {
            rightArrowAction();
        } else if (src == selectHeroButton) {
            selectHeroAction();
        } else if (src == changeClothes) {
            changeClothesAction();
        }
    }


}
