/*
 * Gem collectible. Each pickup adds one to the shared SettingsController gem count and plays one
 * of three gem sounds at random. One constructor places the gem on a static body. The other spawns
 * it on a dynamic body with a starting velocity, so physics moves it and render follows the body's
 * position. Both use a circle of radius 0.07 carrying the item as fixture user data and load the
 * three sounds per instance. As in the other items, the first render after pickup removes the body
 * from the world.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;

public class MItemGems extends MItem {
	
	public static final int K_MAX_GEMS_SOUND = 3;
	
	/**
	 * Filled by the constructors with gem_1.mp3 through gem_3.mp3; pickup picks one by index.
	 */
	Sound sound[] = new Sound[K_MAX_GEMS_SOUND];
	/**
	 * Neither constructor changes this, so render always reads the body's position. For a static
	 * body that is the spawn point.
	 */
	boolean isDynamic = true;
	
	
	public static MItem initWithPoint(CGPoint _point) {
		return initWithPoint_2(_point);
		
	}
	
	
	public MItemGems (CGPoint _point) {
		
		super(_point);
		
		
		sprite = MSpriteAnimated.initWithName("shared/gems");
		sprite.setScl(0.005f, 0.005f);
		sprite.setLoc(this.loc.x, this.loc.y);
		
		sprite.setCurentframeid(Math.abs(Perlin.rand.nextInt())%sprite.n_frame);
		sprite.play = true;
		sprite.loop = true;
		
		
		
		PhysicsController pc = PhysicsController.shared();
		
		// Create a static body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.STATIC;
		
		bodyDef.position.set(loc.x, loc.y);
		body = pc.world.createBody(bodyDef);
		
		// Create a Fixture
		CircleShape shape = new CircleShape();
		shape.m_radius = 0.07f;
		
		FixtureDef sd = new FixtureDef();
		sd.shape = shape;
		sd.density = 4.0f;
		sd.friction = 1.0f;
		sd.restitution = 0.0f;
		sd.userData = this;
		sd.filter.groupIndex = 0;
		body.createFixture(sd);

		
		CSound csnd = CSound.sharedSoundController();
		
		// Loads three clips per gem instance, logging each file name at verbose level.
		for(int i=0;i<K_MAX_GEMS_SOUND;i++){
			String name="gem_"+(i+1)+".mp3";
			
			Log.v("MItemsGems", "Name "+name);
			
			sound[i] = csnd.loadSoundWithName(name);
		}
		
	}
	
	/**
	 * Spawns a moving gem: same shape and sprite as the static version, but the body is dynamic.
	 */
	public MItemGems (CGPoint _point, Vec2 _v) {
		
		super(_point);
		
		
		sprite = MSpriteAnimated.initWithName("shared/gems");
		sprite.setScl(0.005f, 0.005f);
		sprite.setLoc(this.loc.x, this.loc.y);
		
		sprite.setCurentframeid(Math.abs(Perlin.rand.nextInt())%sprite.n_frame);
		sprite.play = true;
		sprite.loop = true;
		
		
		
		PhysicsController pc = PhysicsController.shared();
		
		// Create a dynamic body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DYNAMIC;
		
		bodyDef.position.set(loc.x, loc.y);
		body = pc.world.createBody(bodyDef);
		
		// Create a Fixture
		CircleShape shape = new CircleShape();
		shape.m_radius = 0.07f;
		
		FixtureDef sd = new FixtureDef();
		sd.shape = shape;
		sd.density = 4.0f;
		sd.friction = 1.0f;
		sd.restitution = 0.0f;
		sd.userData = this;
		sd.filter.groupIndex = 0;
		body.createFixture(sd);
		
		// Sets the initial velocity; from here the world integrates the motion.
		body.setLinearVelocity(_v);
		
		
		CSound csnd = CSound.sharedSoundController();
		
		for(int i=0;i<K_MAX_GEMS_SOUND;i++){
			String name="gem_"+(i+1)+".mp3";
			
			Log.v("MItemsGems", "Name "+name);
			
			sound[i] = csnd.loadSoundWithName(name);
		}
		
	}
	
	
	
	public static MItemGems initWithPoint(CGPoint _point, Vec2 _v) {
		return new MItemGems(_point, _v);
	}
	
	
	
	public static MItemGems initWithPoint_2(CGPoint _point) {
		return new MItemGems(_point);
	}
	
	
	
	
	@Override
	public void render(float deltaFrame) {
		if(pickedup==false){
			
			if(isDynamic){
				// Follows the simulated body, since a dynamic gem's loc stays at its spawn point.
				Vec2 l = body.getPosition();
				
				sprite.setLoc(l.x - 0.15f, l.y + 0.13f);
				sprite.render(deltaFrame);
				
			} else {
				sprite.setLoc(this.loc.x-0.15f, this.loc.y+0.13f);
				sprite.render(deltaFrame);
			}
			
			
			
		} else {
			
			// Runs once after pickup; the null check skips it on later frames.
			if(body!=null) {
				// delete body
				PhysicsController pc = PhysicsController.shared();
				
				pc.world.destroyBody(body);
				body = null;
				
			}
			
			
		}
	}
	
	
	@Override
	public boolean pickup() {
		boolean l = true;
		
		if (pickedup) {
			return false;
			
		} else {
			SettingsController sc = SettingsController.shared();
			
			// One gem per pickup, against twenty for MItemSuperGem.
			sc.gems++;
			
			// The index is the random value mod 3, so 0, 1 or 2.
			this.sound[Math.abs(Perlin.rand.nextInt())%K_MAX_GEMS_SOUND].playForce();
			
			l = super.pickup();
			
		}
		
		return l;
	}
	
}
