/*
 * Draws text from a sprite sheet: each character code is looked up in SYMBOLINDEX to pick a frame
 * of the underlying MSpriteAnimated, which is then moved and rendered once per glyph. initWithName
 * builds the font and registers it in ResourceAssetCache, and both constructors fill the same
 * character table. print walks the string, advancing loc from glyph to glyph. For centre and right
 * alignment it first measures the total width, and it puts loc back when done. setSpace widens
 * every step.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;

import javax.microedition.khronos.opengles.GL11;

public class MFont extends MSpriteAnimated implements ResourceAsset {
    
    /**
     * Returns an MFont, typed as MSpriteAnimated, by way of initWithName_2.
     */
    public static MSpriteAnimated initWithName(String name) {
    	return MFont.initWithName_2(name);
    }
    
    enum MFontAlign {
        MFontAlignLeft,
        MFontAlignRight,
        MFontAlignCenter
    };
    
    
    public static MFont initWithName_2(String name) {
    	MFont font = new MFont(name);
    	
    	// Registers the font in ResourceAssetCache under a key that getUniqueKey builds from
    	// "MFont_" and the name.
    	ResourceAssetCache.addAsset(font, ResourceAssetCache.getUniqueKey("MFont_"+name));
       return font;
        
    }
    /**
     * Fills the character table without loading a sprite. Entries that are not set stay 0, which
     * is the same frame as 'A'.
     */
    public MFont() {
    	// print treats -1 as a blank advance rather than a glyph.
    	SYMBOLINDEX[' '] = -1;
    	SYMBOLINDEX['!'] = 64;
    	SYMBOLINDEX['+'] = 68;
    	SYMBOLINDEX[','] = 63;
    	SYMBOLINDEX['-'] = 67;
    	SYMBOLINDEX['.'] = 62;
    	SYMBOLINDEX['/'] = 76;
    	SYMBOLINDEX['0'] = 61;
    	SYMBOLINDEX['1'] = 52;
    	SYMBOLINDEX['2'] = 53;
    	SYMBOLINDEX['3'] = 54;
    	SYMBOLINDEX['4'] = 55;
    	SYMBOLINDEX['5'] = 56;
    	SYMBOLINDEX['6'] = 57;
    	SYMBOLINDEX['7'] = 58;
    	SYMBOLINDEX['8'] = 59;
    	SYMBOLINDEX['9'] = 60;
    	SYMBOLINDEX[':'] = 66;    	
    	SYMBOLINDEX['A'] = 0;
    	SYMBOLINDEX['B'] = 1;
    	SYMBOLINDEX['C'] = 2;
    	SYMBOLINDEX['D'] = 3;
    	SYMBOLINDEX['E'] = 4;
    	SYMBOLINDEX['F'] = 5;
    	SYMBOLINDEX['G'] = 6;
    	SYMBOLINDEX['H'] = 7;
    	SYMBOLINDEX['I'] = 8;
    	SYMBOLINDEX['J'] = 9;
    	SYMBOLINDEX['K'] = 10;
    	SYMBOLINDEX['L'] = 11;
    	SYMBOLINDEX['M'] = 12;
    	SYMBOLINDEX['N'] = 13;
    	SYMBOLINDEX['O'] = 14;
    	SYMBOLINDEX['P'] = 15;
    	SYMBOLINDEX['Q'] = 16;
    	SYMBOLINDEX['R'] = 17;
    	SYMBOLINDEX['S'] = 18;
    	SYMBOLINDEX['T'] = 19;
    	SYMBOLINDEX['U'] = 20;
    	SYMBOLINDEX['V'] = 21;
    	SYMBOLINDEX['W'] = 22;
    	SYMBOLINDEX['X'] = 23;
    	SYMBOLINDEX['Y'] = 24;
    	SYMBOLINDEX['Z'] = 25;
    	SYMBOLINDEX['a'] = 26;
    	SYMBOLINDEX['b'] = 27;
    	SYMBOLINDEX['c'] = 28;
    	SYMBOLINDEX['d'] = 29;
    	SYMBOLINDEX['e'] = 30;
    	SYMBOLINDEX['f'] = 31;
    	SYMBOLINDEX['g'] = 32;
    	SYMBOLINDEX['h'] = 33;
    	SYMBOLINDEX['i'] = 34;
    	SYMBOLINDEX['j'] = 35;
    	SYMBOLINDEX['k'] = 36;
    	SYMBOLINDEX['l'] = 37;
    	SYMBOLINDEX['m'] = 38;
    	SYMBOLINDEX['n'] = 39;
    	SYMBOLINDEX['o'] = 40;
    	SYMBOLINDEX['p'] = 41;
    	SYMBOLINDEX['q'] = 42;
    	SYMBOLINDEX['r'] = 43;
    	SYMBOLINDEX['s'] = 44;
    	SYMBOLINDEX['t'] = 45;
    	SYMBOLINDEX['u'] = 46;
    	SYMBOLINDEX['v'] = 47;
    	SYMBOLINDEX['w'] = 48;
    	SYMBOLINDEX['x'] = 49;
    	SYMBOLINDEX['y'] = 50;
    	SYMBOLINDEX['z'] = 51;
    }
    /**
     * Loads the sprite sheet through the superclass, then fills the same table as the no-argument
     * constructor. A change to one list has to be made in both.
     */
    public MFont(String path_to_sprite) {
    	super(path_to_sprite);
    	SYMBOLINDEX[' '] = -1;
    	SYMBOLINDEX['!'] = 64;
    	SYMBOLINDEX['+'] = 68;
    	SYMBOLINDEX[','] = 63;
    	SYMBOLINDEX['-'] = 67;
    	SYMBOLINDEX['.'] = 62;
    	SYMBOLINDEX['/'] = 76;
    	SYMBOLINDEX['0'] = 61;
    	SYMBOLINDEX['1'] = 52;
    	SYMBOLINDEX['2'] = 53;
    	SYMBOLINDEX['3'] = 54;
    	SYMBOLINDEX['4'] = 55;
    	SYMBOLINDEX['5'] = 56;
    	SYMBOLINDEX['6'] = 57;
    	SYMBOLINDEX['7'] = 58;
    	SYMBOLINDEX['8'] = 59;
    	SYMBOLINDEX['9'] = 60;
    	SYMBOLINDEX[':'] = 66;
    	SYMBOLINDEX['A'] = 0;
    	SYMBOLINDEX['B'] = 1;
    	SYMBOLINDEX['C'] = 2;
    	SYMBOLINDEX['D'] = 3;
    	SYMBOLINDEX['E'] = 4;
    	SYMBOLINDEX['F'] = 5;
    	SYMBOLINDEX['G'] = 6;
    	SYMBOLINDEX['H'] = 7;
    	SYMBOLINDEX['I'] = 8;
    	SYMBOLINDEX['J'] = 9;
    	SYMBOLINDEX['K'] = 10;
    	SYMBOLINDEX['L'] = 11;
    	SYMBOLINDEX['M'] = 12;
    	SYMBOLINDEX['N'] = 13;
    	SYMBOLINDEX['O'] = 14;
    	SYMBOLINDEX['P'] = 15;
    	SYMBOLINDEX['Q'] = 16;
    	SYMBOLINDEX['R'] = 17;
    	SYMBOLINDEX['S'] = 18;
    	SYMBOLINDEX['T'] = 19;
    	SYMBOLINDEX['U'] = 20;
    	SYMBOLINDEX['V'] = 21;
    	SYMBOLINDEX['W'] = 22;
    	SYMBOLINDEX['X'] = 23;
    	SYMBOLINDEX['Y'] = 24;
    	SYMBOLINDEX['Z'] = 25;
    	SYMBOLINDEX['a'] = 26;
    	SYMBOLINDEX['b'] = 27;
    	SYMBOLINDEX['c'] = 28;
    	SYMBOLINDEX['d'] = 29;
    	SYMBOLINDEX['e'] = 30;
    	SYMBOLINDEX['f'] = 31;
    	SYMBOLINDEX['g'] = 32;
    	SYMBOLINDEX['h'] = 33;
    	SYMBOLINDEX['i'] = 34;
    	SYMBOLINDEX['j'] = 35;
    	SYMBOLINDEX['k'] = 36;
    	SYMBOLINDEX['l'] = 37;
    	SYMBOLINDEX['m'] = 38;
    	SYMBOLINDEX['n'] = 39;
    	SYMBOLINDEX['o'] = 40;
    	SYMBOLINDEX['p'] = 41;
    	SYMBOLINDEX['q'] = 42;
    	SYMBOLINDEX['r'] = 43;
    	SYMBOLINDEX['s'] = 44;
    	SYMBOLINDEX['t'] = 45;
    	SYMBOLINDEX['u'] = 46;
    	SYMBOLINDEX['v'] = 47;
    	SYMBOLINDEX['w'] = 48;
    	SYMBOLINDEX['x'] = 49;
    	SYMBOLINDEX['y'] = 50;
    	SYMBOLINDEX['z'] = 51;
    }
    
    /**
     * This extra gap is added after every glyph and every space; it stays 0 until set.
     */
    public void setSpace(float v) { 
    	this.space = v;
    }
    /**
     * Draws starting from the current loc and leaves the frame set to the last glyph. An empty
     * string draws nothing. A null alignment matches no branch, so only loc is restored.
     */
    public void print(String string, MFontAlign alignment) {
    	GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
    	
    	CGPoint location = new CGPoint(this.loc.x, this.loc.y);
    	// Each step advances by the width of the frame that is current before the new glyph is
    	// selected, so frame 0 sets the first advance.
    	this.setCurentframeid(0);
    	int index;
    	int symbolindex;
    	if (alignment == MFontAlign.MFontAlignLeft) {

    		for (int i=0;i<string.length();++i) {
    			index = string.charAt(i);

        		// Character codes index the 191-entry table directly. A char at or above 191
        		// throws ArrayIndexOutOfBoundsException, and an unmapped char below that gets 0
        		// and draws frame 0.
        		symbolindex = SYMBOLINDEX[index];
        		// -1 is the predefined symbol ID for space.

        		if(symbolindex>=0) {
        			// The advance is frame.rect.width*frame.imagesize.width*scl.width + 0.02 +
        			// space, using the previous frame. For example, 0.1*100*0.004 + 0.02 + 0 =
        			// 0.06.
        			this.setLoc(this.loc.x+(this.frame.rect.width*this.frame.imagesize.width*scl.width)+0.02f+space,this.loc.y);
    				this.setCurentframeid(symbolindex);
    				// Drawn with a fixed deltaFrame of 1.
    				this.render(1);

    			} else if(symbolindex==-1) {
    				// A space draws nothing and advances by 30*scl.width + space. For example,
    				// 30*0.004 + 0.01 = 0.13.
    				this.setLoc(this.loc.x+30*scl.width+space,this.loc.y);
    			}// end if sym ind valid
    		}//end for

    	} else if (alignment == MFontAlign.MFontAlignCenter) {
    		// The measuring pass repeats the drawing pass's arithmetic, including the frame
    		// switches, so width equals the total advance the second pass will make.
    		float width = 0;

    		// measure the total width first
    		for (int i=0;i<string.length();++i) {
    			index = string.charAt(i);

        		symbolindex = SYMBOLINDEX[index];

        		if(symbolindex>=0) {
        			width+= this.frame.rect.width*this.frame.imagesize.width*scl.width+0.02f+space;
    				this.setCurentframeid(symbolindex);

    			} else if(symbolindex==-1) {
    				width+=30*scl.width+space;
    			}// end if sym ind valid
    		}//end for
    		// Returns to frame 0 so the drawing pass starts with the same first advance the
    		// measuring pass used.
    		this.setCurentframeid(0);
    		
    		for (int i=0;i<string.length();++i) {
    			index = string.charAt(i);

        		symbolindex = SYMBOLINDEX[index];

        		if(symbolindex>=0) {
        			this.setLoc(this.loc.x+(this.frame.rect.width*this.frame.imagesize.width*scl.width)+0.02f+space,this.loc.y);
    				this.setCurentframeid(symbolindex);
    				// The push and pop shift only this glyph's draw by -width/2, while loc keeps
    				// advancing unshifted. For example, a total width of 0.6 draws every glyph 0.3
    				// further left.
    				gl.glPushMatrix();
    				gl.glTranslatef(-width/2, 0, 0);
    				this.render(1);
    				gl.glPopMatrix();

    			} else if(symbolindex==-1) {
    				this.setLoc(this.loc.x+30*scl.width+space,this.loc.y);
    			}// end if sym ind valid
    		}//end for
    	} else if (alignment == MFontAlign.MFontAlignRight){
    		
    		float width = 0;

    		// measure the total width first
    		for (int i=0;i<string.length();++i) {
    			index = string.charAt(i);

        		symbolindex = SYMBOLINDEX[index];

        		if(symbolindex>=0) {
        			// The sum is done in double because of the 0.02 literal and then cast back;
        			// otherwise this is the same step as the other branches.
        			width = (float)(width + (this.frame.rect.width*this.frame.imagesize.width*scl.width+0.02+space));
    				this.setCurentframeid(symbolindex);

    			} else if(symbolindex==-1) {
    				width+=30*scl.width+space;
    			}// end if sym ind valid
    		}//end for
    		this.setCurentframeid(0);
    		
    		for (int i=0;i<string.length();++i) {
    			index = string.charAt(i);

        		symbolindex = SYMBOLINDEX[index];

        		if(symbolindex>=0) {
        			this.setLoc(this.loc.x+(this.frame.rect.width*this.frame.imagesize.width*scl.width)+0.02f+space,this.loc.y);
    				this.setCurentframeid(symbolindex);
    				gl.glPushMatrix();
    				// Shifting by the full width puts the last glyph at the starting loc.
    				gl.glTranslatef(-width, 0, 0);
    				this.render(1);
    				gl.glPopMatrix();

    			} else if(symbolindex==-1) {
    				this.setLoc(this.loc.x+30*scl.width+space,this.loc.y);
    			}// end if sym ind valid
    		}//end for
    	}
    	// Restoring loc makes repeated print calls start from the same point.
    	this.setLoc(location.x, location.y);
    }
    
   
    
    public void print(String string) {
    	print(string,MFontAlign.MFontAlignLeft);
    }
    
    
    float space;
    /**
     * Indexed by character code. The values are frame ids in the sheet, with -1 for space; other
     * negative values are skipped by print.
     */
    final int[] SYMBOLINDEX = new int[191];
   
}
