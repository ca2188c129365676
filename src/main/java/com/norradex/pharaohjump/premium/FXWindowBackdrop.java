/*
 * Draws a rounded-rectangle window frame with a filled centre. The frame is four half-disc corner
 * fans and four border bars. Each corner and bar is drawn after translating to a corner and
 * rotating by a multiple of 90 degrees. The centre is one quad. setRound rebuilds the corner fan;
 * setSize and setLoc only store the values that render reads.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector2;

import javax.microedition.khronos.opengles.GL11;

public class FXWindowBackdrop{
	public static final int K_MAX_WINDOW_CORNER_DETAILS=16;

	float round;
	Vector2 []vtxCorners;
	float []vtxBorders;
	/**
	 * Corners sit at about 0.71 of size from loc on each axis, so the default 1.6 by 1.2 puts the
	 * first corner near (1.13, 0.85).
	 */
	CGSize size;
	CGPoint loc;
	boolean solid;
	
	public FXWindowBackdrop()
	{
		vtxCorners=new Vector2[K_MAX_WINDOW_CORNER_DETAILS];
		for(int i=0;i<K_MAX_WINDOW_CORNER_DETAILS;i++)
		{
			vtxCorners[i]=new Vector2();
		}
		// render writes only indices 3 to 6; the others keep their default 0.
		vtxBorders=new float[8];
		size=new CGSize(1.6f,1.2f);
		loc=new CGPoint(0,0);
		
        vtxCorners[0].x=(0);
        vtxCorners[0].y=(0);
        setRound(0.15f);
        solid=false;
        
	}
	static public FXWindowBackdrop init()
	{
		return new FXWindowBackdrop();
	}
    public void setRound(float _round)
    {
        round=_round;
        // Index 0 stays the fan centre at the origin. Indices 1 to 15 step from angle 0 to π in 14
        // equal steps, tracing a half circle of radius round from (0, round) to (0, -round) on the
        // positive-x side.
        for( int i=1; i<K_MAX_WINDOW_CORNER_DETAILS;i++ )
        {
            float angle=((i-1)/(float)(K_MAX_WINDOW_CORNER_DETAILS-2))*(float)Math.PI;
            vtxCorners[i].x=((float)(Math.sin(angle))*round);
            vtxCorners[i].y=((float)(Math.cos(angle))*round);
         }
    }
    public void setSize(float w, float h)
    {
        size.width=(w);
        size.height=(h);
    }
    public void setLoc(float x, float y)
    {
        loc.x=(x);
        loc.y=(y);        
    }
    public void render(float deltaFrame)
    {
    	float width=0;
        GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
        gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
        gl.glColor4f(0.4f, 0.2f, 0, 1.0f);
        for( int i=0; i<4;i++ )
        {
            // Places the corners at 45, 135, 225 and 315 degrees around loc, scaled by size.
            float angle=(float)((i/4.0f)*Math.PI*2+Math.PI/4);
            gl.glPushMatrix();
            gl.glTranslatef((float)Math.cos(angle)*size.width+loc.x, (float)Math.sin(angle)*size.height+loc.y, 0);
            // One corner fan serves all four corners by rotating it a quarter turn per index.
            gl.glRotatef(i*90,0,0,1);
            gl.glVertexPointer(2, GL11.GL_FLOAT, 0,CLUtils.makeFloatBufferFromVector2Array(vtxCorners));
            gl.glDrawArrays(GL11.GL_TRIANGLE_FAN,0, K_MAX_WINDOW_CORNER_DETAILS);
            
            angle=(float)((i/4.0f)*Math.PI*2);
            // The bar length follows the side's axis. For the default size, i=0 gives 1.6*1.44 =
            // 2.304 and i=1 gives 1.2*1.44 = 1.728.
            width = (float)(Math.abs((Math.cos(angle)*size.width+Math.sin(angle)*size.height))*1.44f);
            
            // With the untouched zeros, the four points are (0,0), (0,round), (-width,round) and
            // (-width,0): a bar round thick reaching width back from the corner.
            vtxBorders[3]=(round);
            vtxBorders[4]=(-width);
            vtxBorders[5]=(round);
            vtxBorders[6]=(-width);
            gl.glVertexPointer(2, GL11.GL_FLOAT, 0,CLUtils.makeFloatBuffer(vtxBorders));
            gl.glDrawArrays(GL11.GL_TRIANGLE_FAN,0, 4);
            
            gl.glPopMatrix();
        }
        
        if( solid )
        {
            gl.glColor4f( 0.4f, 0.2f, 0, 1.0f );
        }
        else
        {
            gl.glColor4f( 0, 0, 0, 0.85f );
        }
        // The fill quad spans ±0.71 of size around loc, which matches the corner offsets.
        float vtxSolid[] = 
        {
            loc.x-size.width*0.71f,loc.y-size.height*0.71f,
            loc.x-size.width*0.71f,loc.y+size.height*0.71f,
            loc.x+size.width*0.71f,loc.y+size.height*0.71f,
            loc.x+size.width*0.71f,loc.y-size.height*0.71f,
        };
        gl.glVertexPointer( 2, GL11.GL_FLOAT, 0,CLUtils.makeFloatBuffer(vtxSolid)  );
        gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
        
        gl.glColor4f( 1, 1, 1, 1 );
        
    }


}
