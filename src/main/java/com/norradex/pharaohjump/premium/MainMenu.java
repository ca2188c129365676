/*
 * Drives the game's main menu as a state machine: init builds the sprites, labels, sub-screens and
 * hero, render draws the 3D background, and renderOrtho draws the 2D overlay each frame. Touches
 * and sub-screen delegate callbacks move the menu between splash, idle, map selection, hero
 * selection, dressing and store states. Each transition sets the state, shows or hides sub-screens
 * and animates the hero to a new place and scale, and backAction walks one step back. Starting a
 * game takes two renderOrtho calls: the first draws the loading overlay, the second asks the
 * delegate to load the game field. init must run before any render or touch call, because every
 * field is null until then.
 */
package com.norradex.pharaohjump.premium;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector3;

import javax.microedition.khronos.opengles.GL11;

/**
 * Receives callbacks from its sub-screens and the back button through the delegate interfaces it
 * implements, and hands game start to a MainMenuDelegate.
 */
public class MainMenu implements MButton.MButtonDelegate, MainMenuMapSelection.MainMenuMapSelectionDelegate, MainMenuMainButtons.MainMenuMainButtonsDelegate, MainMenuHeroSelection.MainMenuHeroSelectionDelegate, MainMenuDressingScreen.MainMenuDressingScreenDeleagte, MainMenuStore.MainMenuStoreDelegate {
   /**
    * init assigns the viewport from GlobalController's getViewPort here; of these methods, only
    * loadGameField is called in this class.
    */
   public interface MainMenuDelegate {
        public void loadLevel(int lvl);
        public void loadMenu();
        public void loadGameField();
    };
    public MainMenu.MainMenuDelegate delegate;
    
    /**
     * Created only when low graphics detail is off, so it may stay null; render checks for that.
     */
    MSpriteAnimated bgSprite;
    MainMenuLogo mainMenuLogo;
    MainMenuMainButtons mainMenuMainButtons;
    MainMenuMapSelection mainMenuMapSelection;
    MainMenuHeroSelection mainMenuHeroSelection;
    MainMenuDressingScreen mainMenuDressingScreen;
    MainMenuMoreGemsWidget mainMenuMoreGemsWidget;
    MainMenuStore mainMenuStore;
    
    /**
     * A full-screen quad drawn in black with a falling alpha to fade the splash screen in.
     */
    MSpriteStatic fadeInSprite;
    /**
     * A full-screen quad drawn at 75% black behind the loading label for the single preparing
     * frame.
     */
    MSpriteStatic loadingBgSprite;
    
    MHeroMMenu hero;
    PEmitter touchEffect;
    
    MFont font;
    MSpriteAnimated gemsSprite;
    MButton newsButton;
    MLabel newsLabel;
    MButton backButton;
    MLabel backLabel;
    
    MLabel tapToStartLabel;
    MLabel loadingLabel;
    
    MSpriteStatic aboutSprite;
    
    /**
     * The current value decides what renderOrtho draws, which touches reach which sub-screen and
     * what backAction does.
     */
    enum MainMenuState {
        MainMenuStateSplashScreen,
        MainMenuStateShowing,
        MainMenuStateHiding,
        MainMenuStateIdle,
        MainMenuStateHeroSelection,
        MainMenuStateMapSelection,
        MainMenuStateHeroDressing,
        MainMenuStateStore,
    };
    MainMenu.MainMenuState state;
    
    /**
     * When true, render and renderOrtho draw nothing; the touch handlers do not check it.
     */
    public boolean disabled;
    
    /**
     * counter drives the pulsing tap-to-start label within 0..pi; fadeInCounter is the fade-in
     * alpha, running from 1 down to 0.
     */
    float counter, fadeInCounter, animationCounter;
    
    /**
     * aboutScreenOn shows the about overlay; isLoadingPreparing and isLoading are the two steps of
     * the game-start handshake in renderOrtho.
     */
    boolean touchMoved, aboutScreenOn, isLoading, isLoadingPreparing;
    
    /**
     * Assigned only when no game is in progress at init.
     */
    CSound csnd;
    
    SettingsController sc;
    
    /**
     * Settings are loaded first because the graphics-detail, game-in-progress and music checks
     * below read them; the delegate is assigned last.
     */
    public void init()
    {        
        sc = SettingsController.shared();
        sc.load();
        
        fadeInSprite = MSpriteStatic.initWithName(null);
        // Size 3.6 by 4.8 centered at (1.6, 2.4) spans x from -0.2 to 3.4 and y from 0 to 4.8,
        // covering the whole ortho view.
        fadeInSprite.setSize(3.6f, 4.8f);
        fadeInSprite.setCenter(1.6f, 2.4f);
        // The fade starts fully opaque, so the first splash frame is black.
        fadeInCounter = 1.0f;
        
        loadingBgSprite = MSpriteStatic.initWithName(null);
        loadingBgSprite.setSize(3.6f, 4.8f);
        loadingBgSprite.setCenter(1.6f, 2.4f);

        gemsSprite = MSpriteAnimated.initWithName("gui/gems_total");
        gemsSprite.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        gemsSprite.setLoc(2.65f, 0.45f);
        
        newsLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_news), new CGSize(64, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15.0f, false);
        
        // With this menu as its target, taps on the button reach MButtonPerformed, which compares
        // the source against backButton.
        backButton = MButton.initWithString(null);
        backButton.setLoc(0.05f, 0.35f);
        backButton.setScl(0.002f, 0.002f);
        backButton.font.setScl(0.0025f, 0.0025f);
        backButton.setTarget(this);
        backLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_back), new CGSize(64, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 17.0f);
        backLabel.setLoc(0.23f, 0.05f);
        
        hero = MHeroMMenu.init();
        hero.setLoc(1.6f, 1.50f);
        
        
        // The animated background is skipped in low-detail mode, which leaves bgSprite null.
        if (sc.isLowGraphicsDetails == false)
        {                    
            bgSprite = MSpriteAnimated.initWithName("shared/bg");
            bgSprite.setScl(GlobalController.SCALEX * 3.0f, GlobalController.SCALEY * 0.58f);
            bgSprite.setLoc(0.33f, -0.38f);  
        }
        
        
        tapToStartLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_tap_to_start), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
        tapToStartLabel.setLoc(1.0f, 0.1f);
        
        loadingLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_loading), new CGSize(128, 32), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
        loadingLabel.setLoc(1.8f, 0.1f);
        
        mainMenuMainButtons = MainMenuMainButtons.init(this);
        
        font = MFont.initWithName_2("gui/font_regular");
        font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        font.space = -0.04f;

        mainMenuMapSelection = MainMenuMapSelection.init(this);
        mainMenuHeroSelection = MainMenuHeroSelection.init(this);
        mainMenuDressingScreen = MainMenuDressingScreen.init(this);
        mainMenuLogo = MainMenuLogo.init();
                
        mainMenuMoreGemsWidget = MainMenuMoreGemsWidget.init();
        
        // Unlike the other sub-screens, the store is built without a delegate argument, so it is
        // set on the next line.
        mainMenuStore = MainMenuStore.init();  
        mainMenuStore.delegate = this;
        
        // When settings say a game is in progress, the menu starts the loading handshake at once
        // and does not start the menu music; nor does it with the music switched off.
        if (sc.state.isGame) {
            isLoadingPreparing = true;
        } else {
            csnd = CSound.sharedSoundController();
            if (sc.getMusicstate())
                csnd.playMusic("m1.mp3");
        }
        
        this.disabled = false;
        // Every menu session starts on the splash screen; the first touch moves it to idle.
        state = MainMenu.MainMenuState.MainMenuStateSplashScreen;
        delegate = GlobalController.m_Instance.getViewPort();
    }
    
    /**
     * Draws only the background, before the ortho pass; all menu widgets are drawn in renderOrtho.
     */
    void render(float delta)
    {
        if (disabled == true) {
            return;
        } 
        
        if (bgSprite != null) {
            bgSprite.render(delta);    
        }
    }

    /**
     * Draw order is the layering: the hero, store, gem counter, logo and sub-screens come first,
     * then the state-specific widgets, the more-gems widget, the about overlay and finally the
     * loading overlay, so later items sit on top.
     */
    void renderOrtho(float delta)
    {
        if (disabled==true) {
            return;
        }
        GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
        
        hero.render(delta);
         
        mainMenuStore.render(delta);
        
        if (state != MainMenuState.MainMenuStateSplashScreen) {
            gemsSprite.render(delta);
            
            // Scale and location are set each frame before printing the gem total right-aligned at
            // the counter icon.
            font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
            font.setLoc(2.58f, 0.36f);
            // glColor4f is persistent GL state, so the green tint is reset to white right after
            // printing; otherwise later draws would be tinted too.
            gl.glColor4f(0.5f, 0.8f, 0.5f, 1.00f);
            font.print("" + sc.gems_total, MFont.MFontAlign.MFontAlignRight);

            gl.glColor4f(1.00f, 1.00f, 1.00f, 1.00f); 
        }
        
        mainMenuLogo.render(delta);     
        mainMenuMapSelection.render(delta);
        mainMenuHeroSelection.render(delta);
        mainMenuDressingScreen.render(delta);
        
        // The main buttons draw only in map selection, idle and hero selection; in the store and
        // dressing states they are hidden.
        if ((state == MainMenuState.MainMenuStateMapSelection) || (state == MainMenuState.MainMenuStateIdle) || (state == MainMenuState.MainMenuStateHeroSelection))  
        { 
            mainMenuMainButtons.render(delta); 
        }
        
        
        switch (state) {
            case MainMenuStateSplashScreen: {                    
                // counter steps 0.1 per frame and wraps to 0 once past pi, so sin(counter) runs 0
                // to 1 and back over about 32 frames and the label pulses from black to white.
                counter += 0.1;
                if (counter > Math.PI ) {
                    counter = 0;
                }

                float clr = (float)Math.sin(counter);

                gl.glColor4f(clr, clr, clr, 1.00f);
                tapToStartLabel.render(delta);

                gl.glColor4f(1.00f, 1.00f, 1.00f, 1.00f);


                // fadeInCounter falls 0.05 per frame, so from 1.0 the black overlay fades out in
                // about 20 frames; it is drawn only while the splash state lasts, so an early tap
                // cuts the fade short.
                if (fadeInCounter>0) {

                    fadeInCounter-=0.05;
                    gl.glColor4f(0.0f, 0.0f, 0.0f, fadeInCounter);
                    fadeInSprite.render(delta);                    
                    gl.glColor4f(1.00f, 1.00f, 1.00f, 1.00f);
                }
                break;
            }

            // Every sub-screen state shows the back button and its label.
            case MainMenuStateHeroSelection:
            case MainMenuStateMapSelection:
            case MainMenuStateHeroDressing:
            case MainMenuStateStore: {
                backButton.render(delta);
                backLabel.render(delta);

                break;
            }
            default: {
                break;
            }
        }
        mainMenuMoreGemsWidget.render(delta);
        if (aboutScreenOn) {
            aboutSprite.render(delta);
        }
        
        // The preparing frame draws the dim overlay and loading label and sets isLoading, so the
        // label is on screen before the next call invokes loadGameField and then clears the color
        // buffer to black.
        if (isLoading) {
            isLoading = false;
            delegate.loadGameField();
            gl.glClearColor(0.00f, 0.00f, 0.00f, 1.00f);
            gl.glClear(GL11.GL_COLOR_BUFFER_BIT);
        } else if (isLoadingPreparing) {
                gl.glColor4f(0.00f, 0.00f, 0.00f, 0.75f);
                loadingBgSprite.render(delta);
            gl.glColor4f(1.00f, 1.00f, 1.00f, 1.00f);
            loadingLabel.render(delta);
            isLoading = true;
            isLoadingPreparing = false;
        }
    }

    /**
     * Returns false in the splash, showing, hiding and idle states so the caller can handle the
     * system back key itself; otherwise steps back and returns true.
     */
    public boolean backBtnAction() {
        if ((state == MainMenuState.MainMenuStateSplashScreen) || (state == MainMenuState.MainMenuStateShowing) || (state == MainMenuState.MainMenuStateHiding) || (state == MainMenuState.MainMenuStateIdle)) {
            return false;
        }
        
        backAction();
        return true;
    }
    
    /**
     * The if blocks are not chained with else, but each one sets a state that only an earlier
     * block tests, so one call steps back exactly one level.
     */
    public void backAction() {
        if (state == MainMenuState.MainMenuStateMapSelection) {
            hero.setAnimatedLoc(0.90000004f, 1.5f);
            hero.setAnimatedScl(1.0f, 1.0f);
            state = MainMenuState.MainMenuStateIdle;
            mainMenuLogo.show();
            mainMenuMapSelection.hide();
            mainMenuMainButtons.show();
   
            // Leaving map selection for idle hides the footer that MainMenuMainButtonsPlay showed.
            GlobalController.m_Instance.jumppackactivity.hideFooter();
        }   

        if (state == MainMenuState.MainMenuStateHeroSelection) {
            hero.setAnimatedLoc(0.6f, 2.3f);
            hero.setAnimatedScl(1.0f, 1.0f);
            state = MainMenuState.MainMenuStateMapSelection;
            mainMenuMapSelection.show();
            mainMenuHeroSelection.hide();
        }        

        if (state == MainMenuState.MainMenuStateHeroDressing) {
            hero.setAnimatedLoc(1.6f, 2.2f);
            hero.setAnimatedScl(1.0f, 1.0f);
            state = MainMenuState.MainMenuStateHeroSelection;
            mainMenuHeroSelection.show();
            mainMenuDressingScreen.enabled = false;
            // Settings are saved on leaving dressing so the chosen outfit persists.
            hero.checkForLocks();
            sc.save();
            GlobalController.m_Instance.jumppackactivity.showFooter();
        }

        if (state == MainMenuState.MainMenuStateStore) {
            // Settings are saved before the store checks for new items.
            sc.save();
            // A positive n is passed as the character id to MainMenuStoreEquipItem when the player
            // accepts; the state stays Store while the dialog is open.
            final int n = mainMenuStore.checkForNewItems();
            if (n > 0) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(GlobalController.m_Instance.jumppackactivity);
                builder.setTitle(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_new_item_alert_title));
                builder.setMessage(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_new_item_alert_text))
                       .setCancelable(false)
                       .setPositiveButton(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_new_item_alert_yes), new DialogInterface.OnClickListener() {
                           public void onClick(final DialogInterface dialog, final int id) {
                                MainMenu.this.MainMenuStoreEquipItem(n);
                           }
                       })
                       .setNegativeButton(GlobalController.m_Instance.jumppackactivity.getString(R.string.alert_no_thanks), new DialogInterface.OnClickListener() {
                           // Declining runs the same exit to idle as the branch for no new items.
                           public void onClick(final DialogInterface dialog, int id) {
                                mainMenuStore.hide();

                                MainMenu.this.hero.setAnimatedLoc(0.90000004f, 1.5f);
                                MainMenu.this.hero.setAnimatedScl(1.0f, 1.0f);
                                MainMenu.this.state = MainMenuState.MainMenuStateIdle;
                                MainMenu.this.mainMenuLogo.show();
                                MainMenu.this.mainMenuMainButtons.show();
                                MainMenu.this.mainMenuDressingScreen.enabled = false;
                           }
                       });
                // The builder is filled in on the calling thread, but the dialog is created and
                // shown on the Android UI thread through runOnUiThread.
                GlobalController.m_Instance.jumppackactivity.runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            } else {
                mainMenuStore.hide();
                hero.setAnimatedLoc(0.90000004f, 1.5f);
                hero.setAnimatedScl(1.0f, 1.0f);
                state = MainMenuState.MainMenuStateIdle;
                mainMenuLogo.show();
                mainMenuMainButtons.show();
                mainMenuDressingScreen.enabled = false;
            }
        }
    }
    
    @Override
    public void MButtonPerformed(Object src)
    {
        // The back button is the only button this menu targets.
        if (src == backButton) {
            backAction();
        }
    }
 
    @Override
    public void MainMenuStoreEquipItem(int characterId)
    {
        mainMenuStore.hide();
        sc.save();
        this.MainMenuHeroSelectionSet(characterId);
        mainMenuHeroSelection.current_hero = characterId;
        mainMenuHeroSelection.updateHero();
        state = MainMenuState.MainMenuStateHeroDressing;
        mainMenuDressingScreen.enabled = true;
        hero.setAnimatedScl(1.5f, 1.5f);
        hero.setAnimatedLoc(1.1f, 1.4f);
        GlobalController.m_Instance.viewport.resetTime();
        GlobalController.m_Instance.jumppackactivity.hideFooter();
    }

    @Override
    public void MainMenuMainButtonsMoreGems()
    {
        // Logs the press, then enables the more-gems widget, which touchesEnded checks before any
        // state-specific handling.
        Log.v("MainMenu", "MainMenuMainButtonsMoreGems");
        this.mainMenuMoreGemsWidget.enabled = true;
        GlobalController.m_Instance.viewport.resetTime();
    }

    @Override
    public void MainMenuMapSelection(int mapid)
    {
        // Stores the chosen map in settings and moves on to hero selection.
        sc.levelid = mapid;
        state = MainMenuState.MainMenuStateHeroSelection;
        hero.setAnimatedLoc(1.6f, 2.2f);
        mainMenuMapSelection.hide();
        mainMenuHeroSelection.show();
        GlobalController.m_Instance.viewport.resetTime();
    }
    
    @Override
    public void MainMenuMainButtonsPlay()
    {
        // Leaves idle for map selection and shows the footer; backAction hides it again on return
        // to idle.
        mainMenuMainButtons.hide();
        mainMenuLogo.hide();
        mainMenuMapSelection.show();
        hero.setAnimatedLoc(0.6f, 2.3f);
        state = MainMenuState.MainMenuStateMapSelection;
        GlobalController.m_Instance.viewport.resetTime();
        GlobalController.m_Instance.jumppackactivity.showFooter();
    }

    @Override
    public void MainMenuMainButtonsStore()
    {
        mainMenuLogo.hide();   
        state = MainMenuState.MainMenuStateStore;
        mainMenuStore.show();
        mainMenuMainButtons.hide();
        // The hero moves to x -0.5, to one side of the store.
        hero.setAnimatedLoc(-0.5f, 1.4f);
        GlobalController.m_Instance.viewport.resetTime();
    }

    @Override
    public void MainMenuMainButtonsAbout()
    {
        // The about overlay stays until the next touch ends; touchesEnded takes that touch and
        // does nothing else with it.
        aboutScreenOn = true;
    }

    @Override
    public void MainMenuHeroSelectionDressingMode()
    {
        // Enters dressing from hero selection, enlarging the hero to 1.5 and hiding the footer.
        state = MainMenuState.MainMenuStateHeroDressing;
        mainMenuDressingScreen.enabled = true;
        mainMenuHeroSelection.hide();
        hero.setAnimatedScl(1.5f, 1.5f);
        hero.setAnimatedLoc(1.1f, 1.4f);
        GlobalController.m_Instance.viewport.resetTime();
        GlobalController.m_Instance.jumppackactivity.hideFooter();
    }
    
    @Override
    public void MainMenuHeroSelection(int heroid)
    {
        // Stores the hero and starts the game-start handshake; the loading overlay appears on the
        // next renderOrtho call.
        sc.heroid = heroid;
        isLoadingPreparing = true;
        GlobalController.m_Instance.jumppackactivity.hideFooter();
    }

    @Override
    public void MainMenuHeroSelectionSet(int heroid)
    {
        // Picks the look animation from the previous and new hero ids: 4 to 5 and 5 to 3 give 1, 5
        // to 4 and 3 to 5 give -1, all other pairs give 0. For example, with sc.heroid 4 and
        // heroid 5 the result is 1.
        int animationId = 0;
        if ((sc.heroid == 4) && (heroid == 5)) {
            animationId = 1;
        } else if ((sc.heroid == 5) && (heroid == 3)) {
            animationId = 1;
        } else if ((sc.heroid == 5) && (heroid == 4)) {
            animationId = -1;
        } else if ((sc.heroid == 3) && (heroid == 5)) {
            animationId = -1;
        }
        
        // sc.heroid is overwritten only after the comparison above has read the old value.
        sc.heroid = heroid;
        this.hero.updateHeroLook(animationId);
    }
    
    @Override
    public void MainMenuDressingScreenSelect(MHeroDescriptor.DressingBodypart bodypart, int itemid)
    {

        // Only one branch can match; body parts other than head, chest, legs and weapon are
        // ignored.
        if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartHead) {
            hero.setHead(itemid);
        }
        if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartChest) {
            hero.setChest(itemid);
        }
        if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartLegs) {
            hero.setLegs(itemid);
        }
        if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartWeapon) {
            hero.setWeapon(itemid);
        }
         
    }

    @Override
    public void MainMenuDressingScreenSelect(MHeroDescriptor.DressingBodypart bodypart, Vector3 color)
    {
        // Colors apply only to chest and legs; a color for any other body part is ignored.
        if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartChest) {
            hero.setChestColor(color);
        }
        if (bodypart == MHeroDescriptor.DressingBodypart.DressingBodypartLegs){
            hero.setLegsColor(color);
        }
    }

    @Override
    public void MainMenuDressingMoreGems()
    {
        mainMenuMoreGemsWidget.enabled = true;
    }

    
    @Override
    public void MainMenuStoreMoreGems()
    {
        mainMenuMoreGemsWidget.enabled = true;
    }
    
    
    /**
     * The first touch on the splash leaves it for idle, runs the button splash-in and moves the
     * hero to its idle position.
     */
    public void touchesBegan(CGPoint touchPos) {        
        if (state == MainMenuState.MainMenuStateSplashScreen) {
            state = MainMenuState.MainMenuStateIdle;
            mainMenuMainButtons.splashIn();
            hero.setAnimatedLoc(0.90000004f, 1.5f);
        }
        
        // Drags in the dressing screen start here; touchesMoved and touchesEnded continue them.
        if (state == MainMenuState.MainMenuStateHeroDressing) {
            mainMenuDressingScreen.touchStart(touchPos);
        }
    }
    
    public void touchesMoved(CGPoint touchPos, CGPoint tsPrev) {
        if (state == MainMenuState.MainMenuStateStore) {
            // The store and dressing screens get the movement since the previous touch point, not
            // the absolute position.
            mainMenuStore.touchMove(new CGPoint(touchPos.x - tsPrev.x, touchPos.y - tsPrev.y));
        }
        if (state == MainMenuState.MainMenuStateHeroDressing) {
            mainMenuDressingScreen.touchMove(new CGPoint(touchPos.x - tsPrev.x, touchPos.y - tsPrev.y));
        }
    }
    
    /**
     * Handlers are tried in priority order, and the first that consumes the touch ends the method:
     * the about overlay, then the more-gems widget, then the sub-screens of the current state.
     */
    public void touchesEnded(CGPoint touchPos) {
        if (aboutScreenOn) {
            aboutScreenOn = false;
            return;
        }
        
        if (mainMenuMoreGemsWidget.touch(touchPos)) {
            return;
        }

        if (state == MainMenuState.MainMenuStateStore) {
            // In the store state the store always receives the touch first, even when it lands on
            // the back button.
            mainMenuStore.touch(touchPos);  
            if (backButton.inrect(touchPos, 1)){
                return;
            }
        }

        if (state == MainMenuState.MainMenuStateIdle) {
            if (mainMenuMainButtons.touch(touchPos)) {
                return;
            }
        }

        if (state == MainMenuState.MainMenuStateHeroSelection) {
            if (mainMenuMainButtons.touch(touchPos)) {
                return;
            }
            if (hero.touch(touchPos)) {
                return;
            }
            if (mainMenuHeroSelection.touch(touchPos)){
                return;
            }
            // Touches inside the back button's rectangle are swallowed here so they reach no
            // sub-screen.
            if (backButton.inrect(touchPos, 1)) {
                return;
            }
        }

        if (state == MainMenuState.MainMenuStateMapSelection) {
            if (mainMenuMainButtons.touch(touchPos)) {
                return;
            }
            if (mainMenuMapSelection.touch(touchPos)) {
                return;
            }
            if (backButton.inrect(touchPos, 1)) {
                return;
            }
        }    

        if (state == MainMenuState.MainMenuStateHeroDressing) {
            if (mainMenuDressingScreen.touch(touchPos)) {
                return;
            }
            if (backButton.inrect(touchPos, 1)) {
                return;
            }
        }
    }
    
    /**
     * Puts the menu in the store state like MainMenuMainButtonsStore, but leaves the main buttons
     * and the viewport timer alone.
     */
    public void resetToStore() {
         mainMenuLogo.hide();   
         state = MainMenuState.MainMenuStateStore;
         mainMenuStore.show();
         hero.setAnimatedLoc(-0.5f, 1.4f);
    }
    
    /**
     * Returns to idle and replays the button splash-in, as when leaving the splash screen, but
     * does not show the logo.
     */
    public void resetToIdle() {
         hero.setAnimatedLoc(0.90000004f, 1.5f);
         hero.setAnimatedScl(1.0f, 1.0f);
         mainMenuMainButtons.splashIn();
         state = MainMenuState.MainMenuStateIdle;
    }
    
    /**
     * Passes the request on to the activity's leaderboard screen.
     */
    public void gameCenterAction() {
        JumppackActivity appDelegate = GlobalController.m_Instance.jumppackactivity;
        appDelegate.showLeaderboard();
    }
}
