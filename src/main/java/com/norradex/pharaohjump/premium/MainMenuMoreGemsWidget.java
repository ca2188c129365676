/*
 * Shows a panel of six gem-pack purchase rows over a backdrop, with a close button. Each row has a
 * buy button, an "add to cart" label, row-number-many gem icons and a fixed amount text. Buy taps
 * come through MButtonPerformed, which asks the activity to buy pack k+1 for buyButton[k]; close
 * clears enabled. While enabled is false, render draws nothing and touch returns false.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

public class MainMenuMoreGemsWidget implements MButton.MButtonDelegate{

    public static final int K_NUM_OF_GEMS_BUTTONS = 6;
    
    /**
     * Starts false, and closeAction sets it back to false; the panel is drawn and takes input only
     * while it is true.
     */
    boolean enabled;
    
    FXWindowBackdrop backdrop;
    MButton closeButton;
    MButton buyButton[];
    MSpriteAnimated gemsSprite;
    MFont font;
    MLabel addToCartLabel;
    
    public MainMenuMoreGemsWidget() {
        enabled = false;
        backdrop = FXWindowBackdrop.init(); 
        backdrop.setLoc(1.6f, 2.55f);
        backdrop.setSize(1.8f, 2.85f);
        
        closeButton = MButton.initWithName("gui/button_close");
        closeButton.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        closeButton.setLoc(-0.1f, 4.85f);
        closeButton.setTarget(this);
        
        // Sized with a literal 6, which must stay equal to K_NUM_OF_GEMS_BUTTONS because the loops
        // and MButtonPerformed index up to it.
        buyButton = new MButton[6];
        
        for(int i=0;i<K_NUM_OF_GEMS_BUTTONS;i++)
        {
            // Buttons have no text and a smaller font scale and offset than default; each row's
            // amount is drawn separately with the shared font.
            buyButton[i] = MButton.initWithString(null);
            buyButton[i].setScl(GlobalController.SCALEX * 0.4f, GlobalController.SCALEY * 0.4f);
            buyButton[i].font.setScl(GlobalController.SCALEX * 0.44f, GlobalController.SCALEY * 0.52f);
            buyButton[i].font.setOffset(0.02f, 0.02f);
        }
        
        buyButton[0].setTarget(this);
        buyButton[1].setTarget(this);
        buyButton[2].setTarget(this);
        buyButton[3].setTarget(this);
        buyButton[4].setTarget(this);
        buyButton[5].setTarget(this);
        
        // Sprite
        gemsSprite = MSpriteAnimated.initWithName("gui/gems_total");
        gemsSprite.setScl(GlobalController.SCALEX * 0.8f, GlobalController.SCALEY * 0.8f);
        
        // font
        font = MFont.initWithName_2("gui/font_regular");
        font.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        font.setLoc(1.6f, 2.35f);
        font.setSpace(-0.03f);
        // One label is shared by all rows; render moves it under each buy button before drawing
        // it.
        addToCartLabel = MLabel.initWithString(GlobalController.m_Instance.jumppackactivity.getString(R.string.mm_add_to_cart),new CGSize(100,32) ,MLabel.TextAlignment.center,"Futura-CondensedExtraBold",13f,false);
    }
    
    public static MainMenuMoreGemsWidget init(){
        return new MainMenuMoreGemsWidget();
    }    
    
    /**
     * The six buy actions differ only in the 1-based pack number they pass to purchseGems.
     */
    public void buyGems1Action()
    {
        GlobalController.m_Instance.jumppackactivity.purchseGems(1);
    }
    
    public void buyGems2Action()
    {
        GlobalController.m_Instance.jumppackactivity.purchseGems(2);
    }
    
    public void buyGems3Action()
    {
        GlobalController.m_Instance.jumppackactivity.purchseGems(3);
    }
    
    public void buyGems4Action()
    {
        GlobalController.m_Instance.jumppackactivity.purchseGems(4);
    }
    
    public void buyGems5Action()
    {
        GlobalController.m_Instance.jumppackactivity.purchseGems(5);
    }
    
    public void buyGems6Action()
    {
        GlobalController.m_Instance.jumppackactivity.purchseGems(6);
    }
    
    public void closeAction()
    {
       enabled = false;
    }
    
    public void render(float deltaFrame)
    {
        if (enabled)
        {
            backdrop.render(deltaFrame);
            closeButton.render(deltaFrame);
            
            for (int i=0;i<K_NUM_OF_GEMS_BUTTONS;i++)
            {
                // Rows are 0.68 apart from y 4.4 down, so row 5 sits at 4.4 - 3.4 = 1.0.
                buyButton[i].setLoc(1.8f, 4.4f-i*0.68f);
                buyButton[i].render(deltaFrame);
                
                addToCartLabel.setLoc(buyButton[i].loc.x+0.0f,buyButton[i].loc.y - 0.3f);
                addToCartLabel.render(deltaFrame);
                
                // Row i draws i+1 gem icons 0.2 apart from x 0.35; row 5 draws six, the last at x
                // 1.35.
                for(int j=0;j<i+1;j++)
                {
                    gemsSprite.setLoc(0.35f+j*0.2f, buyButton[i].loc.y-0.1f);
                    gemsSprite.render(deltaFrame);
                }
                
                font.setLoc(0.22f, buyButton[i].loc.y+0.05f);
                
                // Each amount text is fixed by row position, so reordering buttons or packs means
                // changing these strings too.
                switch(i)
                {
                    case 0:
                        font.print("+1,000");break;
                    case 1:
                        font.print("+3,000");break;    
                    case 2:
                        font.print("+6,500");break;
                    case 3:
                        font.print("+35,000");break;
                    case 4:
                        font.print("+65,000");break;
                    case 5:
                        font.print("+200,000");break;
                }
                
            }
        }
    }
    
    /**
     * While enabled, every point outside the close button gives true, on a buy button or not; a
     * point on the close button, or any touch while disabled, gives false.
     */
    public boolean touch(CGPoint tl)
    {
        if ((enabled)&&( !closeButton.inrect(tl, 1)))
        {
            for (int i=0;i<K_NUM_OF_GEMS_BUTTONS;i++)
            {
                if (buyButton[i].inrect(tl, 1))
                    return true;
            }
            
            return true;
        }
        return false;
    }
    
    public void MButtonPerformed(Object src) 
    {   
        
        // The button's array index k becomes buy action k+1, which passes pack number k+1.
        if (src == buyButton[0])
            buyGems1Action();
        else
        if (src == buyButton[1])
            buyGems2Action();
        else
        if (src == buyButton[2])
            buyGems3Action();
        else
        if (src == buyButton[3])
            buyGems4Action();
        else
        if (src == buyButton[4])
            buyGems5Action();
        else
        if (src == buyButton[5])
             buyGems6Action();
        else
        if (src == closeButton)
            closeAction();
        
    }
}
