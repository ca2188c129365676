/*
 * Draws one whole texture as a quad centered on center, scaled to size and rotated by angle.
 * initWithName fetches the texture and its size and, unless the sprite is transient, caches it
 * under a unique key. load refetches the texture id by name.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class MSpriteStatic implements ResourceAsset {


	public final float[] sstatic_texcoords = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f };
	/**
	 * Unit square around the origin, so size gives the drawn width and height directly.
	 */
	public final float[] vtxcoords = {-.5f,-.5f,
            .5f, -.5f,
            -.5f,  .5f,
            .5f,  .5f };  
	
	public FloatBuffer textcoords_buf;
	public FloatBuffer vtxcoords_buf;
	
	public float angle;
	public float z;
	public int tid;
	public CGSize size;
	public CGPoint center;
	public boolean hasHighResScreen;
	
	public String m_strName;
	
	public MSpriteStatic() {
		textcoords_buf = CLUtils.makeFloatBuffer( sstatic_texcoords );
		vtxcoords_buf = CLUtils.makeFloatBuffer(vtxcoords);
		size = new CGSize(0, 0);
		center = new CGPoint(0, 0);
	}
	
	public void setSize(float w, float h)
	{
		size.width  = w;
		size.height = h;
	}
	
	public void setCenter(float x, float y)
	{
		center.x = x;
		center.y = y;
	}

	/**
	 * A null or empty name leaves texture id 0 and size 0 by 0. Transient sprites use the
	 * three-argument texture call and are not cached.
	 */
	public static MSpriteStatic initWithName(String imageName, boolean bTransient)
	{		
		int texid = 0; 		
		CGSize imgSize = new CGSize(0, 0);
		if(imageName != null && !imageName.equals(""))
		{
			ResourceController rc = ResourceController.sharedResourceController();
			if(bTransient)
			{
				texid = rc.getGLTextureForImage(imageName, imgSize, true);
			}
			else
			{
				texid = rc.getGLTextureForImage(imageName, imgSize);
			}
		}
		
		MSpriteStatic newObj = new MSpriteStatic();
		newObj.m_strName = imageName;
		newObj.tid = texid;
		// size becomes the image size filled in by getGLTextureForImage, replacing the
		// constructor's zero size.
		newObj.size = imgSize;
		
		if(!bTransient)
		{
			ResourceAssetCache.addAsset(newObj, ResourceAssetCache.getUniqueKey("MSpriteStatic"));
		}
		
		return newObj;
	}
	
	public static MSpriteStatic initWithName(String imageName)
	{
		return initWithName(imageName, false);
	}
		
	public void render (float lDelta)
	{
		GlobalController glc = GlobalController.m_Instance;
		GL11 gl = glc.glGraphics.gl;
		gl.glPushMatrix();
		
		gl.glTranslatef(center.x, center.y ,z);
		gl.glRotatef(angle,0,0,1);      // rotation
		// Applied last, so scaling acts on the vertices before rotation and translation.
		gl.glScalef(size.width, size.height, 1.0f);
		
		// draw our object's vertices
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, textcoords_buf);
		
		// Enables its own vertex and texture-coordinate arrays, unlike MSpriteAnimated.render.
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vtxcoords_buf );	
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glBindTexture(GL11.GL_TEXTURE_2D, tid );
		
		gl.glDrawArrays( GL11.GL_TRIANGLE_STRIP, 0, 4 );
		gl.glPopMatrix();
	}


	@Override
	public void load()
	{
		if(m_strName != null)
		{
			ResourceController rc = ResourceController.sharedResourceController();
			tid = rc.getGLTextureForImage(m_strName, null);
		}
	}
}
