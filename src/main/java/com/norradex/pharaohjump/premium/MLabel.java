/*
 * Turns a text string into an OpenGL texture and draws it as a textured quad. initWithString
 * stores the text, font, size and alignment, builds the texture through textureWithString, builds
 * the vertex buffer, and registers the label with ResourceAssetCache. load rebuilds the texture
 * from those stored fields. To build a texture, the label size is rounded up to powers of two, the
 * text is drawn onto an ARGB bitmap, and its pixels are uploaded with glTexImage2D. The
 * gl_dimensions value set while building the texture sizes the quad that updateBuffer places at
 * loc, and render draws that quad as a four-vertex strip.
 */
package com.norradex.pharaohjump.premium;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL11;

public class MLabel implements ResourceAsset {
	/// Alignment
	public enum TextAlignment
	{
		left,
		center,
		right
	};
	
	/**
	 * Font asset base name; the file read is Fonts/<name>.TTF through the global asset manager.
	 */
	String fontName_;
	float fontSize_;
	/**
	 * Full text, kept so load can redraw the texture; drawing may still cut it to fit the label
	 * width.
	 */
	String m_strStr;
	
	/**
	 * Four xyz vertices built by updateBuffer and handed to glVertexPointer in render.
	 */
	public FloatBuffer m_vertices;
	boolean usehires = true;
	/**
	 * Label size in bitmap pixels. initWithString stores the caller's CGSize object itself here,
	 * and textureWithString doubles it in place when usehires is set, so the caller's object is
	 * doubled too.
	 */
	CGSize dimensions = new CGSize(0,0);
	/**
	 * Texture size with the hires doubling undone; updateBuffer divides it by 100 for the quad
	 * size.
	 */
	CGSize gl_dimensions = new CGSize(0,0);
	int tid;
	/**
	 * When set, text is drawn plain white with no outline or gradient, and render changes the
	 * blend function around the draw.
	 */
	boolean lowDetails = false;
	TextAlignment _alignment = TextAlignment.center;
	/**
	 * Lower-left corner of the quad; change it through setLoc so the vertex buffer is rebuilt.
	 */
	CGPoint loc = new CGPoint(0,0);

	public MLabel()
	{
		super();
	}
	
	public static MLabel initWithString(String str, CGSize _dimensions, TextAlignment alignment, String name, float size)
	{
		return initWithString( str, _dimensions, alignment, name, size, false );
	}
	
	/**
	 * The fields are set before textureWithString because the text renderers read dimensions and
	 * _alignment. updateBuffer runs afterwards because it needs the gl_dimensions that texture
	 * creation sets.
	 */
	public static MLabel initWithString(String str, CGSize _dimensions, TextAlignment alignment, String name, float size, boolean _lowDetails )
	{
		MLabel newObj = new MLabel();
		
		newObj.dimensions = _dimensions;
		newObj.lowDetails = _lowDetails;
		newObj._alignment = alignment;
		newObj.fontName_ = name;
		newObj.fontSize_ = size;
		
		newObj.m_strStr = str;
		
		newObj.tid = newObj.textureWithString(str,_dimensions, alignment,name, size,false);
		
		newObj.updateBuffer();
		
		ResourceAssetCache.addAsset(newObj, ResourceAssetCache
				.getUniqueKey("MLabel"));
		
		return newObj;
	}
	
	/**
	 * Expects width and height already rounded to powers of two and size already scaled. The
	 * bitmap can be recycled once its pixels sit in the int array, which is what reaches GL.
	 */
	private int textureWithStringPure(String string,
			int width, int height, float scale,
			String name, float size) {
		
		Log.v("MLable", "[MLabel] " + name + ", width=" + width + ", height=" + height);
		
		Canvas canvas = new Canvas();
		Bitmap renderBmp;
		
		if( lowDetails != false )   {
			renderBmp = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(renderBmp);
			
		} else {
			renderBmp = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(renderBmp);
		 }

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setARGB(255, 255, 255, 255);

		String fontPath = "Fonts/" + name + ".TTF";
		Typeface mFace = Typeface.createFromAsset(
				GlobalController.m_Instance.assetmanager,
				fontPath);
		paint.setTextSize(size);

		int[] pixels = new int[width * height];

		Buffer pixBuf;

		if (lowDetails != false)
		{
			renderLowResText(string, canvas, paint, mFace,size, scale, height);
			renderBmp.getPixels(pixels, 0, width, 0, 0, width, height);
			pixBuf = CLUtils.makeIntBuffer(pixels);
		} else {
			renderHiResText(string, canvas, paint, mFace, size, scale, height);
			renderBmp.getPixels(pixels, 0, width, 0, 0, width, height);
			pixBuf = CLUtils.makeIntBuffer(pixels);
		}

		renderBmp.recycle();
		return createGLTexture( pixBuf, width, height, lowDetails );
	}

	/**
	 * Doubles the stored dimensions and the font size when usehires is set, rounds each side up to
	 * a power of two, then sets gl_dimensions to the texture size divided by the same factor. Each
	 * call doubles dimensions again.
	 */
	private int textureWithString(String string,
			CGSize _dimensions, TextAlignment alignment,
			String name, float size, boolean fromReload) {

		_alignment = alignment;
		float scale = 1.0f;
		
		SettingsController.shared();
		if(usehires == true) {
			dimensions.width *= 2.0f;   
			dimensions.height *= 2.0f;
			size *= 2.0f;
			scale = 2.0f;
		}
		
		int width = (int)dimensions.width;
		// width & (width-1) is zero only for powers of two, and GL ES 1.x textures need
		// power-of-two sides. Example: 200 becomes 256, while 256 stays 256. Zero also passes the
		// test and stays 0, which Bitmap.createBitmap rejects.
		if((width != 1) && ((width & (width - 1)) != 0))
        {
            int i = 1;
            while(i < width) i *= 2;
            width = i;
        }
        
        int height = (int)dimensions.height;
        if((height != 1) && ((height & (height - 1)) != 0))
        {
            int i = 1;
            while(i < height) i *= 2;
            height = i;
        }
        
		int _tid = textureWithStringPure(string, width, height, scale, name, size);
		
		if(usehires == true) {
			// Integer halving: a 256x64 texture gives 128x32.
			gl_dimensions = new CGSize(width/2,height/2);
		}
		else {
			gl_dimensions = new CGSize(width,height);
		}
		
		
		return _tid;
	}
	
	/**
	 * Makes and binds a new texture on every call. Linear filtering with no mipmaps keeps the
	 * single level complete, and clamping keeps samples at the edges from wrapping to the opposite
	 * side.
	 */
	private int createGLTexture(Buffer pixBuf, int width, int height, boolean _isLow)
	{
		GL11 gl = GlobalController.m_Instance.glGraphics.gl;

		int[] textureIds = new int[1];
		gl.glGenTextures(1, textureIds, 0);
		int textureId = textureIds[0];

		gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);

		gl.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,
				GL11.GL_LINEAR);
		gl.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER,
				GL11.GL_LINEAR);
		gl.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S,
				GL11.GL_CLAMP_TO_EDGE);
		gl.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T,
				GL11.GL_CLAMP_TO_EDGE);

		if( _isLow != false )
		{
			gl.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width,
					height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixBuf);
		}
		else {
			gl.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width,
					height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixBuf);
		}
		
		return textureId;
	}
	
	/**
	 * Cuts the string to what fits dimensions.width and anchors it by _alignment. It then draws
	 * either plain (ja, ru) or as a black stroke with a grey-to-white gradient fill over it.
	 */
	private void renderHiResText(String string, Canvas canvas, Paint paint,
			Typeface mFace, float fontSize, float scale, int height) {
	
		paint.setTypeface(mFace);
		paint.setTextSize(fontSize);

		float renderedWidth[] = new float[1];

		// breakText counts the leading characters whose width fits the label. One more is dropped
		// if the reported width still exceeds it.
		int glyphsFitted = paint.breakText(string, true, dimensions.width,
				renderedWidth);

		if (renderedWidth[0] > dimensions.width)
			glyphsFitted--;

		String trunkLine = string.substring(0, glyphsFitted);

		Rect rect = new Rect();
		paint.getTextBounds(trunkLine, 0, trunkLine.length(), rect);

		float xPos = 0.0f;

		// xPos is the anchor Paint.Align works from: the label centre, its left edge or its right
		// edge.
		if (_alignment == TextAlignment.center) {
			paint.setTextAlign(Paint.Align.CENTER);
			xPos = dimensions.width / 2.0f;
		} else if (_alignment == TextAlignment.left) {
			xPos = 0.0f;
			paint.setTextAlign(Paint.Align.LEFT);
		} else if (_alignment == TextAlignment.right) {
			xPos = dimensions.width;
			paint.setTextAlign(Paint.Align.RIGHT);
		}
		
		// For Japanese or Russian, the text is drawn once with the plain white paint, with no
		// outline or gradient.
		if (Locale.getDefault().getLanguage().equals("ja")
				|| Locale.getDefault().getLanguage().equals("ru")) {
			// Baseline is height minus half the text-bounds height. With height 60 and bounds 20
			// this gives 50, against 40 in the outlined branch.
			canvas.drawText(trunkLine, xPos, dimensions.height / 2.0f
					+ (dimensions.height - rect.height()) / 2.0f, paint);
		} else {
			// Black outline first, then the gradient fill on top
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xff000000);

			// Stroke is 4 for the doubled hires bitmap, 2 otherwise.
			if(usehires)
				paint.setStrokeWidth(4); 
			else
				paint.setStrokeWidth(2); 

			canvas.drawText(trunkLine, xPos, (dimensions.height + rect.height()) / 2.0f,
					paint);

			// Grey (0.7*255 = 178) at 30% of the full power-of-two bitmap height and white at 70%,
			// clamped beyond those points.
			float[] locations = { 0.3f, 0.7f };
			float[] components = { 0.7f, 0.7f, 0.7f, 1.0f, 1.0f, 1.0f, 1.0f,
					1.0f };

			LinearGradient myGradient = new LinearGradient(0.0f, 0.0f, 0.0f,
					height, new int[] {
							Color.rgb((int) (components[0] * 255),
									(int) (components[1] * 255),
									(int) (components[2] * 255)),
							Color.rgb((int) (components[4] * 255),
									(int) (components[5] * 255),
									(int) (components[6] * 255)) }, locations,
					Shader.TileMode.CLAMP);

			// The fill uses the same baseline as the stroke, so it lands inside the black outline,
			// and the shader replaces the black colour.
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(myGradient);
			canvas.drawText(trunkLine, xPos, (dimensions.height + rect.height()) / 2.0f,
					paint);
		}
	}
	
	/**
	 * Same cutting and anchoring as renderHiResText, but one draw with the paint's white fill.
	 */
	private void renderLowResText(String string, Canvas canvas, Paint paint,
			Typeface mFace, float fontSize, float scale, int height) {
		paint.setTypeface(mFace);
		paint.setTextSize(fontSize);

		float renderedWidth[] = new float[1];

		int glyphsFitted = paint.breakText(string, true, dimensions.width,
				renderedWidth);

		// Drop the last fitted glyph if the measured width exceeds the label
		if (renderedWidth[0] > dimensions.width)
			glyphsFitted--;

		String trunkLine = string.substring(0, glyphsFitted);

		Rect rect = new Rect();
		paint.getTextBounds(trunkLine, 0, trunkLine.length(), rect);

		float textHeight = rect.height();

		float xPos = 0.0f;

		if (_alignment == TextAlignment.center) {
			paint.setTextAlign(Paint.Align.CENTER);
			xPos = dimensions.width / 2.0f;
		} else if (_alignment == TextAlignment.left) {
			xPos = 0.0f;
			paint.setTextAlign(Paint.Align.LEFT);
		} else if (_alignment == TextAlignment.right) {
			xPos = dimensions.width;
			paint.setTextAlign(Paint.Align.RIGHT);
		}

		// The baseline (height + bounds)/2 roughly centres the glyphs: height 60 with bounds 20
		// gives 40.
		canvas.drawText(trunkLine, xPos, (dimensions.height + textHeight) / 2.0f, paint);
	}
	
	/**
	 * Strip order is top-left, top-right, bottom-left, bottom-right. h is negative, so loc.y - h
	 * is the top edge and loc.y + h - h is loc.y. Example: 128x32 at loc (0,0) spans x from 0 to
	 * 1.28 and y from 0 to 0.32.
	 */
	public void updateBuffer()
	{
		if(gl_dimensions != null) {
			float w = gl_dimensions.width/100.0f;
			float h = -gl_dimensions.height/100.0f;
			
			float[] vertices = new float[]{
                loc.x,loc.y-h,0.0f,
                loc.x+w,loc.y-h,0.0f,
                loc.x,loc.y+h-h,0.0f,
                loc.x+w,loc.y+h-h,0.0f,               
          };
			
			m_vertices = CLUtils.makeFloatBuffer(vertices);
		}

	}

	/**
	 * With lowDetails, blending is SRC_ALPHA for this draw and is then set to GL_ONE,
	 * GL_ONE_MINUS_SRC_ALPHA, which later drawing inherits.
	 */
	public void render(float deltaFrame) {
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		if(lowDetails != false) gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	
		gl.glEnable(gl.GL_TEXTURE_2D);
	
		gl.glBindTexture(GL11.GL_TEXTURE_2D, tid);
		gl.glVertexPointer(3,GL11.GL_FLOAT,0,m_vertices);
		gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
		
		if (lowDetails != false)
			gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/**
	 * The vertex buffer is rebuilt so the new position shows on the next render.
	 */
	public void setLoc(float newX, float newY)
	{
		loc.x = newX;
		loc.y = newY;
		
		updateBuffer();
	}
	
	/**
	 * dimensions already holds the doubled size from creation, so only the font size is doubled
	 * here, and gl_dimensions keeps its value from creation.
	 */
	@Override
	public void load() {
		
		int width = (int)dimensions.width;
		if((width != 1) && ((width & (width - 1)) != 0))
        {
            int i = 1;
            while(i < width) i *= 2;
            width = i;
        }
        
        int height = (int)dimensions.height;
        if((height != 1) && ((height & (height - 1)) != 0))
        {
            int i = 1;
            while(i < height) i *= 2;
            height = i;
        }
		
        float size = fontSize_;
        float scale = 1.0f;
        
        if(usehires == true) {
			size *= 2.0f;
			scale = 2.0f;
        }
        
		tid = textureWithStringPure(m_strStr, width, height, scale, fontName_, size);
		
		updateBuffer();
	}
	
	}
