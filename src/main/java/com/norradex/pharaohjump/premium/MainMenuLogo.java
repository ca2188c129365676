/*
 * Main menu logo, plus an HD badge when K_IS_HD is set, that slides vertically over a counter
 * decayed in render.
 */
package com.norradex.pharaohjump.premium;

/*
 * main menu logo widget
 */
public class MainMenuLogo {

	MSpriteAnimated logoSprite;
	MSpriteStatic hdSprite;
    float c_hiding;
	boolean isHidden;


	public MainMenuLogo() {
		if (GlobalController.K_IS_HD) {
            this.hdSprite = MSpriteStatic.initWithName("Images/HD.png");
            this.hdSprite.setSize(0.5f, 0.5f);
            this.hdSprite.setCenter(2.8f, 3.8f);
        }
		this.logoSprite = MSpriteAnimated.initWithName("gui/jp_logo");
        this.logoSprite.loop = false;
        this.logoSprite.play = false;
        this.logoSprite.setLoc(-0.19f, 4.7f);
        this.logoSprite.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
        this.c_hiding = 0.0f;
        this.isHidden = false;
	}

	public static MainMenuLogo init() {
		return new MainMenuLogo();
	}

	/** rendering code */
    public void render(float deltaFrame) {
       // show and hide both only restart the counter, and the direction comes from isHidden, which
       // flips when a slide ends. When hidden, the logo slides down from y 6.7 to 4.7; when shown,
       // it slides up. At 0.035 per unit of deltaFrame, a slide takes 29 frames at deltaFrame 1.
       if (this.c_hiding > 0.0) {
            if (isHidden) {
                this.logoSprite.setLoc(this.logoSprite.loc.x, 4.7f + 2.0f * this.c_hiding);
                if (hdSprite!=null)
                    this.hdSprite.setCenter(2.8f, 3.8f+2.0f*this.c_hiding);
            } else {
                this.logoSprite.setLoc(this.logoSprite.loc.x, 4.7f + 2.0f*(1.0f - this.c_hiding));
                if(hdSprite!=null)
                    this.hdSprite.setCenter(2.8f, 3.8f+2.0f*(1.0f-this.c_hiding));
            }
            this.c_hiding -= 0.035f*deltaFrame;
            if (this.c_hiding <= 0.0f) {
                if (isHidden)
                    isHidden = false;
                else
                    isHidden = true;
            }
        }
		// Drawn every frame, even when hidden, at the position left by the last slide step.
		this.logoSprite.render(deltaFrame);
        if(hdSprite!=null)
            this.hdSprite.render(deltaFrame);
    }



    public void hide(){

        this.c_hiding = 1.0f;
    }
    public void show(){
        this.c_hiding = 1.0f;
    }
}
