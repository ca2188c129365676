/*
 * Draws a textured ribbon that follows a moving point and fades toward its tail. The caller passes
 * the point's position to setEmitpoint. Each call rewrites the head pair of vertices, and every
 * fifth call pushes all pairs one slot back. render then moves every vertex by its stored noise
 * and back in z, and draws the 40 vertices as one triangle strip. Vertices, noise and UVs are
 * parallel arrays in even/odd pairs, one pair per cross-section of the ribbon.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.Vector2;
import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class FXSolidTrail implements ResourceAsset
{
	CGPoint emitpoint;
	/**
	 * The even index is one edge of the ribbon and the next odd index is the other edge, so this
	 * count must stay even; 40 gives 20 cross-sections.
	 */
	public static final int K_NUMBER_OF_SOLIDTRAIL_SAMPLES=40;
	Vector2 []trailUV;
	/**
	 * GL reads this buffer, not the array, so a change to trailUV shows only after the buffer is
	 * rebuilt.
	 */
	FloatBuffer trailUVBuf;
	
	Vector3 []trailVertices;
	Vector4 []trailColor;
	FloatBuffer trailColorBuf;
	float phase;
	Vector3 color;
	Vector2 []trailNoise;
	float counter;
	int tid;
   public void setEmitpoint(float x, float y)
    {
        // The cross-section angle comes from the horizontal movement since the last call. With no
        // x movement the angle is -π/2, so sin is -1 and cos is about 0, which puts vertex 0 at
        // (x-0.2, y) and vertex 1 at (x+0.2, y): a flat cross-section 0.4 wide.
        float angle=(float)((emitpoint.x-x)*10-Math.PI/2);
        trailVertices[0].x=((float)(x+Math.sin(angle)*0.2));
        trailVertices[0].y=((float)(y+Math.cos(angle)*0.2));
        trailVertices[0].z=(0);

        // Each head vertex gets a small drift (noise times 0.02). render adds it every frame, and
        // it moves down the ribbon with its pair.
        trailNoise[0].x=((float)(Perlin.noise1(phase*4)*0.02));
        trailNoise[0].y=((float)(Perlin.noise1(phase*4+2.0)*0.02));


        trailVertices[1].x=((float)(x-Math.sin(angle)*0.2));
        trailVertices[1].y=((float)(y-Math.cos(angle)*0.2));
        trailVertices[1].z=(0);
        
        trailNoise[1].x=((float)(Perlin.noise1(phase*4)*0.02));
        trailNoise[1].y=((float)(Perlin.noise1(phase*4+2.0)*0.02));
        
        // Stored after the angle is taken, so the next call measures movement from this position.
        emitpoint.x=x;
        emitpoint.y=y;
        
        // Adding 0.22 per call passes 1 on the fifth call (1.10). Resetting to 0 rather than
        // subtracting 1 keeps the period at exactly five calls.
        counter+=0.22;
        if( counter>1 )
        {
            counter=0;
            // Before the shift the head pair takes the tail pair's UVs. The descending loop below
            // then copies into slot 2 from this already updated head.
            trailUV[0].x=(trailUV[K_NUMBER_OF_SOLIDTRAIL_SAMPLES-2].x);
			trailUV[0].y=(trailUV[K_NUMBER_OF_SOLIDTRAIL_SAMPLES-2].y);
            
            trailUV[1].x=(trailUV[K_NUMBER_OF_SOLIDTRAIL_SAMPLES-1].x);
			trailUV[1].y=(trailUV[K_NUMBER_OF_SOLIDTRAIL_SAMPLES-1].y);
            
           // Walking from the tail toward the head reads each pair before it is overwritten. The
           // last step copies the fresh head (slots 0 and 1) into slots 2 and 3.
           for( int t=K_NUMBER_OF_SOLIDTRAIL_SAMPLES-2; t>1;t-=2 )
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
               trailUV[t].x=(trailUV[t-2].x);
               trailUV[t].y=(trailUV[t-2].y);
              
               trailUV[t+1].x=(trailUV[t-1].x);
               trailUV[t+1].y=(trailUV[t-1].y);
              
           }
            trailUVBuf=CLUtils.makeFloatBufferFromVector2Array(trailUV);
         }
    }
   public void render(float deltaFrame )
    {
    	 // Ageing applies to every pair, including the head that setEmitpoint overwrites next. The
    	 // edges spread by 0.0001 each plus noise and move back in z by 0.03 and 0.04, so older
    	 // cross-sections sit further back.
    	 for( int t=0; t<K_NUMBER_OF_SOLIDTRAIL_SAMPLES;t+=2 )
         {
             trailVertices[t].x+=(0.0001f+trailNoise[t].x);
             trailVertices[t].y+=(trailNoise[t].y);
             trailVertices[t].z-=(0.03f);
            
             trailVertices[t+1].x+=(-0.0001f+trailNoise[t+1].x);
             trailVertices[t+1].y+=(trailNoise[t+1].y);  
             trailVertices[t+1].z-=(0.04f);
         }
    	 
    	 GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
    	 gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
 		gl.glBindTexture(GL11.GL_TEXTURE_2D, tid);
 		gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
 		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, trailUVBuf);
 		gl.glColorPointer( 4, GL11.GL_FLOAT, 0, trailColorBuf );
 		// Made fresh every frame because positions change on every call; colours and UVs reuse
 		// their stored buffers.
 		gl.glVertexPointer(3, GL11.GL_FLOAT, 0, CLUtils.makeFloatBufferFromVector3Array(trailVertices));
 		// 40 vertices in a strip make 38 triangles that join consecutive cross-sections.
 		gl.glDrawArrays( GL11.GL_TRIANGLE_STRIP, 0, K_NUMBER_OF_SOLIDTRAIL_SAMPLES );
 		// Switches off the colour array and resets the colour to opaque white so later draws are
 		// not tinted; the vertex array stays enabled.
 		gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
 		gl.glColor4f( 1, 1, 1, 1 );

    }
    @Override
    public void load()
    {
    	tid=ResourceController.sharedResourceController().getGLTextureForImage(
				"Fx/spacetrail.png", null);
    }
    public FXSolidTrail()
    {

        trailColor = new Vector4[K_NUMBER_OF_SOLIDTRAIL_SAMPLES];
        trailVertices = new Vector3[K_NUMBER_OF_SOLIDTRAIL_SAMPLES];
        trailUV = new Vector2[K_NUMBER_OF_SOLIDTRAIL_SAMPLES];
        trailNoise = new Vector2[K_NUMBER_OF_SOLIDTRAIL_SAMPLES];
        color= new Vector3();
        emitpoint = new CGPoint();
           tid=0;
        load();
            color.x=(0.2f);color.y=(0.5f);color.z=(0.72f);
        int v = 0;
        for( v=0; v<K_NUMBER_OF_SOLIDTRAIL_SAMPLES;v++ )
        {
        	trailColor[v]=new Vector4();
        	trailVertices[v]=new Vector3();
        	trailUV[v]=new Vector2();
        	trailNoise[v]=new Vector2();
        	
            // Every vertex starts at (0,1,0), so the ribbon is a single point until setEmitpoint
            // has run enough times to spread it out.
            trailVertices[v].x=(0);
            trailVertices[v].y=(1);
            trailVertices[v].z=(0);
            
            // Alpha falls linearly from 1 at the head to 1/40 at the tail, and rgb is
            // premultiplied by it. At v=20, alpha 0.5 gives (0.1, 0.25, 0.36, 0.5).
            trailColor[v].w=(1.0f - v/(float)K_NUMBER_OF_SOLIDTRAIL_SAMPLES);
            trailColor[v].x=(color.x*trailColor[v].w);
            trailColor[v].y=(color.y*trailColor[v].w);
            trailColor[v].z=(color.z*trailColor[v].w);
            
        }
        
        // u is 0 on the even edge and 1 on the odd edge. v rises 0.025 per index, so pair 38/39
        // gets v=0.95.
        for( v=0; v<K_NUMBER_OF_SOLIDTRAIL_SAMPLES; v+=2 )
        {
            trailUV[v].x=(0);
            trailUV[v].y=(v*0.025f);
            
            trailUV[v+1].x=(1);
            trailUV[v+1].y=(v*0.025f);
        }
        trailUVBuf=CLUtils.makeFloatBufferFromVector2Array(trailUV);	
        trailColorBuf=CLUtils.makeFloatBufferFromColorArray(trailColor);
        ResourceAssetCache.addAsset(this, (ResourceAssetCache.getUniqueKey("FXSolidTrail")));
    }
    static public FXSolidTrail init()
    {
    	return new FXSolidTrail();
    }

}
