/*
 * Shows a burst of five coloured sparks moved by Box2D bodies, each leaving a short fading line
 * trail. emitInPoint creates one dynamic body per spark on a small ring around the given point in
 * the shared World and throws it outward with a random velocity. render reads each body's current
 * position every frame to draw a point sprite, pushes that position into the spark's trail
 * history, and then draws all trails. clear, or a new emitInPoint, removes the bodies from the
 * World. Each ExplosionDebris holds one spark's body, trail vertices and trail colours.
 */
package com.norradex.pharaohjump.premium;

import com.galrovex.androidgames.math.Vector3;
import com.galrovex.androidgames.math.Vector4;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class FXSparks implements ResourceAsset{
	/**
	 * One spark. Its body is null until emitInPoint creates it and again after clear destroys it;
	 * render skips sparks with a null body.
	 */
	public class ExplosionDebris
	{
		Vector4 []trailColor;	
		Vector3 []trailVertices;
		FloatBuffer trailColorBuf;
		Body body;
		public ExplosionDebris()
		{
			trailColor=new Vector4[K_NUMBER_OF_SPARKS_TRAIL_SAMPLES];	
			trailVertices=new Vector3[K_NUMBER_OF_SPARKS_TRAIL_SAMPLES];
			for(int i=0;i<K_NUMBER_OF_SPARKS_TRAIL_SAMPLES;i++)
			{
				trailColor[i]=new Vector4();
				trailVertices[i]=new Vector3();
			}
			// Built here from all-zero colours; emitInPoint replaces it with the real trail
			// colours.
			trailColorBuf=CLUtils.makeFloatBufferFromColorArray(trailColor);
		}
	}
	 public interface MSparksDelegate
	    {
		 public void sparksDidEnd(FXSparks sparks);    
	    };
	public static final int K_NUMBER_OF_SPARKS=5;
	public static final int K_NUMBER_OF_SPARKS_TRAIL_SAMPLES=5;
	MSparksDelegate delegate;
	/**
	 * Set by emitInPoint and never reset by clear. After clear, render still does its state setup
	 * but draws no spark, because every body is null.
	 */
	boolean isPlayed;
	ExplosionDebris[] debris;	
	Vector3 color;
	int image;
	float z;
	World world;
	@Override
	public void load()
	{
		 image=ResourceController.sharedResourceController()
					.getGLTextureForImage("Fx/spark.png", null);
	}
	public FXSparks(World wrld,Vector3 clr)
	{
		debris=new ExplosionDebris[K_NUMBER_OF_SPARKS];
		color=clr;
		world=wrld;
		for(int i=0;i<K_NUMBER_OF_SPARKS;i++)
		{
			debris[i]=new ExplosionDebris();
		}
        load();
        ResourceAssetCache.addAsset(this,ResourceAssetCache.getUniqueKey("FXSparks"));
	}
	public void render(float deltaFrame )
	{
		GL11   gl = GlobalController.m_Instance.glGraphics.getGL();

	    if( isPlayed )
	    {	
	    	gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
	    	gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
	    	gl.glEnableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
	    	gl.glEnable(GL11.GL_POINT_SPRITE_OES);
	        // Point size 4 is given through the point-size array and applies to the single vertex
	        // drawn for each spark.
	        float pointSize[] = { 0.1f*40 };
	        for( int i = 0; i < K_NUMBER_OF_SPARKS;i++ )
	        {
	           if(debris[i].body!=null)
	           {
	        	   Vec2 pos = debris[i].body.getPosition();
	               float[] ver={pos.x,pos.y,0};
	               gl.glColor4f(color.x,color.y,color.z,1);
	               gl.glVertexPointer(3, GL11.GL_FLOAT, 0, CLUtils.makeFloatBuffer(ver));
	               gl.glPointSizePointerOES(GL11.GL_FLOAT, 0, CLUtils.makeFloatBuffer(pointSize));
	               gl.glDrawArrays(GL11.GL_POINTS, 0, 1);
	               // The current position goes into slot 0, and the downward shift then also
	               // copies it into slot 1. Each frame the older samples move back one slot, so
	               // the trail covers about the last four frames.
	               debris[i].trailVertices[0].x=(pos.x);
	               debris[i].trailVertices[0].y=(pos.y);
	               debris[i].trailVertices[0].z=(0);
	           
	               for( int t=K_NUMBER_OF_SPARKS_TRAIL_SAMPLES-1; t>0;t-- )
	               {
	            	   debris[i].trailVertices[t].x=(debris[i].trailVertices[t-1].x);
	            	   debris[i].trailVertices[t].y=(debris[i].trailVertices[t-1].y);
	            	   debris[i].trailVertices[t].z=(debris[i].trailVertices[t-1].z);
	               }
	           }
	        }
	        
	    	// The second pass draws the trails after all points, as 2-pixel line strips with
	    	// per-vertex colours that fade toward the oldest sample.
	    	gl.glLineWidth(2);

	    	gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);

	    	for( int i = 0; i < K_NUMBER_OF_SPARKS;i++ )
	    	{
	    		if(debris[i].body!=null)
	    		{
                    gl.glEnableClientState( GL11.GL_COLOR_ARRAY );
	                gl.glColorPointer( 4, GL11.GL_FLOAT, 0, debris[i].trailColorBuf );
	                gl.glVertexPointer(3,GL11.GL_FLOAT, 0, CLUtils.makeFloatBufferFromVector3Array(debris[i].trailVertices));
	                gl.glDrawArrays( GL11.GL_LINE_STRIP, 0, K_NUMBER_OF_SPARKS_TRAIL_SAMPLES );
	                gl.glDisableClientState( GL11.GL_COLOR_ARRAY ); 
	    		}
	        }

	    	gl.glColor4f( 1, 1, 1, 1 );

	     	// Undoes the point-sprite state so later draws render ordinary primitives; the vertex
	     	// array stays enabled.
	     	gl.glDisableClientState(GL11.GL_POINT_SIZE_ARRAY_OES);
	      	gl.glDisable(GL11.GL_POINT_SPRITE_OES);             
	    	
	       }
	}
	    public void emitInPoint( Vec2 loc )
	    {
	        // Re-emitting while bodies exist first removes them from the World, so no body from
	        // the previous burst stays in the simulation once its reference is replaced.
	        if( isPlayed )
	        {
	        	for(int i=0;i<K_NUMBER_OF_SPARKS;i++)
	        	{
		        	if(debris[i].body!=null)
		        	{
		        		world.destroyBody(debris[i].body);
		        		debris[i].body=null;
		        	}
	        	}
	        	isPlayed=false;
	        }
	        isPlayed=true;
	        
	        for( int i=0; i<K_NUMBER_OF_SPARKS; i++)
	        {
	        	float radius=0.1f;
	   			// Create the body on a ring around the emit point
	   			BodyDef bodyDef = new BodyDef();
	   			 
	   			// Sparks are spaced evenly on a ring of radius 0.1. Spark i sits at i/5 of a full
	   			// turn, so spark 0 starts 0.1 above loc.
	   			float emitAngle = (float)((i/(float)K_NUMBER_OF_SPARKS)*Math.PI*2);
	   			Vec2 emitVector = new Vec2((float)Math.sin(emitAngle)*radius, (float)Math.cos(emitAngle)*radius);
	   	        bodyDef.type = BodyType.DYNAMIC;
	   	        bodyDef.position.set(loc.x+emitVector.x, loc.y+emitVector.y);
	   	        debris[i].body = world.createBody(bodyDef);
	   	        
	   	        PolygonShape       shape = new PolygonShape();
	   	        // setAsBox takes half extents, so each spark is a 0.06 square.
	   	        shape.setAsBox(0.03f, 0.03f);
	   	 
	   	        FixtureDef sd = new FixtureDef();
	   	        sd.density = 0.1f;
	   	        // In Box2D, fixtures that share a positive group index always collide with each
	   	        // other.
	   	        sd.filter.groupIndex=1;
	   	        sd.friction = 0.6f;
	   	        sd.restitution = 0.3f;
	   	        // Points each fixture back to this effect, so a fixture found in the World can be
	   	        // traced to it.
	   	        sd.userData=(FXSparks.this);
	   	        sd.shape = shape;
	   	        debris[i].body.createFixture(sd);
	   	        
	   	        // The direction is a random angle in hundredths of a radian, roughly 0 to 6.27.
	   	        // The force is a random value from 2 to 11.9.
	   	        float vectorForceAngle = (Math.abs(Perlin.rand.nextInt())%628)/100.0f;
	   	        float force = 2+(Math.abs(Perlin.rand.nextInt())%100)/10.f;
	   	        float velx = (float)(Math.sin(vectorForceAngle)*force);
	   	        float vely = (float)(Math.cos(vectorForceAngle)*force);
	   	       // The velocity adds the outward ring offset to 0.02 of the random push and scales
	   	       // the sum by 30. For spark 0, with direction 0 and force 2, this gives (0,
	   	       // (0.1+0.04)*30) = (0, 4.2).
	   	       debris[i].body.setLinearVelocity(new Vec2((emitVector.x+0.02f*velx)*30,(emitVector.y+0.02f*vely)*30));
	   	       

	   	        for( int t=0; t<K_NUMBER_OF_SPARKS_TRAIL_SAMPLES; t++ )
	   	        {
	   	        	// The whole trail collapses to loc, the burst centre rather than the ring
	   	        	// position, so the first frames draw a line out from the centre.
	   	        	debris[i].trailVertices[t].x=(loc.x);
	   	        	debris[i].trailVertices[t].y=(loc.y);
	   	        	debris[i].trailVertices[t].z=(0);
	   	        }
	   	     for( int t=0; t<K_NUMBER_OF_SPARKS_TRAIL_SAMPLES; t++ )
	   	        {
	   	        	debris[i].trailColor[t].x=(color.x*0.8f);
	   	        	debris[i].trailColor[t].y=(color.y*0.8f);
	   	        	debris[i].trailColor[t].z=(color.z*0.8f);
	   	        	// Trail alpha drops by 0.2 per sample (1, 0.8, 0.6, 0.4, 0.2), with rgb at 80%
	   	        	// of the spark colour.
	   	        	debris[i].trailColor[t].w=(1.0f - t/(float)K_NUMBER_OF_SPARKS_TRAIL_SAMPLES);
	   	        }
	   	     debris[i].trailColorBuf=CLUtils.makeFloatBufferFromColorArray(debris[i].trailColor);
	        }
	        
	    }
	    public void clear()
	    {
	    	for(int i=0;i<K_NUMBER_OF_SPARKS;i++)
        	{
	        	// Each live body is removed from the World and set to null, so a second clear or a
	        	// later emitInPoint never destroys it twice.
	        	if(debris[i].body!=null)
	        	{
	        		world.destroyBody(debris[i].body);
	        		debris[i].body=null;
	        	}
        	}
	    }
	    public static FXSparks initWithWorld(World wrld,Vector3 clr )
	    {
	    	return new FXSparks(wrld,clr);
	    }

}
