/*
 * Play and Store buttons of the main menu that slide in and out together and pass presses to the
 * delegate. show and hide set isHidden to the target state and restart the c_hiding counter.
 * render moves the buttons and labels from that counter, and touch ignores input until it reaches
 * zero. splashIn adjusts static flags on JumppackActivity, then shows the buttons.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

/**
 * Play and Store buttons with their labels, sliding vertically: Play between y -0.5 and 2.0,
 * Store 0.5 below it.
 */
public class MainMenuMainButtons implements MButton.MButtonDelegate {

    public interface MainMenuMainButtonsDelegate {
        void MainMenuMainButtonsPlay();
        void MainMenuMainButtonsStore();
        void MainMenuMainButtonsMoreGems();
        void MainMenuMainButtonsAbout();
    }

    float c_blinking;
    float c_blinking_enable;
    boolean isHiddenTarget;
    MainMenuMainButtonsDelegate delegate;
    MButton startGameButon;
    MLabel startGameLabel;
    MButton storeButton;
    MLabel storeLabel;
    MSpriteAnimated flare;


    // splash in
    boolean isSplashIn;
    float c_animation;
    // hide/show
    float c_hiding;
    /**
     * The target state of the slide, set when the slide starts.
     */
    boolean isHidden;

    public MainMenuMainButtons(MainMenuMainButtonsDelegate del) {
        this.delegate = del;
        this.startGameButon = MButton.initWithString(null);
        this.startGameButon.setScl(GlobalController.SCALEX*0.60f, GlobalController.SCALEY*0.60f);
        this.startGameButon.font.setScl(GlobalController.SCALEX*0.58f, GlobalController.SCALEY*0.58f);
        this.startGameButon.setTarget(this);
        this.startGameLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_play), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
        this.storeButton = MButton.initWithString(null);
        this.storeButton.setScl(GlobalController.SCALEX*0.60f, GlobalController.SCALEY*0.60f);
        this.storeButton.font.setScl(GlobalController.SCALEX*0.58f, GlobalController.SCALEY*0.58f);
        this.storeButton.setTarget(this);
        this.storeLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_store), new CGSize(128.0f, 32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
        this.flare = MSpriteAnimated.initWithName("shared/flare1");
        this.flare.setScl(GlobalController.SCALEX,GlobalController.SCALEY);
        this.flare.setLoc(2.0f,0.40f);
        this.isSplashIn = false;
        this.c_animation = 0.0f;
        this.c_hiding = 0.0f;
        this.isHidden = true;
    }

    public static MainMenuMainButtons init(MainMenuMainButtonsDelegate del) {
        return new MainMenuMainButtons(del);
    }

    public void splashIn() {
        // The first call sets GameOverstatus; each later call, with it already true, sets
        // startapp.
        if (JumppackActivity.GameOverstatus == true) {
            JumppackActivity.startapp = true;
        } else {
            JumppackActivity.GameOverstatus = true;
        }
        this.show();
    }

    public void show() {
        // Restarts only when idle or while a hide runs, so repeated show calls do not restart a
        // slide already heading in; hide mirrors this.
        if (!(c_hiding > 0.0f) || isHidden) {
            isHidden = false;
            c_hiding = 1.0f;
        }
    }

    public void hide() {
        if (!(c_hiding > 0.0f) || !isHidden) {
            isHidden = true;
            c_hiding = 1.0f;
        }
    }

    public void moreGemsAction() {
        this.delegate.MainMenuMainButtonsMoreGems();
    }

    public void storeAction() {
        this.delegate.MainMenuMainButtonsStore();
    }

    public void startGameAction() {
        this.delegate.MainMenuMainButtonsPlay();

    }

    public void infoAction() {
        this.delegate.MainMenuMainButtonsAbout();
    }

    public void moreAction() {
        GlobalController.m_Instance.jumppackactivity.showMoreView();
    }

    /** rendering code */
    public void render(float deltaFrame) {
        if (c_hiding > 0.0f) {
            if (!isHidden) {
                // While showing, c going from 1 to 0 raises Play from y -0.5 to 2.0; hiding runs
                // the same path back.
                this.startGameButon.setLoc(1.5f, 2.0f - 2.5f*c_hiding);
                this.storeButton.setLoc(1.5f, 1.5f - 2.5f*c_hiding);
            } else {
                this.startGameButon.setLoc(1.5f, 2.0f - 2.5f*(1.0f - c_hiding));
                this.storeButton.setLoc(1.5f, 1.5f - 2.5f*(1.0f - c_hiding));
            }
            // The labels follow the buttons only while the slide runs.
            this.startGameLabel.setLoc(startGameButon.loc.x + 0.12f, startGameButon.loc.y-0.36f);
            this.storeLabel.setLoc(storeButton.loc.x + 0.12f, storeButton.loc.y-0.36f);
            // Eases out with a floor of 0.001: with deltaFrame 1, 1.0 becomes 0.919. It can end
            // slightly below zero, which still counts as idle.
            c_hiding -= c_hiding * 0.08f*deltaFrame + 0.001f;
        }
        // Drawn every frame, also when hidden, at the last slide position.
        this.startGameButon.render(deltaFrame);
        this.startGameLabel.render(deltaFrame);
        this.storeButton.render(deltaFrame);
        this.storeLabel.render(deltaFrame);
    }

    /**touch events code
     * touch coorinates must be translated to world coord
     */
    public boolean touch(CGPoint point) {
        // if hiding or screen animation active > can't do anything
        if (c_hiding > 0.0f)
            return false;
        // main buttons here!
        if (this.startGameButon.inrect(point, 1)) {
            return true;
        }
        if (this.storeButton.inrect(point, 1)) {
            return true;
        }
        return false;
    }

    @Override
    public void MButtonPerformed(Object src) {
        // Only Play and Store are dispatched; any other source is ignored.
        if (src == this.startGameButon) {
            Log.v("MainMenuMainButtons", "startGameAction");
            startGameAction();
        } else if (src == this.storeButton) {
            storeAction();
        }
    }
}
