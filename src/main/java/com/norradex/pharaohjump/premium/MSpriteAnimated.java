/*
 * Plays frame animations cut from one texture atlas and draws them with fixed-function OpenGL ES.
 * The first request for a name parses Animation/<name>.des into a sorted frame list and caches
 * that sprite under the name. Later requests build a new sprite that shares the cached frames and
 * texture buffer, cached under a unique key. updateFrame picks a frame, updateBuffer turns its
 * size into a quad, and render advances playback, maps the frame's atlas region through the
 * texture matrix and draws the quad.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGRect;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

public class MSpriteAnimated implements ResourceAsset 
{
	public final static String	LOGTAG			 	= "MSpriteAnimated"; 
	public FloatBuffer 	textcoords_buf;     
	FloatBuffer 		vtxcoords_buf 				= null;
	MSpriteAnimatedFrame frame;
	/**
	 * Size and mode the vertex buffer was last built for; a -1 in m_prevAnimFixer never matches 0
	 * or 1, so the first updateBuffer call that reaches the comparison always builds it.
	 */
	float m_prevframeWidth							= -1;
	float m_prevframeHeight							= -1;
	int   m_prevAnimFixer							= -1;
    
	/**
	 * Quad corners as x,y pairs in triangle-strip order: top-left, top-right, bottom-left,
	 * bottom-right.
	 */
	float[] 	vtxcoords 							= new float[8];                                                                                   
	/**
	 * Always the whole unit square; render narrows it to the current frame's atlas rect with the
	 * texture matrix.
	 */
	public final float[] 			texcoords 		= new float[] { 0.0f,0.0f,
															        1.0f,0.0f,
															        0.0f,1.0f,
															        1.0f,1.0f };
	
	String		m_strName;
	String		m_strImageName;
	CGSize 		scl									= new CGSize(1.0f, 1.0f); 
	CGPoint 	pvt									= new CGPoint(0.0f, 0.0f);
	CGPoint 	loc									= new CGPoint(0.0f, 0.0f); 
	float 		angle;
	int 		tag; 
	CGPoint 	offset								= new CGPoint(0.0f, 0.0f);
	Vector4 	color;
	/**
	 * Frames sorted by num; copies made by initWithName hold the same list and frame objects.
	 */
	ArrayList<MSpriteAnimatedFrame> frames;
	ArrayList<Integer> callbacksFramesArray;
	int 		n_frame, curentframeid;
	/**
	 * Fractional playback position in frames; its integer part drives frame changes in render.
	 */
	float 		counter;
	
	boolean 	loop;
	boolean 	play;
	float 		speed;
	float 		screenScale;
	private boolean		animfixer;
	/**
	 * On a cache hit, the copy takes the cached sprite's scale, pivot, location, offset, frames,
	 * image name and mode, while loop, play, speed and color keep constructor defaults. The scale
	 * is set before frame is assigned, so that updateBuffer returns early. setAnimfixer runs after
	 * frame is set and builds the vertex buffer.
	 */
	public static MSpriteAnimated initWithName(String name)
	{
		MSpriteAnimated sprite = (MSpriteAnimated) ResourceAssetCache.getAsset(name);		
		if(sprite != null)
		{
			MSpriteAnimated newSprite = new MSpriteAnimated();
			newSprite.setScl(sprite.scl.width, sprite.scl.height);
			newSprite.setPvt(sprite.pvt.x, sprite.pvt.y);
			newSprite.setLoc(sprite.loc.x, sprite.loc.y);
			newSprite.setOffset(sprite.offset.x, sprite.offset.y);
			newSprite.frame = sprite.frame;
			newSprite.frames = sprite.frames;
			newSprite.n_frame = sprite.n_frame;
			newSprite.m_strName = sprite.m_strName;
			newSprite.setAnimfixer(sprite.animfixer);
			newSprite.textcoords_buf = sprite.textcoords_buf;			
			newSprite.m_strImageName = sprite.m_strImageName;			
			newSprite.setCurentframeid(sprite.curentframeid);
			// The unique key makes each copy its own cache entry, while the plain name keeps
			// pointing at the first sprite.
			ResourceAssetCache.addAsset(newSprite, ResourceAssetCache.getUniqueKey(name));			
			return newSprite;
		}		
		else
		{
			// Cache miss: parse the description file and register under the plain name so later
			// calls take the copy path.
			MSpriteAnimated newSprite = new MSpriteAnimated(name);
			ResourceAssetCache.addAsset(newSprite, name);
			return newSprite;
		}	
		
	}
	
	public void setAnimfixer(boolean fixer)
	{
		this.animfixer = fixer;
		updateBuffer();
	}
	
	public MSpriteAnimated()
	{
		color                                                                 = new Vector4();
		color.x																  = 1.0f;
		color.y																  = 1.0f;
		color.z																  = 1.0f;
		color.w																  = 1.0f;
		loop   																  = false;
		play   																  = false;
		
		speed																  = 0.2857143f;
		
		textcoords_buf                                                        = CLUtils.makeFloatBuffer(texcoords);
	}
	
	public void setScl(float x, float y)
	{
		scl.width							= x;
		scl.height						    = y;
		
		updateBuffer();
	}

	public void setPvt(float x, float y)
	{
		pvt.x = x;
		pvt.y = y;
	}

	public void setLoc(float x, float y)
	{
		loc.x = x;
		loc.y = y;
	}
	
	public void setOffset(float x, float y)
	{
		offset.x = x;
		offset.y = y;
	}	
	
	public MSpriteAnimated(String name)
	{
		color                                                                 = new Vector4();
		color.x=1.0f;
		color.y=1.0f;
		color.z=1.0f;
		color.w=1.0f;
		loop   																  = false;
		play   																  = false;
		
		speed																  = 0.2857143f;
		textcoords_buf                                                        = CLUtils.makeFloatBuffer(texcoords);

		m_strName = name;
		
		// For "map2/map2_platform2", folder is "map2/" and the file read is
		// Animation/map2/map2_platform2.des.
		int ind = name.lastIndexOf("/");
		String folder = name.substring(0, ind) + "/";
		
		String desPath = "Animation/" +  name + ".des";
		
		try
		{
			InputStream is = GlobalController.m_Instance.assetmanager.open(desPath);
			
	        BufferedReader br = new BufferedReader(new InputStreamReader(is));
	
			// first line: atlas image name, following lines: one frame each
			String strLine = br.readLine();
			if (strLine !=null)
			{
				
				ResourceController rc = ResourceController.sharedResourceController();
				int                  imageid 		= 0; 
				CGSize               imagesize		= new CGSize(0, 0);
			
				// The atlas name's last four characters are replaced by a detail suffix. The
				// reported size is then multiplied by 4 for _lo.png, 1 for _hi.png and 2 for the
				// default image, so a _lo image 256 wide gives width 1024.
				if(SettingsController.shared().isLowGraphicsDetails)
				{
					strLine             = strLine.substring(0, strLine.length() - ".png".length()) + "_lo.png";
					m_strImageName = "Animation/" + folder + strLine;
					imageid             = rc.getGLTextureForImage(m_strImageName, imagesize);
					imagesize           = new CGSize(imagesize.width * 4.0f, imagesize.height * 4.0f);
				}
				else if(SettingsController.shared().isHighGraphicsDetails)
				{
					strLine             = strLine.substring(0, strLine.length() - ".png".length()) + "_hi.png";
					m_strImageName = "Animation/" + folder + strLine;
					imageid             = rc.getGLTextureForImage(m_strImageName, imagesize);
					imagesize           = new CGSize(imagesize.width, imagesize.height);
				}
				else
				{
					m_strImageName = "Animation/" + folder + strLine;
					imageid             = rc.getGLTextureForImage(m_strImageName, imagesize);
					imagesize           = new CGSize(imagesize.width * 2.0f, imagesize.height * 2.0f);
				}		
				
				
								
				strLine            				= br.readLine();
				frames 							= new ArrayList<MSpriteAnimatedFrame>();
				while(strLine!=null)
				{
	                 // Each line holds seven space-separated fields: frame number, rect x, y,
	                 // width, height, then offset x, y; a first field of png counts as frame 0.
	                 String[] strVals = strLine.split(" ");
	                 
	                 MSpriteAnimatedFrame frame          = new MSpriteAnimatedFrame();

	                 if(strVals[0].equalsIgnoreCase("png"))
	                 {
	                      frame.num                       = 0;
	                 }
	                 else
	                 {                      
	                      frame.num                       = Integer.parseInt(strVals[0]);
	                 }
	                 
	                 frame.imageid                   = imageid;
	                 // Every frame gets the same texture id and the same imagesize object.
	                 frame.imagesize                 = imagesize;

	                 // The rect is in texture fractions: render translates and scales unit texture
	                 // coordinates by it.
	                 frame.rect                      = new CGRect(Float.parseFloat(strVals[1]), Float.parseFloat(strVals[2]), Float.parseFloat(strVals[3]), Float.parseFloat(strVals[4]));
	                 frame.offset                    = new CGPoint(Float.parseFloat(strVals[5]), Float.parseFloat(strVals[6]));
	                 frames.add(frame);
	                 strLine             = br.readLine();
				}
				
				sortFrames(frames);
				n_frame              = frames.size();
				counter              = 0.0f;
				curentframeid        = 0;
				
				updateFrame(curentframeid);
			}
			br.close();
        }
		catch(IOException e)
		{
			Log.v("MSpriteanimated", "MSpriteAnimated() Exception, " + name);
		}
	}
	
     /**
      * Exchange sort by ascending num, in place. For nums 3,1,2: at i=0, 3 and 1 swap, giving
      * 1,3,2; at i=1, 3 and 2 swap, giving 1,2,3.
      */
     public void sortFrames(ArrayList<MSpriteAnimatedFrame>frames)
     {
          for(int i = 0; i < frames.size(); i++)
          {
               for(int j = i + 1; j < frames.size(); j++)
               {
                    MSpriteAnimatedFrame framei = frames.get(i);
                    MSpriteAnimatedFrame framej = frames.get(j);
                    if(framei.num > framej.num)
                    {
                         frames.set(i, framej);
                         frames.set(j, framei);
                    }
               }
          }
     }

	/**
	 * Also resets counter, so playback in render continues from this frame.
	 */
	public void setCurentframeid(int _curentframeid)
	{
		counter = _curentframeid;
		curentframeid = _curentframeid;
		updateFrame(curentframeid);
	}
	
	/**
	 * Quad size is scale times rect fraction times image size, so scale 0.005, rect width 0.25 and
	 * image width 1024 give 1.28. The buffer is rebuilt only when width, height or mode changed
	 * since the last build.
	 */
	public void updateBuffer()
	{
		if(frame == null)
		{
			return;
		}
		
		if(scl == null)
		{
			return;
		}
		
		float frameWidth  = scl.width * frame.rect.width * frame.imagesize.width;
		float frameHeight = scl.height * frame.rect.height * frame.imagesize.height;

		if(m_prevframeWidth  == frameWidth && 
		   m_prevframeHeight == frameHeight &&
		   m_prevAnimFixer   == (animfixer ? 1 : 0))
		{
			return;
		}
		
		m_prevframeWidth  = frameWidth;
		m_prevframeHeight = frameHeight;
		m_prevAnimFixer   = (animfixer ? 1 : 0);
		
		// Default mode centers the quad on the origin; the other mode puts its bottom-left corner
		// at the origin.
		if(animfixer == false)
		{
			vtxcoords[ 0] = -0.5f*frameWidth;
			vtxcoords[ 1] =  0.5f*frameHeight;
			
			vtxcoords[ 2] =  0.5f*frameWidth;
			vtxcoords[ 3] =  0.5f*frameHeight;
			
			vtxcoords[ 4] = -0.5f*frameWidth;
			vtxcoords[ 5] = -0.5f*frameHeight;

			vtxcoords[ 6] =  0.5f*frameWidth;
			vtxcoords[ 7] = -0.5f*frameHeight;
		}
		else
		{
			vtxcoords[ 0] = 0.0f;
			vtxcoords[ 1] = 1.0f*frameHeight;
			
			vtxcoords[ 2] = 1.0f*frameWidth;
			vtxcoords[ 3] = 1.0f*frameHeight;
			
			vtxcoords[ 4] = 0.0f;
			vtxcoords[ 5] = 0.0f;

			vtxcoords[ 6] = 1.0f*frameWidth;
			vtxcoords[ 7] = 0.0f;
		}
		
		vtxcoords_buf = CLUtils.makeFloatBuffer(vtxcoords);
	}
	
	/**
	 * Wraps the id by the frame count, so with 5 frames, 7 selects frame 2; at least one frame is
	 * required.
	 */
	public void updateFrame(int frameid)
	{
		curentframeid = frameid;
		curentframeid %= n_frame;

		frame                    = frames.get(curentframeid);
		updateBuffer();
	}
	
	public void release() {
		
	}

	@Override
	public void load()
	{
		// Sprites that never parsed a description have nothing to reload.
		if(frames == null || m_strImageName == null)
		{
			return;
		}
		
		ResourceController rc = ResourceController.sharedResourceController();
		
		for(int i = 0; i < frames.size(); i++)
		{
			MSpriteAnimatedFrame cframe = frames.get(i);
			// Refetches the atlas texture id; copies share these frame objects, so they see the
			// new id too.
			cframe.imageid = rc.getGLTextureForImage(m_strImageName, null);
			frames.set(i, cframe);
			
			Log.v("MSpriteAnimated", "load " + m_strImageName + " cframe.imageid = " + cframe.imageid);
		}
		
		updateFrame(curentframeid);
	}

	public void render(float deltaFrame)
	{
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();
		
		// counter grows by speed times deltaFrame until it reaches the last index, and the frame
		// switches when its integer part passes curentframeid. For example, 1.9 plus 0.2857143 at
		// deltaFrame 1 gives 2.19, which selects frame 2. At the end a looping sprite restarts at
		// frame 0; otherwise it holds the last frame.
		if (play)
		{
			if (counter < frames.size() - 1)
			{
				counter += speed * deltaFrame;
				
				if ((int)counter > curentframeid)
				{
					updateFrame((int)counter);				
				}	
			}
			else if(loop)
			{
				counter	      = 0.0f;
				curentframeid = 0;
				updateFrame(0);
			}
		}
		
		// select the current frame's region of the atlas via the texture matrix

		gl.glMatrixMode(GL11.GL_TEXTURE);

		gl.glEnable(GL11.GL_TEXTURE_2D);

		gl.glPushMatrix();

		gl.glTranslatef(frame.rect.origin.x, frame.rect.origin.y, 0.0f);

		gl.glScalef(frame.rect.width, frame.rect.height, 1.0f);

		// switch to our modelview matrix to draw the geometry

		gl.glMatrixMode(GL11.GL_MODELVIEW);

		// Modelview is pushed after the texture matrix and popped before it, so each pop below
		// runs in the matrix mode it was pushed in.
		gl.glPushMatrix();
		
		if(animfixer == false)
		{
			// The centered quad is shifted by half its scaled frame size times 1.11, plus the
			// frame offset with y subtracted; rotation turns around pvt.
			gl.glTranslatef(loc.x + offset.x + frame.offset.x * scl.width + (frame.rect.width * frame.imagesize.width / 2)*scl.width* 1.11f, loc.y + offset.y - frame.offset.y * scl.height + (frame.rect.height * frame.imagesize.height / 2)*scl.height* 1.11f, 0.0f);		//sprite coord transformation
			gl.glTranslatef(pvt.x, pvt.y, 0.0f);	                      //pivot
			gl.glRotatef(angle,0f,0f,1f);                         //rotation
			gl.glTranslatef(-pvt.x, -pvt.y, 0.0f);                                //end pivot
			
			gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vtxcoords_buf);
		}
		else
		{
			gl.glTranslatef(loc.x + offset.x + frame.offset.x * scl.width, loc.y + offset.y - frame.offset.y * scl.height, 0.0f);	//sprite coord transformation
			gl.glTranslatef(pvt.x, pvt.y, 0.0f);       			  //pivot
			gl.glRotatef(angle,0f,0f,1f);               		  //rotation
			gl.glTranslatef(-pvt.x, -pvt.y, 0.0f);      		  //end pivot
			
			
			gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vtxcoords_buf);
		}
		
		
		gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, textcoords_buf);
		
		gl.glBindTexture(GL11.GL_TEXTURE_2D, frame.imageid);
		gl.glDrawArrays (GL11.GL_TRIANGLE_STRIP, 0, 4);
		// pop the modelview matrix to restore it for future operations
		
		gl.glPopMatrix();
		// leave things the way we found them setup to go back to being
		// in modelview

		gl.glMatrixMode(GL11.GL_TEXTURE);

		gl.glPopMatrix();
		gl.glMatrixMode(GL11.GL_MODELVIEW);
	}
	
	
	public interface MSpriteAnimatedDelegate 
	{
		void animationDidEnd(MSpriteAnimated caller);
		void animationCallback(MSpriteAnimated caller, int frameID);
	}
	
	/**
	 * Creates the list on first use and ignores a frame already listed.
	 */
	public void addFrameCallback(int _frame)
	{
		if(callbacksFramesArray == null)
		{
			callbacksFramesArray = new ArrayList<Integer>();
		}
		
		for(int i = 0; i < callbacksFramesArray.size(); i++)
		{
			if(callbacksFramesArray.get(i).equals(_frame))
			{
				return;
			}
		}
		
		callbacksFramesArray.add(new Integer(_frame));
	}
	
	/**
	 * Removes only the last matching entry; does nothing if no list exists yet.
	 */
	public void removeFrameCallback(int _frame)
	{
		if(callbacksFramesArray != null)
		{
			for(int i = callbacksFramesArray.size() - 1; i >= 0; i--)
			{
				if(callbacksFramesArray.get(i).equals(_frame))
				{
					callbacksFramesArray.remove(i);
					return;
				}		
			}
		}
	}
}
