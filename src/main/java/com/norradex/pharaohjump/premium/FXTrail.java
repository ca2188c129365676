/*
 * Draws a thin, untextured coloured ribbon that follows a moving point and fades toward its tail.
 * setEmitpoint rewrites the head pair of vertices on each call, and every fifth call shifts all
 * pairs one slot back. render moves every vertex by its noise and back in z, then draws the pairs
 * as a triangle strip. setColor recolours the ribbon but keeps its alpha fade. Vertices and noise
 * are parallel arrays of even/odd pairs, one pair per cross-section.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.Vector2;
import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class FXTrail {
	CGPoint emitpoint;
	public static final int K_NUMBER_OF_TRAIL_SAMPLES=40;
	
	Vector3 []trailVertices;
	Vector4 []trailColor;
	FloatBuffer trailColorBuf;
	float phase;
	Vector3 color;
	Vector2 []trailNoise;
	float counter;
	/**
	 * Stays 0 because nothing here loads a texture, so render binds texture 0.
	 */
	int tid;
	
   public void setEmitpoint(float x, float y)
    {
        // The angle comes from the horizontal movement since the last call, with a half-width of
        // 0.02. With no x movement, vertex 0 lands at (x-0.02, y) and vertex 1 at (x+0.02, y).
        float angle=(float)((emitpoint.x-x)*10-Math.PI/2);
        trailVertices[0].x=((float)(x+Math.sin(angle)*0.02));
        trailVertices[0].y=((float)(y+Math.cos(angle)*0.02));
        trailVertices[0].z=(0);
        
        // Each head vertex gets a drift of noise times about 0.02. render adds it every frame, and
        // it moves down the ribbon with its pair.
        trailNoise[0].x=((float)(Perlin.noise1(phase*4)*0.02));
        trailNoise[0].y=((float)(Perlin.noise1(phase*4+2.0)*0.02));

        trailVertices[1].x=((float)(x-Math.sin(angle)*0.02));
        trailVertices[1].y=((float)(y-Math.cos(angle)*0.02));
        trailVertices[1].z=(0);
        
        trailNoise[1].x=((float)(Perlin.noise1(phase*4)*0.019999999552965164));
        trailNoise[1].y=((float)(Perlin.noise1(phase*4+2.0)*0.02));
        
        emitpoint.x=(x);
        emitpoint.y=(y);
        
        // 0.22 per call passes 1 on the fifth call, and resetting to 0 keeps the shift period at
        // five calls.
        counter+=0.22;
        if( counter>1 )
        {
            counter=0;
            
           // Going from tail to head reads each pair before it is overwritten. The final step
           // copies the current head into slots 2 and 3.
           for( int t=K_NUMBER_OF_TRAIL_SAMPLES-2; t>1;t-=2 )
           {
               trailVertices[t].x=(trailVertices[t-2].x);
               trailVertices[t].y=(trailVertices[t-2].y);
               trailVertices[t].z=(trailVertices[t-2].z);
               
               trailVertices[t+1].x=(trailVertices[t-1].x);
               trailVertices[t+1].y=(trailVertices[t-1].y);
               trailVertices[t+1].z=(trailVertices[t-1].z);
               
               trailNoise[t].x=(trailNoise[t-2].x);
               trailNoise[t].y=(trailNoise[t-2].y);
               
               trailNoise[t+1].x=(trailNoise[t-1].x);
               trailNoise[t+1].y=(trailNoise[t-1].y);

              
           }
        }
    }
   public void render(float deltaFrame )
    {
    	 // Every frame the edges spread by 0.0001 plus noise and both move back 0.02 in z, so
    	 // older cross-sections lie further away.
    	 for( int t=0; t<K_NUMBER_OF_TRAIL_SAMPLES;t+=2 )
         {
             trailVertices[t].x+=(0.0001f+trailNoise[t].x);
             trailVertices[t].y+=(trailNoise[t].y);
             trailVertices[t].z-=(0.02f);

             trailVertices[t+1].x+=(-0.0001f+trailNoise[t+1].x);
             trailVertices[t+1].y+=(trailNoise[t+1].y);
             trailVertices[t+1].z-=(0.02f);
         }
    	 
    	 GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
    	 gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
 		gl.glBindTexture(GL11.GL_TEXTURE_2D, tid);
 		gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
 		
 		gl.glColorPointer( 4, GL11.GL_FLOAT, 0, trailColorBuf );
 		// The vertex buffer is rebuilt each frame because positions change on every call.
 		gl.glVertexPointer(3, GL11.GL_FLOAT, 0, CLUtils.makeFloatBufferFromVector3Array(trailVertices));
 		gl.glDrawArrays( GL11.GL_TRIANGLE_STRIP, 0, K_NUMBER_OF_TRAIL_SAMPLES );
 		// Leaves the current colour at white with alpha 0.4, which affects later draws that do not
 		// set their own colour.
 		gl.glColor4f( 1, 1, 1, 0.4f );
 		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);


    }
    public FXTrail()
    {
        trailColor = new Vector4[K_NUMBER_OF_TRAIL_SAMPLES];
        trailVertices = new Vector3[K_NUMBER_OF_TRAIL_SAMPLES];
        trailNoise = new Vector2[K_NUMBER_OF_TRAIL_SAMPLES];
        color=new Vector3();
        emitpoint=new CGPoint();
           tid=0;
            color.x=(0.2f);color.y=(0.5f);color.z=(0.72f);
        for( int v=0; v<K_NUMBER_OF_TRAIL_SAMPLES;v++ )
        {
        	trailColor[v]=new Vector4();
        	trailVertices[v]=new Vector3();
        	trailNoise[v]=new Vector2();
        	
            trailVertices[v].x=(0);
            trailVertices[v].y=(1);
            trailVertices[v].z=(0);
            
            // Alpha falls from 1 at the head to 1/40 at the tail, and rgb is premultiplied by it.
            trailColor[v].w=(1.0f - v/(float)K_NUMBER_OF_TRAIL_SAMPLES);
            trailColor[v].x=(color.x*trailColor[v].w);
            trailColor[v].y=(color.y*trailColor[v].w);
            trailColor[v].z=(color.z*trailColor[v].w);
        }

         trailColorBuf=CLUtils.makeFloatBufferFromColorArray(trailColor);	
    }
    public void setColor(Vector3 clr)
    {
    	color.x=(clr.x);
    	color.y=(clr.y);
    	color.z=(clr.z);
    	// Keeps the alpha set by the constructor and reapplies it. For example, setColor(1,0,0)
    	// gives sample 10 (alpha 0.75) the colour (0.75, 0, 0, 0.75).
    	for( int v=0; v<K_NUMBER_OF_TRAIL_SAMPLES;v++ )
    	{
            trailColor[v].x=(color.x*trailColor[v].w);
            trailColor[v].y=(color.y*trailColor[v].w);
            trailColor[v].z=(color.z*trailColor[v].w);
    	}
    	// Rebuilt because render reads only the buffer.
    	trailColorBuf=CLUtils.makeFloatBufferFromColorArray(trailColor);
    }
    static public FXTrail init()
    {
    	return new FXTrail();
    }

}
