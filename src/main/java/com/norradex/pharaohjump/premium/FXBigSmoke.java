/*
 * Smoke trail effect drawn as a textured triangle strip that widens and fades with height, with a
 * texture offset that scrolls each frame. The constructor fills per-sample alpha, premultiplied
 * colours and texture coordinates once and builds their buffers. setScl and setLoc rebuild vertex
 * positions around loc, which render repacks into a fresh buffer each call. The instance registers
 * itself with ResourceAssetCache, and load fetches the texture again.
 */
package com.norradex.pharaohjump.premium;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class FXBigSmoke extends FXSmoke implements ResourceAsset{

	public static FXSmoke init()
	{
	    return FXBigSmoke.init_2();
	}


	public FXBigSmoke ()
	{
	    super(true);
	    tid = ResourceController.sharedResourceController().getGLTextureForImage("Fx/smokebig.png",null);
	    setScl(1.0f, 1.0f);
	    this.speed = 0.002f;
	    color.x = 1.0f;
	    color.y = 1.0f;
	    color.z = 1.0f;
	    color.w = 1.0f;
	    isFirstEmit = true;

	    for (int v = 0; v < K_NUMBER_OF_SMOKE_SAMPLES; v++)
	    {
	        trailVertices[v].x = 0.0f;
	        trailVertices[v].y = 0.0f;        
	        trailVertices[v].z = 0.0f;

	        // Alpha falls off with the square of the sample index over 40: sample 0 has 1.0,
	        // sample 20 has 0.75 and sample 39 about 0.05; the RGB values are multiplied by that
	        // alpha.
	        trailColor[v].w = 1.0f - (float)Math.pow(v/40.0f,2.0f) - 0.0f;
	        trailColor[v].x = color.x * trailColor[v].w;
	        trailColor[v].y = color.y * trailColor[v].w;
	        trailColor[v].z = color.z * trailColor[v].w;


	    }

	    // Samples come in left and right pairs that share a texture row, the row advancing by
	    // 0.025 per sample, so sample 38 sits at 0.95.
	    for (int v = 0; v < K_NUMBER_OF_SMOKE_SAMPLES; v += 2)
	    {
	        trailUV[v].x = 0.0f;
	        trailUV[v].y = v*0.025f;

	        trailUV[v + 1].x = 1.0f;
	        trailUV[v + 1].y = v*0.025f;

	    }

	    trailUVBuf = CLUtils.makeFloatBufferFromVector2Array(trailUV);
	    trailColorBuf = CLUtils.makeFloatBufferFromColorArray(trailColor);
	    ResourceAssetCache.addAsset(this, ResourceAssetCache.getUniqueKey("FXBigSmoke"));
	}

	public static FXBigSmoke init_2()
	{
	    FXBigSmoke new_id = (FXBigSmoke) null;
	    new_id = new FXBigSmoke();
	    return new_id;
	}

	/**
	 * Calls setScl with the current scale so the trail vertices follow the new location.
	 */
	public void setLoc(float x, float y)
	{
	    super.setLoc(x, y);
	    setScl(scl.width,scl.height);
	}

	public void setScl(float w, float h)
	{
	    super.setScl(w, h);

	    // Pair t sits 0.02*t*h above loc and spreads from a half-width of 0.1*w at the base by
	    // 0.003*t*w, so pair 38 is 0.76*h up with a half-width of 0.214*w.
	    for (int t = 0; t < K_NUMBER_OF_SMOKE_SAMPLES; t += 2)
	    {
	        this.trailVertices[t].x = -0.003f*t*w + loc.x - 0.1f*w;
	        this.trailVertices[t].y = t*0.02f*h + loc.y;
	        this.trailVertices[t].z = 0.0f;

	        this.trailVertices[t + 1].x = 0.003f*t*w + loc.x + 0.1f*w;
	        this.trailVertices[t+ 1].y = t*0.02f*h + loc.y;
	        this.trailVertices[t + 1].z = 0.0f;
	    }
	}

	public void render(float deltaFrame){
		
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		// Advances by speed on each call and wraps at 1.0; at 0.002 that is 500 calls per full
		// texture cycle, independent of deltaFrame.
		counter+=speed;
	    if(counter >=1.0){
	    	counter = 0.0f;
	    }
	    
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, trailUVBuf);
	    gl.glColorPointer(4, GL10.GL_FLOAT,0,trailColorBuf);
	    
	    
	    // Rebuilt on each call because setLoc and setScl change the vertices in place.
	    FloatBuffer trailVBuf = CLUtils.makeFloatBufferFromVector3Array(trailVertices);
	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, trailVBuf);
	    
	    gl.glBindTexture(GL11.GL_TEXTURE_2D, this.tid);
	    
	    // Scroll the texture along the trail
	    gl.glMatrixMode(GL10.GL_TEXTURE);
	    gl.glPushMatrix();
	    
	    gl.glTranslatef(0, -counter, 0);
	    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 40);
	    
	    gl.glPopMatrix();	    
	    gl.glMatrixMode(GL10.GL_MODELVIEW);
	    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}
	
	public void load(){
	    tid = ResourceController.sharedResourceController().getGLTextureForImage("Fx/smokebig.png",null);
	}
}
