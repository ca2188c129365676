/*
 * Draws a compound button: a text-less MButton, a gem icon and a "get more gems" label, with the
 * icon and label placed from the button's position each frame. Taps go to whatever target
 * setTarget installs, and touch is a hit test on the button alone.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

public class MainMenuMoreGemsButton{


    
    MButton button;
    MFont font;
    
    /**
     * A copy of the position given to setLoc; render reads button.loc, not this field.
     */
    CGPoint loc;
    
    MSpriteAnimated gemsSprite;
    MLabel getMoreLabel;
    
    public MainMenuMoreGemsButton() {
      
        button = MButton.initWithString("");
        button.setScl(GlobalController.SCALEX*0.6f, GlobalController.SCALEY*0.6f);
        
        button.setLoc(-0.05f, 4.75f);
        
        gemsSprite = MSpriteAnimated.initWithName("gui/gems_total");
        gemsSprite.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        
        loc = new CGPoint(0.0f, 0.0f);
        
        
        getMoreLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_get_more_gems),new CGSize(90,32) ,MLabel.TextAlignment.center,"Futura-CondensedExtraBold",22.0f);
    }
    
    public static MainMenuMoreGemsButton init(){
        return new MainMenuMoreGemsButton();
    }
    
    public void setTarget(MButton.MButtonDelegate target)
    {
        button.setTarget(target);
    }
    
    public void setLoc(float x, float y)
    {
        loc.x = x;
        loc.y = y;
        button.setLoc(x, y);
    }
    
    /**
     * The icon and label are placed from button.loc on every frame, so they follow any setLoc
     * call.
     */
    public void render(float deltaFrame)
    {
        button.render(deltaFrame);
        
        gemsSprite.setLoc(button.loc.x+0.02f,button.loc.y - 0.0f);
        gemsSprite.render(deltaFrame);
        
        getMoreLabel.setLoc(button.loc.x + 0.45f, button.loc.y - 0.38f);
        getMoreLabel.render(deltaFrame);
    }
    
    public boolean touch(CGPoint lloc)
    {
        return button.inrect(lloc, 1);
    }
    
    
}
