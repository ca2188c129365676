/*
 * Turns image assets into OpenGL textures and caches each texture id in m_resourceMap under the
 * asset name, with its width and height stored under name+"-resx" and name+"-resy".
 * getGLTextureForImage first tries the asset exactly as named. If that fails, it loads a .jpg
 * colour image and an _a.jpg mask and merges the mask's red channel into alpha. reloadAll rebuilds
 * a texture for every cached name, while unloadAll and unloadTexture delete textures. Every GL
 * call goes through GlobalController.m_Instance.glGraphics.gl and needs that context to be
 * current.
 */
package com.norradex.pharaohjump.premium;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLUtils;
import android.util.Log;

import com.galrovex.androidgames.math.CGSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class ResourceController {

	public  static ResourceController 	instance;
	public  static String	LOGTAG = "ResourceController";
	/**
	 * Running total, in milliseconds, spent compositing colour and mask images; it is logged after
	 * each composite.
	 */
	private int accumul = 0;
	/**
	 * Texture ids and image sizes share this map; only the -resx and -resy suffixes tell them
	 * apart.
	 */
	public HashMap<String, Integer> m_resourceMap;
	
	public static ResourceController sharedResourceController(){
		
		if(instance == null) instance = new ResourceController();
		
		return instance;
		
	}

	public ResourceController()
	{		
		this.m_resourceMap = new HashMap<String, Integer>();
	}
	
	public void unloadAll()
	{
		Set<String> keys = m_resourceMap.keySet();
    	Iterator<String> iter = keys.iterator();
    	
    	while(iter.hasNext())
    	{
    		String key = iter.next();
    		
			// Size entries are skipped so that widths and heights are never passed to
			// glDeleteTextures as texture names.
			if(key.contains("-resx") || key.contains("-resy"))
				continue;
    		
    		Integer glTextureId = this.m_resourceMap.get(key);
    		if(glTextureId == 0)
    			return;
    		
    		 int[] textures = new int[1];
    		 textures[0] = glTextureId;
    		
    		 (GlobalController.m_Instance.glGraphics.gl).glDeleteTextures(1, textures, 0);
    		
    		 Log.v("ResourceController", "Unloaded texture resource id=" + glTextureId);
    	}
    	 // Clearing after the deletes makes the next getGLTextureForImage call decode the asset
    	 // again.
    	 m_resourceMap.clear();
    	 Log.v("ResourceController", "[unloadAll RESOURCE]");
		
	}
	
	public void reloadAll()
	{
		if(m_resourceMap == null)
		{
			Log.v(LOGTAG, "m_resourceMap == null");
    		return;
    	}
		Set<String> keys = m_resourceMap.keySet();
    	Iterator<String> iter = keys.iterator();
    	
    	while(iter.hasNext())
    	{
    		String key = iter.next();
			if(key.contains("-resx") || key.contains("-resy"))
				continue;
    		// Forcing a reload decodes the image again and replaces the stored id and sizes. These
    		// puts only change values of keys that already exist, so the key set being iterated
    		// keeps its size.
    		getGLTextureForImage(key, null, true);
    		Log.v("ResourceController", "[reload RESOURCE] key = " + key);
    	}
	}
	
	public void unloadTexture(String imageName)
	{
		Integer glTextureId = m_resourceMap.get(imageName);
		// An unknown name gives null and an id of 0 means no texture; only the id entry is
		// removed, and the size entries stay.
		if(glTextureId != null && glTextureId != 0)
		{
			int [] textures = new int[1];
		    textures[0] = glTextureId;
		    
			(GlobalController.m_Instance.glGraphics.gl).glDeleteTextures(1, textures, 0);
			m_resourceMap.remove(imageName);
			Log.v("[UNLOAD RESOURCE] -- %s", imageName);
		}
	}
	
	public int getGLTextureForImage(String imageName, CGSize imageSize)
	{
		return getGLTextureForImage(imageName, imageSize, false);
	}
	
	public int getGLTextureForImage(String imageName, CGSize imageSize, boolean bForceReload)
	{
		Integer glTextureId;
		Bitmap img;
		// The first call for "bg.png" decodes and uploads the image; later calls return the cached
		// id and fill imageSize from the stored size entries without opening any asset.
		if (bForceReload || !m_resourceMap.containsKey(imageName))
		{		
			img = getDefaultImage(imageName);
			if(img != null)
			{
				// imageSize is an optional out-parameter; when it is non-null, it receives the
				// pixel dimensions.
				if(imageSize != null){
					imageSize.width = img.getWidth();
					imageSize.height = img.getHeight();
				}
				glTextureId = new Integer(createGLTexture(img));
				Log.v(getClass().getName(), "[LOAD RESOURCE] " + imageName + " size" + img.getWidth() + ","+img.getHeight());
				// texImage2D has already copied the pixels to GL, so the Bitmap's memory can be
				// released.
				img.recycle();
			} 
			else 
			{
				// For example, "ui/bg.png" that cannot be opened falls back to "ui/bg.jpg" for
				// colour and "ui/bg_a.jpg" for the mask.
				Bitmap imgalpha; 
				
				img = getJPGImage(imageName);
				if(imageSize != null){
					imageSize.width = img.getWidth();
					imageSize.height = img.getHeight();
				}
				imgalpha = getAlphaImage(imageName);
				glTextureId = new Integer(createGLTexture(img, imgalpha));
				img.recycle();
				imgalpha.recycle();
				Log.v(getClass().getName(), "[LOAD RESOURCE - JPG+Alpha] " + imageName + " size" + img.getWidth() + ","+img.getHeight());
			}
			
		    Log.v("ResourceController", "loaded texture resource id=" + glTextureId);
			m_resourceMap.put(imageName, glTextureId);
			m_resourceMap.put(imageName+"-resx", img.getWidth());
			m_resourceMap.put(imageName+"-resy", img.getHeight());
		} else {
			glTextureId = m_resourceMap.get(imageName);
			if (imageSize != null) {
				imageSize.width = (int) m_resourceMap.get(imageName + "-resx");
				imageSize.height = (int) m_resourceMap.get(imageName + "-resy");
			}
		}
		return glTextureId;
	}
		
	/**
	 * Uploads with nearest filtering in both directions, then unbinds, so the caller's texture
	 * binding does not point at the new texture.
	 */
	private int createGLTexture(Bitmap img)
	{
		 GL11 gl = GlobalController.m_Instance.glGraphics.gl;
		 int []textures = new int[1];
		 gl.glGenTextures(1, textures, 0);
		 int textureId = textures[0];
		 gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		 GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, img, 0);				
         gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                 GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
         gl.glTexParameterf(GL10.GL_TEXTURE_2D,
                 GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
         gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
         gl.glEnable(GL10.GL_TEXTURE_2D);
         return textureId;
	}
	
	/**
	 * The colour image is drawn into an ARGB_8888 bitmap, and the mask is then drawn over it with
	 * DST_IN. DST_IN keeps the destination scaled by the source alpha, which the matrix takes from
	 * the mask's red channel. Mask red 255 keeps a pixel opaque, and red 128 gives about half
	 * alpha with colour scaled to match.
	 */
	private int createGLTexture(Bitmap img, Bitmap imgalpha) 
	{

		long start = System.currentTimeMillis();
		
		int w = img.getWidth();
		int h = img.getHeight();
		Bitmap alpha = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(alpha);
		
		canvas.drawBitmap(img, 0, 0, null);

		Paint alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		// the red channel of the mask image becomes the alpha of the result
		alphaPaint.setColorFilter(new ColorMatrixColorFilter( new ColorMatrix( new float[] {
                0,0,0,0, 0,
                0,0,0,0, 0,
                0,0,0,0, 0,
                1,0,0,0, 0 }) ));
		alphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		canvas.drawBitmap(imgalpha, 0, 0, alphaPaint);
		long end = System.currentTimeMillis();
		accumul += (int)(end - start);
		Log.v("CreateTexture","TimeConsumed = " + accumul);
		GL11 gl = GlobalController.m_Instance.glGraphics.gl;
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		int textureId = textures[0];
		
		Log.v("ResourceController", "genereated texture id=" + textureId);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, alpha, 0);

		// Only the minifying filter is set, because the GL default needs mipmaps this texture
		// lacks; magnification keeps the default linear filter.
		gl.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		// ONE and ONE_MINUS_SRC_ALPHA suit the premultiplied colours an Android bitmap uploads.
		// This blend state is global and stays in effect for later drawing.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		alpha.recycle();
		return textureId;
	}
	
	
	/**
	 * Returns null when the asset cannot be opened; getGLTextureForImage uses that null to choose
	 * the jpg-plus-mask path.
	 */
	public Bitmap getDefaultImage(String imageName){
		Bitmap img = null;
		try {
			InputStream is = GlobalController.m_Instance.assetmanager.open(imageName);
			img  = BitmapFactory.decodeStream(is);
			is.close();
		} catch ( IOException e) {
			img =null;
		}
		return img;
	}
	
	public Bitmap getJPGImage(String imageName){
		Bitmap img = null;
		try {
			// Replaces everything from the last dot onward, so "ui/bg.png" becomes "ui/bg.jpg". A
			// name without a dot makes lastIndexOf return -1 and substring throw, and this
			// IOException catch does not handle that.
			String newImageName = imageName.substring(0,imageName.lastIndexOf(".")) + ".jpg";
			InputStream is = GlobalController.m_Instance.assetmanager.open(newImageName);
			img = BitmapFactory.decodeStream(is);
			is.close();
		} catch ( IOException e) {
			img = null;
		}
		return img;
	}
	
	public Bitmap getAlphaImage(String imageName){
		Bitmap img = null;
		try {
			// Builds the mask name the same way, so "ui/bg.png" becomes "ui/bg_a.jpg"; a missing
			// file gives null.
			String newImageName = imageName.substring(0,imageName.lastIndexOf(".")) + "_a.jpg";
			InputStream is = GlobalController.m_Instance.assetmanager.open(newImageName);
			img = BitmapFactory.decodeStream(is);
			is.close();
		} catch ( IOException e) {
			img = null;
		}
		return img;
	}
	
}
