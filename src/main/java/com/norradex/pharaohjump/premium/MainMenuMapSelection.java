/*
 * Shows a sliding carousel of K_NUM_OF_MAPS map buttons with arrows, page dots and a select
 * button, and passes the chosen map's 1-based id to its delegate. Button taps come back through
 * MButtonPerformed: the arrows start a one-map scroll and change current_map, and the map and
 * select buttons go to mapAction. render moves both animations forward each frame, so nothing
 * moves unless it is called: the horizontal scroll (c_scroll, v_scroll, side) and the slide in or
 * out (c_hiding, isHidden). touch ignores input while either animation is running, and a map with
 * an unlock widget still set cannot be selected.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import javax.microedition.khronos.opengles.GL11;

public class MainMenuMapSelection implements MainMenuUnlockWidget.MainMenuUnlockWidgetDeleagte, MButton.MButtonDelegate {

    public interface MainMenuMapSelectionDelegate
    {
        /**
         * Receives the 1-based id of the selected map, the same numbering as current_map.
         */
        public void MainMenuMapSelection(int map_id);
    }
    
    public static final int K_NUM_OF_MAPS = 3;
    
    MButton leftArrow;
    MButton rightArrow;
    
    /**
     * The arrays are indexed 0..K_NUM_OF_MAPS-1, so map i is current_map i+1.
     */
    MButton map_button[] = new MButton[K_NUM_OF_MAPS];    
    /**
     * Nothing in this class puts widgets in these slots; a slot that is not null marks its map as
     * locked, which dims it and blocks mapAction.
     */
    MainMenuUnlockWidget	unlockWidget[] = new MainMenuUnlockWidget[K_NUM_OF_MAPS];
    
    MLabel mapNameLabel[] = new MLabel[K_NUM_OF_MAPS];

    MainMenuMapSelectionDelegate delegate;
    
    MButton selectMapButton;
    MLabel selectMapLabel;
    
    MSpriteAnimated pages;
    
    /**
     * The selected map, 1-based; the arrow actions do not check bounds, and only the arrows'
     * render-time visibility and enabled flags keep it within 1..K_NUM_OF_MAPS.
     */
    int current_map;
    /**
     * How much of the current one-map scroll is left, falling from 1 to 0.
     */
    float c_scroll;
    /**
     * Scroll offset in map widths; once a scroll settles it equals current_map - 1, so 0 shows the
     * first map.
     */
    float v_scroll;
    /**
     * Scroll direction: +1 for right, -1 for left, 0 before any arrow press.
     */
    int side;
    
    /**
     * How much of the current slide is left, falling from 1 to 0; above 0 means a slide is
     * running.
     */
    float c_hiding;
    /**
     * Holds the visibility from when the current slide started and flips when the slide ends, so
     * it also decides which way the slide moves.
     */
    boolean isHidden;
    
    public MainMenuMapSelection(MainMenuMapSelectionDelegate del) {
        delegate = del;
        
        SettingsController.shared();
        
        for(int i=0;i<K_NUM_OF_MAPS;i++)
        {
            map_button[i] = MButton.initWithName("gui/button_map"+(i+1));
            map_button[i].setTarget(this);
            map_button[i].setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        }

        // Arrows
        leftArrow = MButton.initWithName("gui/arrowLeft");
        leftArrow.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        leftArrow.setLoc(0.05f, 2.5f);
        leftArrow.setTarget(this);
        
        rightArrow = MButton.initWithName("gui/arrowRight");
        rightArrow.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        rightArrow.setLoc(2.55f, 2.5f);
        rightArrow.setTarget(this);
        
        // Pages
        pages = MSpriteAnimated.initWithName("gui/page");
        pages.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        
        // Select map
        selectMapLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_select_map), 
                new CGSize(128.0f,32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 22.0f);
        selectMapLabel.setLoc(1.04f, 4.2f);
        
        // Map Labels
        mapNameLabel[0] = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_map_industrial),
                new CGSize(128.0f,32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15.0f);
        mapNameLabel[1] = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_map_jungle),
                new CGSize(128.0f,32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15.0f);
        mapNameLabel[2] = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_map_a_tower),
                new CGSize(128.0f,32.0f), MLabel.TextAlignment.center, "Futura-CondensedExtraBold", 15.0f);

        // A button with no text; selectMapLabel is drawn on top of it to supply the caption.
        selectMapButton = MButton.initWithString(null);
        selectMapButton.setScl(GlobalController.SCALEX * 0.7f, GlobalController.SCALEY * 0.7f);
        selectMapButton.setLoc(0.8f, 4.6f);
        selectMapButton.setTarget(this);
        
        // Starts on map 1 with v_scroll 0, which matches the settled relation v_scroll =
        // current_map - 1.
        current_map = 1;
        v_scroll = 0.0f;
        side = 0;
        
        c_hiding = 0.0f;
        // Starts fully hidden with no slide running, so render draws nothing until show or hide
        // starts a slide.
        isHidden = true;
    }
    
    public static MainMenuMapSelection init(MainMenuMapSelectionDelegate del)
    {
        return new MainMenuMapSelection(del);
    }
    
    /**
     * Unlocks the store item tied to a widget tag and clears that map's lock slot if the unlock
     * succeeds. Tag 1 maps to item 0 and tag 2 to item 27, the same pairs show checks for indexes
     * 1 and 2; any other tag leaves itemid at 0.
     */
    public void unlockWidget(int widget_tag)
    {
            SettingsController sc = SettingsController.shared();

            int itemid = 0;

            switch (widget_tag)
            {
                            
                    case 1:
                            itemid = 0;
                            break;
                    case 2:
                            itemid = 27;
                            break;
                    default:
                            break;
            }       

            if (sc.unlockStoreItem(itemid))
            {
                    unlockWidget[widget_tag] = null;
            }	
    }
    
    /**
     * Clears the lock slots whose store items are already unlocked, then starts a slide. Hidden or
     * shown is not decided by this method; it comes from isHidden.
     */
    public void show()
    {
            SettingsController sc = SettingsController.shared();

            for (int i=0;i<K_NUM_OF_MAPS;i++)
            {
                    if ((i == 1) && sc.isStoreItemUnlocked(0))
                            unlockWidget[i] = null;
                    if ((i == 2) && sc.isStoreItemUnlocked(27))
                            unlockWidget[i] = null;

            }
            // If a slide is still running, flip isHidden now as if it had finished, so the
            // restarted slide moves from the state that slide was heading to.
            if (c_hiding > 0)
            {
                if (isHidden)
                    isHidden = false;
                else
                    isHidden = true;
            }
            c_hiding = 1.0f;
    }

    /**
     * Does the same as the slide part of show: it finishes any running slide at once and starts a
     * new one whose direction comes from isHidden.
     */
    public void hide()
    {
            if (c_hiding > 0)
            {
                if (isHidden)
                    isHidden = false;
                else
                    isHidden = true;
            }
            c_hiding = 1.0f;
    }
    
    /**
     * clearScroll first adds the rest of any unfinished scroll, so v_scroll stays a whole number
     * of maps when arrows are tapped quickly.
     */
    public void rightArrowAction()
    {
            clearScroll();
            c_scroll = 1.0f;
            side = 1;

            current_map++;
    }

    public void leftArrowAction()
    {
            clearScroll();
            c_scroll = 1.0f;
            side = -1;

            current_map--;
    }
    
    /**
     * Leaves c_scroll alone; the arrow actions set it to 1 right after this call.
     */
    public void clearScroll()
    {
            if (c_scroll > 0.0f)
            {
                    if (side > 0) v_scroll += c_scroll;
                    if (side < 0) v_scroll -= c_scroll;
            }
    }
    
    /**
     * Does nothing while the current map's lock slot is set.
     */
    public void mapAction()
    {
        if (unlockWidget[current_map-1] == null)
            delegate.MainMenuMapSelection(current_map);
  
    }
    
    public void render(float deltaFrame)
    {
        // show / hide
        if( c_hiding > 0)
        {
            // Decay that is proportional to the remaining value, plus a small constant so it
            // reaches zero in a finite time. With deltaFrame 1, 1.0 becomes 1 - 0.08 - 0.0005 =
            // 0.9195.
            c_hiding -= c_hiding * 0.08f * deltaFrame + 0.0005f;
            // When the slide ends, isHidden flips to the new state: after showing it becomes false
            // and after hiding true.
            if (c_hiding <= 0)
            {
                if (isHidden)
                    isHidden = false;
                else
                    isHidden = true;
            }
        }
            // Once fully hidden and settled, nothing is drawn and the scroll does not advance.
            if( !((c_hiding <= 0) && isHidden))
            {
        // scrolling
        if( c_scroll > 0)
        {
            float vdelta = deltaFrame;
                // The scroll moves 0.1 map per unit of deltaFrame. The last step moves exactly
                // what is left, so the total is one map; with deltaFrame 1.5, six steps of 0.15
                // leave 0.1, and vdelta = 0.1/0.1 = 1 moves that final 0.1.
                if (c_scroll < 0.1 * deltaFrame)
                {
                        vdelta = c_scroll / 0.1f;
                        c_scroll = 0;
                }
                else
                {
                        c_scroll = (float)(c_scroll - 0.1*deltaFrame);
                }

                if (side > 0)v_scroll = (float)(v_scroll + 0.1*vdelta);
                if (side < 0)v_scroll = (float)(v_scroll - 0.1*vdelta);
        }
        
        
        GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
        // Push and pop keep the slide translation to this widget's drawing.
        gl.glPushMatrix();

        // show / hide
        if( c_hiding > 0)
        {
            if (isHidden)
            {
                // Showing: the offset shrinks from 3.6 to 0 as c_hiding falls, so the widget
                // slides in from the right. Hiding uses 1 - c_hiding, so it slides out to the
                // right.
                gl.glTranslatef(3.6f * c_hiding, 0.0f, 0.0f);
            }
            else
            {
                gl.glTranslatef(3.6f * (1.0f-c_hiding), 0.0f, 0.0f);
            }
        }
            
        
        // rendering
        selectMapButton.render(deltaFrame);
        selectMapLabel.render(deltaFrame);
        
        // Each arrow is drawn and enabled only when a map lies in its direction, so no arrow is
        // shown past either end.
        if (current_map > 1)
        {
            leftArrow.render(deltaFrame);
            leftArrow.enabled = true;
        }else
        {
            leftArrow.enabled = false;
        }
            
        if (current_map < K_NUM_OF_MAPS)
        {
            rightArrow.render(deltaFrame);
            rightArrow.enabled = true;
        }else
        {
            rightArrow.enabled = false;
        }
        for(int i=0;i<K_NUM_OF_MAPS;i++)
        {   
            // Maps are 3.2 units apart and shift left as v_scroll grows; with v_scroll 0, map 0 is
            // at x 0.9 and map 1 at 4.1.
            map_button[i].setLoc(3.2f*i-3.2f*v_scroll + 0.9f, 2.9f);
            
            // Maps that have scrolled past x -0.5 to the left are skipped.
            if (map_button[i].loc.x > -0.5)
            {
                if (unlockWidget[i] != null)
                {
                    // The gray tint also covers the name label drawn next; the color goes back to
                    // white only inside the locked branch below.
                    gl.glColor4f(0.1f, 0.1f, 0.1f, 1.0f);
                }
                map_button[i].render(deltaFrame);
                
                mapNameLabel[i].setLoc(map_button[i].loc.x + 0.12f, 1.2f);                
                mapNameLabel[i].render(deltaFrame);
                
                if (unlockWidget[i]!= null)
                {
                    gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

                    unlockWidget[i].setLoc(map_button[i].loc.x, map_button[i].loc.y);
                    unlockWidget[i].render(deltaFrame);
                }
            }
            
            // One page dot per map at 0.22 spacing; the current map's dot uses frame 1 and the
            // others frame 0.
            pages.setLoc(1.6f + 0.22f*i - 0.33f, 1.0f);
            if ((i+1) == current_map)
                pages.setCurentframeid(1);
            else
                pages.setCurentframeid(0);  

            pages.render(deltaFrame);
        
        }
        
        gl.glPopMatrix();
            }
    }
    
    /**
     * Reports whether the point lands on one of the widget's controls, and rejects every touch
     * while a slide or scroll is running. For a locked map, the unlock widget's touch is tried
     * before the map button's rectangle.
     */
    public boolean touch(CGPoint tp)
    {         
        Log.v("MapSelection", c_hiding + ", " + c_scroll);
        if (c_hiding > 0 || c_scroll > 0)
            return false;
        
        Log.v("MapSelection", c_hiding + ", " + c_scroll);
        if (selectMapButton.inrect(tp, 1))
            return true;
        
        Log.v("MapSelection", c_hiding + ", " + c_scroll);
        if ((leftArrow.inrect(tp, 1))||
           (rightArrow.inrect(tp, 1)))
            return true;
        
        for (int i=0;i<K_NUM_OF_MAPS;i++)
        {
            if (c_scroll < 0.2)
            {
            if((unlockWidget[(i)] != null && unlockWidget[(i)].touch(tp))||
               (map_button[i].inrect(tp, 1)))
            {
                return true;
            }
            }
        }
        return false;
    }
    
    /**
     * Any map button selects current_map, not the button that was tapped, since only the centered
     * map is meant to be picked.
     */
    public void MButtonPerformed(Object src) {
        
        for (int i=0;i<K_NUM_OF_MAPS;i++)
        {
            if (src == map_button[i])
            {
                mapAction();
                return;
            }
        }
        
        if (src == selectMapButton)
        {
            mapAction();
        }else
        if (src == leftArrow)
        {
            leftArrowAction();
        }else
        if (src == rightArrow)
        {
            rightArrowAction();
        }
    }

}
