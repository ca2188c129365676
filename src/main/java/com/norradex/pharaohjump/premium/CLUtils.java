/*
 * Static helpers for the renderer: they pack float, int and short arrays, and arrays of vectors,
 * into direct NIO buffers in native byte order that GL pointer calls can read, and they do angle
 * conversion, clamping, 2D distance and interpolation, and RGB/HSL colour conversion. The vector
 * packers flatten their components into one float array and pass it to makeFloatBuffer, so those
 * buffers also start at position 0. The colour converters write into a Vector4 the caller supplies
 * and never touch its w.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.Vector2;
import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class CLUtils
{
	
	/**
	 * Allocates 4 bytes per float as a direct buffer in native order, then rewinds to position 0
	 * after the put so a GL pointer call reads from the first element.
	 */
	public static FloatBuffer makeFloatBuffer(float[] arr)
	{
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}
	
	
	    /**
	     * Interleaves components in array order, so the points (1,2) and (3,4) become the floats
	     * 1,2,3,4; the Vector3 and colour variants below do the same with 3 and 4 components per
	     * entry.
	     */
	    protected static FloatBuffer makeFloatBufferFromVector2Array(Vector2[] vecArr) {
	    	
	    	float[] farray = new float[vecArr.length*2];
	    	for(int i = 0;i<vecArr.length;i++)
	    	{
	    		farray[i*2] = vecArr[i].x;
	    		farray[i*2+1] = vecArr[i].y;
	    	}
	    	return makeFloatBuffer(farray);
	    }
	    
	    public static FloatBuffer makeFloatBufferFromVector3Array(Vector3[] vecArr) {
	    	
	    	float[] farray = new float[vecArr.length*3];
	    	for(int i = 0;i<vecArr.length;i++)
	    	{
	    		farray[i*3] = vecArr[i].x;
	    		farray[i*3+1] = vecArr[i].y;
	    		farray[i*3+2] = vecArr[i].z;
	    	}
	    	return makeFloatBuffer(farray);
	    }
	    
	    public static FloatBuffer makeFloatBufferFromColorArray(Vector4[] vecArr) {
	    	
	    	float[] farray = new float[vecArr.length*4];
	    	for(int i = 0;i<vecArr.length;i++)
	    	{
	    		farray[i*4] = vecArr[i].x;
	    		farray[i*4+1] = vecArr[i].y;
	    		farray[i*4+2] = vecArr[i].z;
	    		farray[i*4+3] = vecArr[i].w;
	    	}
	    	return makeFloatBuffer(farray);
	    }
	    
	    
	    /**
	     * Same layout as makeFloatBuffer: 4 bytes per int, native order, rewound to position 0.
	     */
	    protected static IntBuffer makeIntBuffer(int[] arr) {
	        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
	        bb.order(ByteOrder.nativeOrder());
	        IntBuffer fb = bb.asIntBuffer();
	        fb.put(arr);
	        fb.position(0);
	        return fb;
	    }
	    
	    
	    protected static ByteBuffer makeByteBuffer(int[] arr) {
	        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length);
	        bb.order(ByteOrder.nativeOrder());
	        return bb;
	    }
	    
	    
	    protected static ShortBuffer makeShortBuffer(short[] arr) {
	        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*2);
	        bb.order(ByteOrder.nativeOrder());
	        ShortBuffer fb = bb.asShortBuffer();
	        fb.put(arr);
	        fb.position(0);
	        return fb;
	    }

	    
	    /**
	     * Gives the same result as radians, computed in float arithmetic instead of double.
	     */
	    public static float DEGREES_TO_RADIANS(float degree)
	    {
	    	return ((degree)/180.0f*(float)Math.PI);
	    }
	    

	    /**
	     * Lower bound is tested first, so clamp(5, 0, 1) returns 1 and clamp(-2, 0, 1) returns 0.
	     */
	    public static float clamp(float x, float a, float b)
	    {
	        return ( x < a ? a : ( x > b ? b : x ) );
	    }
	    
	    
	    public static float radians(float degrees)
	    {
	    	return (float) (degrees*Math.PI/180.0);
	    }
	    
	    public static float degrees(float radians)
	    {
	    	return (float) (radians/Math.PI*180.0);
	    } 
	    
	    public static float get_distance(Vector2 s, Vector2 e) {//returns distance between 2 2D points
			return (float) (Math.sqrt((e.x-s.x)*(e.x-s.x)+(e.y-s.y)*(e.y-s.y)));
		}
	    
		/**
		 * Linear interpolation from s toward e: r = 0 gives s, r = 1 gives e, and r = 0.25 between
		 * (0,0) and (4,8) gives (1,2).
		 */
		public static Vector2 divide_line(Vector2 s, Vector2 e, float r) {//divide line between 2 2D points, on r,(1-r) parts
			Vector2 v = new Vector2();
			v.x = e.x * r + (1.0f - r) * s.x;
			v.y = e.y * r + (1.0f - r) * s.y;
			return v;
		}
	
	   /**
	    * Expects h, s and l in the 0..1 range, with h as a fraction of a full turn, and writes
	    * red, green and blue into x, y and z.
	    */
	   public static void HSL2RGB(float h, float s, float l, Vector4 rgb)
	    {
			float temp[] = new float[3];
	        if (s != 0.0)
	        {
	            float temp2;
	            // temp2 and temp1 are the upper and lower channel levels; for h=0, s=1, l=0.5 they
	            // are 1 and 0.
	            if (l < 0.5)
	                temp2 = l * (1.0f + s);
	            else
	                temp2 = l + s - l * s;
	 
	            float temp1 = 2.0f * l - temp2;
	 
	            // Each channel samples the hue at its own offset of one third of a turn.
	            temp[0] = h + 1.0f / 3.0f;//red channel
	            temp[1] = h;//green channel
	            temp[2] = h - 1.0f / 3.0f;//blue channel
	 
	            for (int i = 0; i < 3; i++)
	            {
	                // Wraps the shifted hue back into 0..1, so blue's -1/3 becomes 2/3.
	                if (temp[i] < 0.0)
	                    temp[i] += 1.0;
	                if (temp[i] > 1.0)
	                    temp[i] -= 1.0;
	 
	                // Piecewise ramp: rising over the first sixth, flat at temp2 up to one half,
	                // falling until two thirds, then flat at temp1. With h=0, s=1, l=0.5 red (1/3)
	                // lands on temp2 = 1, green (0) on the ramp start = 0, and blue (about 2/3)
	                // near the end of the fall, about 0, giving pure red.
	                if (6.0 * temp[i] < 1.0)
	                    temp[i] = temp1 + (temp2 - temp1) * 6.0f * temp[i];
	                else if (2.0 * temp[i] < 1.0)
	                    temp[i] = temp2;
	                else if (3.0 * temp[i] < 2.0)
	                    temp[i] = (temp1 + (temp2 - temp1) * ((2.0f / 3.0f) - temp[i]) * 6.0f);
	                else
	                    temp[i] = temp1;
	            }
	            rgb.x = temp[0];
	            rgb.y = temp[1];
	            rgb.z = temp[2];
	        }
	        else
	        {
	            rgb.x = l;
	            rgb.y = l;
	            rgb.z = l;
	        }
	    }
	   
	  /**
	   * Takes channels in 0..1 and writes hue to x, saturation to y and lightness to z.
	   */
	  public static void RGB2HSL(float clrR, float clrG, float clrB,Vector4 hsl)
	    {
	        float fmin = clrR < clrG ? clrR : clrG;
	        fmin = fmin < clrB ? fmin : clrB;                // Min. value of RGB
	        float fmax = clrR > clrG ? clrR : clrG;
	        fmax = fmax > clrB ? fmax : clrB;                // Max. value of RGB

	        // Lightness is the midpoint of the largest and smallest channel; pure red (1,0,0)
	        // gives 0.5.
	        hsl.z = 0.5f * (fmin + fmax);                       // Lightness
	 
	        if (fmax == fmin)
	        {                                 // Achromatic
	            hsl.x = 0.0f;                                    // Hue
	            hsl.y = 0.0f;                                    // Saturation
	        }
	        else
	        {                                  // Chromatic
	            // Saturation divides the range by the distance from black or from white, depending
	            // on which half lightness is in; pure red takes the second form, 1 / (2 - 1 - 0) =
	            // 1.
	            if (hsl.z < 0.5)
	                hsl.y = (fmax - fmin) / (fmax + fmin);     // Saturation
	            else
	                hsl.y = (fmax - fmin) / (2.0f - fmax - fmin);     // Saturation
	 
	            // Hue is measured in sixths of a turn from the largest channel, so pure red gives
	            // 0, pure green 2 and pure blue 4.
	            if (fmax == clrR)
	                hsl.x = (clrG - clrB) / (fmax - fmin);             // Hue
	            else if (fmax == clrG)
	                hsl.x = 2.0f + (clrB - clrR) / (fmax - fmin);      // Hue
	            else
	                hsl.x = 4.0f + (clrR - clrG) / (fmax - fmin);      // Hue
	 
	            // A negative result, which only occurs when red is largest and blue exceeds green,
	            // is moved into 0..6.
	            hsl.x = hsl.x < 0.0f ? hsl.x + 6.0f : hsl.x;        // Hue
	        }
	    }
	    
	    
	    
}
