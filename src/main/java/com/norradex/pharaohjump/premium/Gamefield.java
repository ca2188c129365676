/*
 * Runs one play session of a vertical jumping game: it keeps a ring of 25 platforms and a pool of
 * 40 items ahead of the camera, spawns enemies, follows the hero with a camera, draws the world
 * and UI, and ends the run when the camera drops too far below its peak. renderOrtho is the
 * per-frame entry point: it calls update, which recycles platforms that fell below the camera
 * through addPlatformInPoint, then steps physics, moves the camera and renders. restart and clean
 * bracket a session, and cs.state.isGame marks a resumable run that saveState writes and restart
 * reads back. Input arrives through accelerometer and the touch methods, and menu callbacks route
 * back out via delegate.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.jumppack.sound.CSound;
import com.galrovex.androidgames.jumppack.sound.Sound;
import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;

import javax.microedition.khronos.opengles.GL11;

import org.jbox2d.dynamics.Body;

public class Gamefield implements PauseMenu.PauseMenuDelegate, UiField.UiFieldDelegate, GameOverMenu.GameOverMenuDelegate {
	public static final String LOGTAG = "Gamefield";
	/**
	 * When set, render and renderOrtho return at once, so the whole field stops updating and
	 * drawing.
	 */
	boolean			disabled;
	
	public interface GamefieldDelegate {
		void gamefieldRestart();
		void gamefieldMainMenu();
		void gamefieldMoreGems();
		void gamefieldStore();
	}
	GamefieldDelegate delegate;
	
	SettingsController			cs;
	PhysicsController			pc;
	GameLevelController			glc;
	
	PauseMenu					pauseMenu;
	UiField						uiField;
	MSpriteStatic				fadeInSprite; 
	MSpriteAnimated				offScrenAlert; 
	GameOverMenu 				gameOverMenu;
	MHero						hero;
	MMap						map;
	CGSize						screenSize;
	
	/**
	 * World offset of the view's lower-left corner; altitude, spawn distances and off-screen
	 * checks are all measured against its y.
	 */
	CGPoint						cameraLoc;
	float						c_fadeIn;
	
	/**
	 * Set by uiFieldPauseAction and consumed on the next renderOrtho, so the pause menu is opened
	 * on the render pass.
	 */
	boolean						isPrePause;
	/**
	 * Screen tilt in degrees, smoothed from the accelerometer and clamped to plus or minus 8.
	 */
	float						angle;
	
	MEnemy						enemy;
	MEnemy						enemyDown;
	
	public static final int  K_MAX_ITEMS_DENCITY = 1000;
	public static final int  K_MAX_ITEMS = 40;
	/**
	 * Altitude units per world unit of camera height; a drop of 650 altitude units below the peak,
	 * which is 5.0 world units, ends the run.
	 */
	public static final int K_ALTITUDE_MULTIPLIER = 130;
	/**
	 * Fixed item pool; slots holding a picked-up item are reused, and when no slot is free a new
	 * item is simply not placed.
	 */
	MItem[]						items = new MItem[K_MAX_ITEMS];
	
	/**
	 * Largest vertical gap allowed between a recycled platform and the previous one; update clamps
	 * to it.
	 */
	public static final float K_MAX_PLATFORM_DESTANCE = 2.5f;
	public static final int  K_MAX_PLATFORMS = 25;
	
	/**
	 * Ring of platforms; each slot is refilled in place when its platform drops below the camera.
	 */
	MPlatform[]					platform = new MPlatform[K_MAX_PLATFORMS];
	/**
	 * y at which the next platform is placed; it grows by platform_space plus up to 0.396 per
	 * platform.
	 */
	float						height;
	float						platform_space;
	boolean						bflied = false;
	
	/**
	 * Most recently recycled platform, used only to stop two bomb platforms in a row.
	 */
	MPlatform					lastPlatform;
	CGPoint						latestPlatformPoint;
	
	FXFastTrails				fasttrails;
	FXRadialSahder				radialShader;
	/**
	 * Alpha of the flight effects, ramped by 0.05 per frame toward 1 while flying and back down
	 * otherwise.
	 */
	float						c_flyshader;
	float						c_camflash;
	float						c_camshake;
	float						c_camshake_permanent;
	private float 				camzoom;
	/**
	 * camzoom eases toward this value each frame instead of jumping to it.
	 */
	float 						camzoom_target;
	
	/**
	 * Remaining clock power-up time: it starts at 5.0 and loses 0.01666 per deltaFrame unit, so it
	 * lasts about 300 units.
	 */
	float						c_powerup_clock;
	/**
	 * One-shot flag telling update to fill platforms with super gems on its next call.
	 */
	boolean						c_powerup_clock_prepare;
	
	float						c_powerup_spring;
	boolean						c_powerup_spring_prepare;
	
	float 						counter;
	
	boolean						isGameOver;
	
	CSound						csnd;
	Sound						gameOverSound;
	Sound						ticTacSound;
	
	/**
	 * Builds menus, sprites and hero, then calls restart before the sound controller is fetched,
	 * so that first restart skips unloadSounds because csnd is still null.
	 */
	public Gamefield(){
		GlobalController.m_Instance.glGraphics.getGL().glDisable(GL11.GL_CULL_FACE);
		// World size of the visible area at zoom 1; offsets of 1.6 and 2.4 used throughout are its
		// centre.
		screenSize = new CGSize(3.2f,4.8f);

		
		cs = SettingsController.shared();
		pc = PhysicsController.shared();
		glc= GameLevelController.shared();
		
		pauseMenu = PauseMenu.init();
		pauseMenu.delegate = this;
		
		uiField = UiField.init();
		uiField.delegate = this;
		
		// A 5 by 7 sprite centred on the 3.2 by 4.8 screen covers it fully; it is tinted black for
		// the fade-in and clock dimming and grey for flashes.
		fadeInSprite = MSpriteStatic.initWithName(null);
		fadeInSprite.setSize(5.0f,7.0f);
		fadeInSprite.setCenter(1.6f,2.4f);
		
		offScrenAlert = MSpriteAnimated.initWithName("gui/alert_arrow");
		offScrenAlert.setScl(0.005f, 0.005f);
		
		gameOverMenu = GameOverMenu.init();
		gameOverMenu.delegate = this;
		
		map = getMap();
		
		
		// Hero chosen by cs.heroid from 1 to 5; restart needs it to exist.
		switch (cs.heroid) {
		case 1:
			hero = MHeroMan.init_2();
			break;
		case 2:
			hero = MHeroGirl.init_2();
			break;
		case 3:
			hero = MHeroPanthefox.init_2();
			break;
		case 4:
			hero = MHeroBot.init_2();
			break;
		case 5:
			hero = MHeroBotGold.init_2();
			break;
		default:
			break;
		}
		
		bgSprite = MSpriteAnimated.initWithName("shared/bg");
		bgSprite.setScl(0.015f, 0.0029f);
		bgSprite.setLoc(0.33f,-0.38f);
		
		restart();
		
		fasttrails	= FXFastTrails.init();
		
		radialShader = FXRadialSahder.init();
		
		//Sound init
		csnd = CSound.sharedSoundController();
		
		gameOverSound = csnd.loadSoundWithName("game_over.mp3");
		ticTacSound = csnd.loadSoundWithName("powerup_tictac.mp3");
		ticTacSound.setLooping(true);
		
	}
	
	/**
	 * Resets counters, camera and level controller, then builds platform 0 under the hero and
	 * stacks the other 24 upward from height 1.2, each through addPlatformInPoint so enemies and
	 * items are rolled as well.
	 */
	public void restart(){
		map.reset();
		
		if (csnd!=null) csnd.unloadSounds();
		
		GlobalController.m_Instance.jumppackactivity.hideFooter();
		
		gameOverMenu.enabled = false;
		gameOverMenu.c_animation = 1.0f;
		
		cameraLoc = new CGPoint(0,0);
		c_fadeIn =1.0f;
		
		cs.fuel = 0.0f;
		cs.gems = 0;
		cs.altitude = 0;
		
		glc.reset();
		platform_space = glc.platform_min;
		height = 1.2f;
		hero.initBody();
		hero.setLoc(1.6f, 1.0f);
		hero.damaged = false;
		heroPrevLoc.x = hero.loc.x;
		heroPrevLoc.y = hero.loc.y;
		
		// Resuming a saved run: values written by saveState replace the fresh ones, and platform
		// generation starts from the saved camera height.
		if (cs.state.isGame){
			// load state
			cs.fuel = cs.state.fuel;
			cs.gems = cs.state.gems;
			cs.altitude = (int) cs.state.altitude;
			cameraLoc.x = cs.state.camera_x;
			cameraLoc.y = cs.state.camera_y;
			height = cameraLoc.y;
			hero.setLoc(cs.state.hero_x, cs.state.hero_y);
			// A large platform 0.1 below the restored hero, so the hero has ground at once.
			platform[0] = getPlatformLargeInPoint( new CGPoint(hero.loc.x, hero.loc.y - 0.1f));
		}else{
			platform[0] = getPlatformLargeInPoint( new CGPoint(1.6f,0.65f));
		}
		
		heroPrevLoc.x = hero.loc.x;
		heroPrevLoc.y = hero.loc.y;
		for (int i=1; i<K_MAX_PLATFORMS; i++){
			// x = (120 - rand%240)/100 + 1.6, so from 0.41 to 2.8; a roll of 60 gives 2.2.
			CGPoint p = new CGPoint( (120-Math.abs(Perlin.rand.nextInt())%240)/100.0f + 1.6f, height);
			platform[i] = addPlatformInPoint(p);
			// Gap is platform_space plus 0.4 times 0 to 0.99; with platform_space 0.5 a roll of 50
			// gives 0.7.
			height += 0.4*(Math.abs(Perlin.rand.nextInt())%100)/100.0 + platform_space;
		}		
		c_flyshader=0.0f;
		camzoom = 0.5f;
		camzoom_target = 0.5f;
		// Start at half zoom and ease toward 1.0 in renderOrtho, giving a zoom-in at the start.
		cameraZoom(1.0f);
		
		cs.state.isGame = true;
		
	}
	
	/**
	 * Copies the live run into cs.state only while a run is active, so after clean or game over
	 * the stored values stay as they were.
	 */
	public void saveState(){
		if (cs.state.isGame){
		cs.state.fuel = cs.fuel;
		cs.state.gems = cs.gems;
		cs.state.altitude = cs.altitude;
		cs.state.hero_x = hero.loc.x;
		cs.state.hero_y = hero.loc.y;
		cs.state.camera_x = cameraLoc.x;
		cs.state.camera_y = cameraLoc.y;
		}
	}
	
	
	public static Gamefield init(){
		return new Gamefield();
	}
	
	public MMap getMap(){
		return null;
	}
	
	public MEnemy getEnemy(){
		return MEnemyHedgehog.init_2();
	}
	
	public MEnemy getEnemyFallDown(){
		return MEnemyHedgehogDown.init_2();
	}
	
	public MPlatform getPlatformLargeInPoint(CGPoint ap){
		return null;
	}
	
	public MPlatform getPlatformMediumInPoint(CGPoint ap){
		return null;
	}
	
	public MPlatform getPlatformSmallInPoint(CGPoint ap){
		return null;
	}
	
	public MPlatform getPlatformShrinkInPoint(CGPoint ap){
		return null;
	}
	
	public MPlatform getPlatformBombInPoint(CGPoint ap){
		return null;
	}
	
	public MPlatform getPlatformSpearInPoint(CGPoint ap){
		return null;
	}
	
	public MPlatform getPlatformSpringInPoint(CGPoint ap){
		return null;
	}
	
	public MPlatform getPlatformMovingInPoint(CGPoint ap){
		return null;
	}
	
	public MPlatform getPlatformSnakeInPoint(CGPoint ap){
		return null;
	}

	/**
	 * Once height passes glc.enemyfd_enable, a roll of 1 to 1000 against glc.enemyfd spawns a
	 * falling enemy 16 units above the hero; only one exists at a time, and an active one blocks
	 * the spawn.
	 */
	public void addEnemyDown(){
		if (glc.enemyfd_enable<=height){
			int r = ( Math.abs(Perlin.rand.nextInt())%1000 +1);
			if (r<=glc.enemyfd){
				if (enemyDown!=null ){
					if (!enemyDown.disabled) {
						return;
					}
					// A disabled one is released before being replaced.
					enemyDown.release();
				}
				enemyDown = getEnemyFallDown();
				// x = (100 - rand%200)/100 + 1.6, so from 0.61 to 2.6.
				enemyDown.setLoc((100-Math.abs(Perlin.rand.nextInt()) % 200 )/100.0f + 1.6f, 16.0f+hero.loc.y);
				Log.v(LOGTAG,"[ gamefield ] added faling down enemy");
			}
		}
	}
		
	/**
	 * Places at most one ground enemy, and none during the clock power-up. The normal type is
	 * tried first and returns on success; otherwise the pincer type gets its own roll.
	 */
	public void addEnemy(){
		// enemy must be over than 2 meter
		
		if (c_powerup_clock>0) return;
		
		if (glc.enemy_enable<=height){
			int r = ( Math.abs(Perlin.rand.nextInt())%1000 +1);
			if (r<=glc.enemy){
				// y lies 2.0 to 17.84 above height; a roll of 50 gives height + 10.0.
				float y = (Math.abs(Perlin.rand.nextInt())%100)*16.0f/100.0f + 2.0f + height; // offset 2.0 as minimum distance from ground
				if (enemy==null){
					enemy = getEnemy();
					// Starts disabled; update enables it when it comes within 8.5 of the camera.
					enemy.disabled = true;
					enemy.setLoc( (100-Math.abs(Perlin.rand.nextInt())%200)/100.0f + 1.6f, y);
					
					if (glc.enemy_enable_floating<=height){
						// Half of the enemies float once height passes glc.enemy_enable_floating.
						enemy.isFloating = (Math.abs(Perlin.rand.nextInt())%2==0)?true:false;
					}
					Log.v(LOGTAG,"[ gamefield ] added Enemey at point " + y);
					return;
				}
			}
		}
		if (glc.enemypincer_enable<=height){
			int r = ( Math.abs(Perlin.rand.nextInt())%1000 +1);
			if (r<=glc.enemypincer){
				float y = (Math.abs(Perlin.rand.nextInt())%100)*16.0f/100.0f + 2.0f + height; // offset 2.0 as minimum distance from ground
				if (enemy==null){
					enemy = MEnemyHedgehogPincer.init_2();
					enemy.disabled = true;
					enemy.setLoc( (100-Math.abs(Perlin.rand.nextInt())%200)/100.0f + 1.6f, y);
					Log.v(LOGTAG,"[ gamefield ] added Enemey Pincer at point " + y);
				}
			}
		}
	}
		
		/**
		 * During the clock power-up every platform gets a row of three gems. Otherwise spring,
		 * super gem, clock, gem row and jerrycan are each rolled separately per thousand, so one
		 * platform may get several items. Each item takes the first empty or picked-up slot.
		 */
		public void addItemsForPlatform(MPlatform _platform){
			if (c_powerup_clock>0.0f){
				int r = 3;
				for (int i=0; i<r; i++){
					for (int j=0;j<K_MAX_ITEMS; j++){
						// Row centred on the platform: for r = 3 the x offsets are -0.155, -0.005
						// and 0.145.
						CGPoint p = new CGPoint(_platform.loc.x + 0.07f + i*0.15f - ((float)r)*0.15f*0.5f,
						_platform.loc.y + 0.2f);
						
						if (items[j]==null){
							items[j] = MItemGems.initWithPoint_2(p);
							break;
						}else if(items[j].pickedup){
							items[j].release();
							items[j] = MItemGems.initWithPoint_2(p);
							break;
						}
					}
				}
			}else{
				if ((Math.abs(Perlin.rand.nextInt())%1000 +1)<=glc.powerup_spring){
					for (int j=0;j<K_MAX_ITEMS; j++){
						CGPoint p = new CGPoint(_platform.loc.x, _platform.loc.y + 0.5f);
						if (items[j]==null){
							items[j] =  MItemSpring.initWithPoint_2(p);
							break;
						}else if(items[j].pickedup){
							items[j].release();
							items[j] = MItemSpring.initWithPoint_2(p);
							break;
						}
					}	
				}
				if ((Math.abs(Perlin.rand.nextInt())%1000 +1)<=glc.powerup_supergem){
					for (int j=0;j<K_MAX_ITEMS; j++){
						CGPoint p = new CGPoint(_platform.loc.x, _platform.loc.y + 0.5f);
						if (items[j]==null){
							
							items[j] = MItemSuperGem.initWithPoint_2(p);
							break;
						}else if(items[j].pickedup){
							items[j].release();
							items[j] = MItemSuperGem.initWithPoint_2(p);
							break;
						}
					}	
				}
				
				if ((Math.abs(Perlin.rand.nextInt())%1000 +1)<=glc.powerup_clock){
					for (int j=0;j<K_MAX_ITEMS; j++){
						CGPoint p = new CGPoint(_platform.loc.x, _platform.loc.y + 0.5f);
						if (items[j]==null){
							
							items[j] =  MItemClock.initWithPoint_2(p);
							break;
						}else if(items[j].pickedup){
							items[j].release();
							items[j] = MItemClock.initWithPoint_2(p);
							break;
						}
					}	
				}
			
				
				if ((Math.abs(Perlin.rand.nextInt())%1000 +1)<=glc.gems){
					// r can be 0, giving no gems even after a successful roll.
					int r = Math.abs(Perlin.rand.nextInt())%6;// random select from 0 - 5
					for (int i=0; i<r; i++){
					for (int j=0;j<K_MAX_ITEMS; j++){
						CGPoint p = new CGPoint(_platform.loc.x + 0.07f + i*0.15f - ((float)r)*0.15f*0.5f,
								_platform.loc.y + 0.2f);
						
						if (items[j]==null){
							items[j] = MItemGems.initWithPoint_2(p);
							break;
						}else if(items[j].pickedup){
							items[j].release();
							items[j] = MItemGems.initWithPoint_2(p);
							break;
						}
						
					}
					}
				
				}
				
				if ((Math.abs(Perlin.rand.nextInt())%1000 +1)<=glc.fuel){
					for (int j=0;j<K_MAX_ITEMS; j++){
						CGPoint p = new CGPoint(_platform.loc.x, _platform.loc.y + 0.5f);
						if (items[j]==null){
							items[j] = MItemJerrycan.initWithPoint_2(p);
							break;
						}else if(items[j].pickedup){
							items[j].release();
							items[j] = MItemJerrycan.initWithPoint_2(p);
							break;
						}
					}
				}
		
			}
			
			
		}
		
		
		/**
		 * Picks medium, small or large by a roll of 0 to 99 against two thresholds that depend on
		 * height; below 5 the mix is 60% medium, 30% small and 10% large, and from 5 to 20 it is
		 * 30%, 5% and 65%.
		 */
		public MPlatform addPlatformDefaultInPoint(CGPoint ap){
			MPlatform _platform = null;
			int balance[] = new int[2];
			// At 100 and above: 50% medium, 35% small, 15% large; from 20 to 100: 60%, 10%, 30%.
			if (height>=100.0f){
				balance[0] = 50;
				balance[1] = 85;
			}else if (height>=20.0f){
				balance[0] = 60;
				balance[1] = 70;
			}else if (height>=5.0f){
				balance[0] = 30;
				balance[1] = 35;
			}else{
				balance[0] = 60;
				balance[1] = 90;
			}
		
			int r = Math.abs(Perlin.rand.nextInt())%100;
			if (r>=0 && r<balance[0]){
				_platform = getPlatformMediumInPoint(ap);
			}else if (r>=balance[0] && r<balance[1] ){
				_platform = getPlatformSmallInPoint(ap);
			}else if (r>=balance[1] && r<100){
				_platform = getPlatformLargeInPoint(ap);
			}
			return _platform;	
		
		}		
		
		
		/**
		 * Updates level parameters for the current height, rolls enemies, then picks the platform
		 * type. Types are tried in a fixed order, each with its own height gate and per-thousand
		 * roll, and the first hit wins, so later types are reached only when earlier rolls fail;
		 * the default mix is the fallback.
		 */
		public MPlatform addPlatformInPoint(CGPoint ap){
			
			//Persist data
			latestPlatformPoint = ap;
			
			glc.updatePlatformFor(height);
			
			// Add faling down enemy
			addEnemyDown();
			
			// Add enemy on ground
			addEnemy();
			
			
			MPlatform _platform = null;
			
			// While the spring power-up runs, every new platform is a spring.
			if (c_powerup_spring>0.0f){
					_platform = getPlatformSpringInPoint(ap);
					addItemsForPlatform(_platform);
					
			}else if( (glc.platformcl_enable<=height) && (Math.abs(Perlin.rand.nextInt())%1000 +1)<=glc.platformcl){
					_platform = getPlatformShrinkInPoint(ap);
					addItemsForPlatform(_platform);
				
			}else if( 
					(glc.platformbomb_enable<=height) 
					&& (Math.abs(Perlin.rand.nextInt())%1000 +1)<=glc.platformbomb
					&& !((lastPlatform instanceof MPlatformBomb) || (lastPlatform instanceof MPlatformBombTwo))){
				_platform = getPlatformBombInPoint(ap);
				addItemsForPlatform(_platform);

				
			}else if( (glc.platformspear_enable<=height) && (Math.abs(Perlin.rand.nextInt())%1000 +1)<=glc.platformspear){
				_platform = getPlatformSpearInPoint(ap);
				addItemsForPlatform(_platform);

				
			}else if( (glc.platformspring_enable<=height) && (Math.abs(Perlin.rand.nextInt())%1000 +1)<=glc.platformspring){
				_platform = getPlatformSpringInPoint(ap);
				addItemsForPlatform(_platform);
	
			}else if( (glc.platformmoving_enable<=height) && ( Math.abs(Perlin.rand.nextInt()) % 1000 +1)<=glc.platformmoving){
				_platform = getPlatformMovingInPoint(ap);
				((MPlatformHasSpeedInterface)_platform).setSpeed(glc.platformmoving_speed);
				addItemsForPlatform(_platform);
	
			}else if( (glc.platformsnake_enable<=height) && (Math.abs(Perlin.rand.nextInt()) % 1000 +1)<=glc.platformsnake){
				_platform = getPlatformSnakeInPoint(ap);
				((MPlatformHasSpeedInterface)_platform).setSpeed(glc.platformsnake_speed);
				// A snake chain is tall, so height and latestPlatformPoint move up by its height
				// to keep the next platform above it.
				height += _platform.height;
				latestPlatformPoint = new CGPoint(latestPlatformPoint.x, latestPlatformPoint.y + _platform.height);
				addItemsForPlatform(_platform);
	
			}else{
				_platform = addPlatformDefaultInPoint(ap);
				addItemsForPlatform(_platform);

			}

			return _platform;
		}
		
		MSpriteAnimated		bgSprite;
		
		/**
		 * Only honours disabled; all drawing happens in renderOrtho.
		 */
		public void render(float deltaFrame){
			if (disabled) return;
		}
	
		
		/**
		 * Hero position at the end of the last frame; the camera moves by the difference.
		 */
		CGPoint				heroPrevLoc = new CGPoint();
		/**
		 * Touch in screen-relative world units with the zoom undone; adding cameraLoc gives world
		 * coordinates.
		 */
		CGPoint				touchPoint;
		PEmitter			touchEffect;
		
		/**
		 * Per-frame driver, and the order matters: update and the physics step run first, then the
		 * camera follows, then the world is drawn inside tilt and zoom transforms, then
		 * screen-space overlays, the game-over check, menus and fades.
		 */
		public void renderOrtho(float deltaFrame) {
			if (disabled) return;
			
			if (!pauseMenu.enabled) {
				update(deltaFrame);
				
				
			}
			// Physics stops while paused or after game over, so the hero freezes.
			if (!isGameOver &&  !pauseMenu.enabled) pc.render(deltaFrame);
			GL11				gl = GlobalController.m_Instance.glGraphics.getGL();
			
			if (hero.loc.y<-100.0f && !bflied) {
				hero.setIsFlying(true);
				bflied = true;
			}
			
			// Horizontal dead zone of 0.35 either side of screen centre 1.6; outside it the camera
			// moves by the hero's last step instead of snapping.
			if (hero.loc.x > cameraLoc.x + 0.35 + 1.6) cameraLoc.x += hero.loc.x-heroPrevLoc.x;
			if (hero.loc.x < cameraLoc.x - 0.35 + 1.6) cameraLoc.x += hero.loc.x-heroPrevLoc.x;
			// Vertically the hero is kept between 0.5 and 3.2 above the camera's bottom.
			if (hero.loc.y > cameraLoc.y + 3.2) cameraLoc.y += hero.loc.y-heroPrevLoc.y;
			if (hero.loc.y < cameraLoc.y + 0.5) cameraLoc.y += hero.loc.y-heroPrevLoc.y;
			
			heroPrevLoc.x = hero.loc.x;
			heroPrevLoc.y = hero.loc.y;
			
					
			// render background map
			gl.glPushMatrix();
			
			
			// Tilt is applied around (1.6, 2.0), so the scene rotates about a point near the
			// screen centre.
			gl.glTranslatef(1.6f, 2.0f, 0.0f);
			gl.glRotatef(angle, 0.0f, 0.0f, 1);
			gl.glTranslatef(-1.6f, -2.0f, 0.0f);
			
			// Parallax: the map moves at 0.2 of camera x and 0.05 of camera y.
			map.x = -cameraLoc.x*0.2f;
			map.y = -cameraLoc.y*0.05f;
			map.render(deltaFrame);
			
			// During the clock power-up the fade sprite is drawn black over the map to darken the
			// background.
			if (c_powerup_clock>0.0f){
				gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
				fadeInSprite.setCenter(1.6f,2.4f);
				fadeInSprite.render(deltaFrame);
				gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
			}
			
			gl.glPushMatrix();
			//Camera Zoom
			if ( (camzoom - 0.001<camzoom_target) || (camzoom + 0.001>camzoom_target)){
				// Eases by 3% of the remaining gap per deltaFrame unit; from 0.5 toward 1.0 with
				// deltaFrame 1 it goes 0.5, 0.515, 0.52955.
				camzoom = (float) (camzoom + (camzoom_target - camzoom)*0.03*deltaFrame);
			}
			// These three steps scale about x = 1.6: a point x maps to z*x + 1.6*(1 - z), so the
			// screen's centre column stays fixed and y scales from 0.
			gl.glTranslatef( -1.6f*camzoom, 0.0f, 0.0f);
			gl.glScalef(camzoom, camzoom, camzoom);
			gl.glTranslatef( 1.6f/camzoom, 0.0f, 0.0f);
			//END
			if (hero.isFlying){
				// While flying, the camera wobbles permanently by Perlin noise with amplitude 0.3.
				c_camshake_permanent += 0.15f;
				gl.glTranslatef(-cameraLoc.x + 0.3f*(float) Perlin.noise1(c_camshake_permanent+0.5),
						-cameraLoc.y + 0.3f*(float) Perlin.noise1(c_camshake_permanent), 0.0f);
			}else if (c_camshake>0.0){
				// A shake decays by 0.05 per frame, so it lasts 20 frames, and its amplitude
				// shrinks with it.
				c_camshake -= 0.05;
				gl.glTranslatef(-cameraLoc.x + 0.5f*(float) Perlin.noise1((c_camshake+0.5f)*10.0f)*c_camshake,
						-cameraLoc.y + 0.5f*(float) Perlin.noise1((c_camshake)*10.0f)*c_camshake, 0.0f);
			}else{
				gl.glTranslatef(-cameraLoc.x , -cameraLoc.y , 0.0f);
			}
			
			// Platforms get the current sound level plus 0.3 as vlevel.
			float l = csnd.getCurrentLevelMeter() + 0.3f;
			for (int i=0; i<K_MAX_PLATFORMS; i++){	platform[i].vlevel = l;		platform[i].render(deltaFrame);}
			// Items more than 7.0 above the camera are not drawn.
			for (int i=0; i<K_MAX_ITEMS; i++) if (items[i]!=null && (items[i].loc.y - cameraLoc.y )<7.0f) items[i].render(deltaFrame);
			if (enemy!=null){ 
					enemy.render(deltaFrame);	
			}
			if (enemyDown!=null){
				enemyDown.render(deltaFrame);
			}
			
			if (c_flyshader>0.0){
				fasttrails.alpha = c_flyshader;
				fasttrails.setLoc(0.0f, cameraLoc.y);
				fasttrails.render(deltaFrame);
				
				radialShader.alpha = c_flyshader;
				radialShader.setLoc(cameraLoc.x + 1.6f,cameraLoc.y + 2.5f);
				radialShader.render(deltaFrame);
			}
			
			
			hero.render(deltaFrame);
			
			gl.glPopMatrix();
			
			if (hero.isFlying){
				if( c_flyshader<1.0) c_flyshader+=0.05f;
			}else{
				if( c_flyshader>=0.0) c_flyshader-=0.05f;
			}
			
			gl.glPopMatrix();
			
			// After both matrices are popped, arrows for off-screen platforms are drawn in screen
			// space; snake platforms report each link location separately.
			for (int i=0; i<K_MAX_PLATFORMS; i++){
				if (platform[i]!=null){
					if (platform[i] instanceof MPlatformSnake || platform[i] instanceof MPlatformSnakeTwo ){
						CGPoint linkLocations[] = new CGPoint[MPlatformSnake.K_MAX_PLATFORMS_IN_SNAKE_CHAIN];
						int	n = ((MPlatformSnake)platform[i]).getPlatformLocations(linkLocations);
						for (int j=0; j<n; j++) checkPlatfromLocation(deltaFrame, linkLocations[j],platform[i].width);
					}else
						checkPlatfromLocation(deltaFrame, platform[i].loc,platform[i].width);
				}
			}
					
			uiField.render(deltaFrame);
			
			// Altitude keeps the peak of camera y times 130, and the run ends once the camera is
			// more than 650 below it; with a peak camera y of 10 the altitude is 1300, and the
			// game ends when camera y drops under 5.0.
			if (cs.altitude<=cameraLoc.y * K_ALTITUDE_MULTIPLIER){
				cs.altitude = (int) (cameraLoc.y * K_ALTITUDE_MULTIPLIER);
			}else if (cs.altitude> cameraLoc.y * K_ALTITUDE_MULTIPLIER + 650 && !isGameOver){
				if (csnd.musicTrack!=null) csnd.musicTrack.stop();
				gameOverSound.playForce();
				cs.updateHiScores();
				isGameOver = true;
				cs.state.isGame = false;
				cs.gems_total += cs.gems;
				hero.setMoveVector(0.0f, 0.0f);
				gameOverMenu.enabled = true;
			
				GlobalController.m_Instance.jumppackactivity.showFooter();
				
				// Counters are zeroed before the end handlers are called, so update will not call
				// them a second time.
				if (c_powerup_clock>0.0f) {
					c_powerup_clock = 0;
					powerupClock(false);
				}
				if (c_powerup_spring>0.0f) {
					c_powerup_spring = 0;
					powerupSpring(false);
				}
				GlobalController.m_Instance.jumppackactivity.runOnUiThread(new Runnable() {
					@Override 
					public void run() {
					}
				 });
				}
				
				gameOverMenu.render(deltaFrame);
				
				// A requested pause opens here on the render pass, after the pause menu's first
				// render.
				if (isPrePause){
					pauseMenu.enabled = true;
					pauseMenu.render(deltaFrame);
					pauseAction();
					isPrePause= false;
					GlobalController.m_Instance.jumppackactivity.showFooter();
				}else {
					pauseMenu.render(deltaFrame);
				}
				if (c_fadeIn>0.0) {
					// Fade from black: alpha 1.0 falls by 0.015 per deltaFrame unit, taking about
					// 67 units.
					c_fadeIn -= 0.015*deltaFrame;
					gl.glColor4f(0.0f,0.0f,0.0f,c_fadeIn);
					fadeInSprite.setCenter(1.6f,2.4f);
					fadeInSprite.render(deltaFrame);
					gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
				}
				
				
				if (c_camflash>0.0) {
					// The flash fades faster, over about 40 units.
					c_camflash -= 0.025*deltaFrame;
					gl.glColor4f(c_camflash, c_camflash, c_camflash, c_camflash);
					
					fadeInSprite.setCenter(1.6f,2.4f);
					fadeInSprite.render(deltaFrame);
					gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
				}
				
			}
			
			
			
		/**
		 * Draws the edge arrow when a platform lies wholly off screen: to the right when its x
		 * exceeds the camera by more than 3.2 plus its width, and mirrored by a negative x scale
		 * on the left. y is multiplied by camzoom to match the zoomed view.
		 */
		public void checkPlatfromLocation(float deltaFrame, CGPoint aloc, float awidth){
			
			if ((aloc.x - cameraLoc.x ) >(3.2+awidth)){
				offScrenAlert.setScl(0.005f, 0.005f);
				// screenSize.width is 3.2, so the right arrow sits at x 3.0 and the left one at
				// 0.15.
				offScrenAlert.setLoc(3.0f+((screenSize.width-3.2f)/2.0f), (aloc.y - cameraLoc.y + 0.1f)*camzoom);
				offScrenAlert.render(deltaFrame);
			}else if( (aloc.x - cameraLoc.x )<-awidth){
				offScrenAlert.setScl(-0.005f, 0.005f);
				offScrenAlert.setLoc(0.15f-(((screenSize.width-3.2f)/2.0f)), (aloc.y - cameraLoc.y + 0.1f)*camzoom);
				offScrenAlert.render(deltaFrame);
			}
		}
		/**
		 * Advances power-up timers and their one-shot setup, recycles platforms that left the
		 * bottom of the screen, applies weapon effects, retires off-screen items and moves
		 * enemies.
		 */
		public void update(float deltaFrame){
			
			if (c_powerup_clock>0.0 ){
				c_powerup_clock -= 0.01666 * deltaFrame;
				if (c_powerup_clock<=0.0f) powerupClock(false);
			}
			
			if (c_powerup_clock_prepare){
				c_powerup_clock_prepare = false;
				// first clean objects
				for (int i=0; i<K_MAX_ITEMS; i++){
					if (items[i]!=null) items[i].pickedup = true;
				}
				int citems = 0;
				for (int i=0; i<K_MAX_PLATFORMS; i++){
					// Platforms less than 1.5 above the camera bottom get no super gem.
					if (platform[i]!=null && (platform[i].loc.y - cameraLoc.y )<1.5){
					}else{
						for (int j=0; j<K_MAX_ITEMS; j++){
							CGPoint p = new CGPoint( platform[i].loc.x , platform[i].loc.y + 0.5f);
							
							if (items[j]==null || items[j].pickedup){
								if (items[j]!=null) items[j].release();
								items[j] = MItemSuperGem.initWithPoint_2(p);
								citems++;
								break;
								
							}
						}
					}
				}	
			}
			
			if (c_powerup_spring>0.0){
				c_powerup_spring -= 0.01666* deltaFrame;
				if (c_powerup_spring<=0.0f) powerupSpring(false);
			}
			
			if (c_powerup_spring_prepare){
				c_powerup_spring_prepare = false;
				// Every platform is swapped for a spring platform at the same location.
				for (int i=0; i<K_MAX_PLATFORMS; i++){
					if (platform[i]!=null){
						CGPoint p = platform[i].loc;
						platform[i].release();
						platform[i] = getPlatformSpringInPoint(p);
					}
				}
			}
			
			for (int i=0; i<K_MAX_PLATFORMS; i++){
				if (platform[i]!=null){
					float p_width = 0.1f;
					if (platform[i] instanceof MPlatformMoving || platform[i] instanceof MPlatformMovingTwo ) p_width = 0.5f;// dirty hack
					// A platform is recycled once it sits below the camera by more than its height
					// plus a margin of 0.1, or 0.5 for moving platforms.
					if ((platform[i].loc.y - cameraLoc.y )<(-1.0f*(platform[i].height+p_width))){
						// New x = (140 - rand%280)/100 + 1.6, so from 0.21 to 3.0, placed at
						// height.
						CGPoint p = new CGPoint((140-Math.abs(Perlin.rand.nextInt()) % 280 )/100.0f + 1.6f, height);
						
						// With the previous platform at y 10 and height 13, p.y becomes 12.5;
						// height itself is not lowered.
						if (p.y- latestPlatformPoint.y  > K_MAX_PLATFORM_DESTANCE){
							p.y -= (p.y- latestPlatformPoint.y - K_MAX_PLATFORM_DESTANCE);
							Log.v(LOGTAG,"WARfalseNG: maxumum platform distance reached ( 25) - clamping");
						}
						
						platform[i].release();
						platform[i] = addPlatformInPoint(p);
						//keep
						lastPlatform = platform[i];
						
						// Gaps widen by glc.platform_increaser per platform while platform_space
						// is below glc.platform_max.
						height += 0.4*(((double)Math.abs(Perlin.rand.nextInt())%100)/100.0)+platform_space;
						if (platform_space<glc.platform_max){
							platform_space += glc.platform_increaser;
						}
					}
				}
			}
			
			// While the touch is held, the laser damages the enemy at the touch point and the
			// lightning pulls every item toward it.
			if (isFireing){
				if (hero.weapon instanceof MWeaponLaserBeam && enemy!=null){
					enemy.damageInPoint(new CGPoint(cameraLoc.x + touchPoint.x , cameraLoc.y + touchPoint.y));
				}

				for (int i=0; i<K_MAX_ITEMS; i++){
					if (hero.weapon instanceof MWeaponLightning && items[i]!=null ){
						items[i].magnetInPoint(new CGPoint(cameraLoc.x + touchPoint.x , cameraLoc.y + touchPoint.y));
					}
				}
			}

			for (int i=0; i<K_MAX_ITEMS; i++){
				// Items more than 1.0 below the camera are marked picked up, which frees their
				// slots.
				if (items[i]!=null && (items[i].loc.y - cameraLoc.y )<-1.0){
					items[i].pickedup = true;
				}
			}

			// An enemy is activated when within 8.5 above the camera, and the view zooms to 0.7
			// unless the hero is flying.
			if ( enemy!=null && ( enemy.loc.y - cameraLoc.y )<8.5f && enemy!=null && enemy.disabled) {
				if (!hero.isFlying) cameraZoom(0.7f);
				enemy.disabled = false;
			}
			
			if (enemy!=null){
				// An enemy 2.0 below the camera is destroyed and released, freeing the single
				// enemy slot for addEnemy, and the zoom returns to 1.0.
				if ( (enemy.loc.y - cameraLoc.y )<-2.0f){
					if ( enemy!=null && !enemy.disabled ) {
						if (!hero.isFlying) cameraZoom(1.0f);
						enemy.disabled = true;
						enemy.destroy();
						enemy.release();
						enemy = null;
					}
				}else
					enemy.checkPosition(cameraLoc);
			}
				
			
			if (enemyDown!=null && !enemyDown.disabled){
				// The alert shows the falling enemy's height above the camera minus 4.4 and
				// follows its x.
				uiField.uiAlert.value = (int)(enemyDown.loc.y - cameraLoc.y - 4.4);
				uiField.uiAlert.setLoc( enemyDown.loc.x -cameraLoc.x , uiField.uiAlert.loc.y);
				
				// Falls 0.05 per call, not scaled by deltaFrame.
				enemyDown.setLoc( enemyDown.loc.x ,  enemyDown.loc.y -0.05f);

				// Disabled but not released once 2.0 below the camera; addEnemyDown releases it
				// when it places the next one.
				if ( (enemyDown.loc.y - cameraLoc.y + 2.0)<0.0f ) {
					enemyDown.destroy();
					enemyDown.disabled = true;
				}
			}
		}
		
		/**
		 * Start sets a 5.0 countdown and leaves platform replacement to update's next call; end
		 * turns every platform back into a default-mix platform at the same place.
		 */
		public void powerupSpring(boolean isstart){
			if (isstart){
				cameraFlash();
				c_powerup_spring_prepare = true;
				c_powerup_spring = 5.0f;
			}else{
				cameraFlash();
				for (int i=0; i<K_MAX_PLATFORMS; i++){
					if (platform[i]!=null){
						CGPoint p = platform[i].loc;
						platform[i].release();
						platform[i] = addPlatformDefaultInPoint(p);
					}
				}
			}
		}
		
		/**
		 * Start sets a 5.0 countdown, raises pc.speed to 1.35, swaps the music for the looping
		 * tic-tac and asks update to place super gems; end restores speed 1.0 and the music.
		 */
		public void powerupClock(boolean isstart){
			Log.v(LOGTAG, "UPDATE CLOCK POWER UP - " + isstart);
			if (isstart){
				cameraFlash();
				c_powerup_clock = 5.0f;
				pc.speed = 1.35f;
				ticTacSound.playForce();
				if (csnd.musicTrack!=null) csnd.musicTrack.pause();
				c_powerup_clock_prepare = true;
			}else{
				cameraFlash();
				pc.speed = 1.0f;
				ticTacSound.stop();
				if (csnd.musicTrack!=null) csnd.musicTrack.play();
			}
		}
		
		public void cameraFlash(){
			c_camflash = 1.0f;
		}
		
		public void cameraShake(){
			Log.v(LOGTAG, "[ gamefield ] - shake camera");
			c_camshake = 1.0f;
		}
		
		public void cameraZoom(float z){
			camzoom_target = z;
		}
	/*****************************************************	
	 * 
	 * UiFieldDelegate
	 * 
	 ****************************************************/	
		
		@Override
		public void uiFieldStartFlyAction() {
			
		}

		@Override
		public void uiFieldPauseAction() {
			// Ignored while the game-over menu is up; the pause itself is applied in renderOrtho.
			if (!gameOverMenu.enabled){
				isPrePause = true;
				ticTacSound.stop();
			}
		}
		
	/*****************************************************	
	 * 		
	 * GameOverMenuDelegate
	 * 
	 ****************************************************/		

		@Override
		public void gameoverMenuRestart() {
			// Each exit clears the session with clean before handing control to delegate.
			clean();
			GlobalController.m_Instance.jumppackactivity.hideFooter();
			delegate.gamefieldRestart();
		}

		@Override
		public void gameoverMenuStore() {
			clean();
			GlobalController.m_Instance.jumppackactivity.hideFooter();
			delegate.gamefieldStore();
		}

		@Override
		public void gameoverMenuMainMenu() {
			clean();
			GlobalController.m_Instance.jumppackactivity.hideFooter();
			delegate.gamefieldMainMenu();
			csnd.unloadSounds();
		}
		
	/*****************************************************	
	 * 
	 * PauseMenuDelegate
	 * 
	 ****************************************************/

		@Override
		public void pauseMenuRestart() {
			clean();
			delegate.gamefieldRestart();
			JumppackActivity appDelegate  = GlobalController.m_Instance.jumppackactivity;
			appDelegate.glView.startAnimation();
			GlobalController.m_Instance.jumppackactivity.hideFooter();
			pauseMenu.enabled = false;
		}

		@Override
		public void pauseMenuResume() {
			JumppackActivity appDelegate  = GlobalController.m_Instance.jumppackactivity;
			appDelegate.resume();
			GlobalController.m_Instance.jumppackactivity.hideFooter();
			pauseMenu.enabled = false;
			// The tic-tac loop resumes only if the clock power-up is still running.
			if (c_powerup_clock>0.0) {ticTacSound.playForce();}
			
			}

		@Override
		public void pauseMenuMoreGems() {
			GlobalController.m_Instance.jumppackactivity.hideFooter();
			clean();
			delegate.gamefieldMoreGems();
			}
		
		/**
		 * Unlike the other exits, this one does not call clean, so entities and cs.state.isGame
		 * stay as they are.
		 */
		public void pauseMenuStore(){
			GlobalController.m_Instance.jumppackactivity.hideFooter();
			delegate.gamefieldStore();
		}
		
		@Override
		public void pauseMenuMainMenu() {
			GlobalController.m_Instance.jumppackactivity.hideFooter();
			clean();
			csnd.unloadSounds();
			delegate.gamefieldMainMenu();
		}
		
		public void mainMenuAction(){
			pauseMenuMainMenu();
		}
			
		public void pauseAction(){
			JumppackActivity appDelegate  = GlobalController.m_Instance.jumppackactivity;
			ticTacSound.stop();
		}
			
	/*****************************************************	
	 * 
	 * Controll handlers
	 * 
	 ****************************************************/
		public void accelerometer(float accelerationx, float accelerationy){
			if (!isGameOver && !pauseMenu.enabled){
				// Tilt smoothing: angle keeps 93% of itself and takes 7% of 1.5 times
				// accelerationx; with a steady accelerationx of 2 it settles at 3.
				float f = -accelerationx;
				hero.setMoveVector(f,accelerationy);
				
				float acc_smooth = 0.93f;
				float a = - f*10.0f*0.15f;
				angle = acc_smooth*angle+(1.0f-acc_smooth)*a;
				angle = CLUtils.clamp(angle,-8,8);
			}
		}
		
		boolean isFireing;
		public void touchesMoved(CGPoint point){
			if (!isGameOver && !hero.isFlying && isFireing){
				// Converts a screen touch to world space by undoing the zoom about x = 1.6, so x
				// becomes (x - 1.6)/camzoom + 1.6.
				touchPoint = new CGPoint(point.x*1.0f/camzoom - 1.6f/camzoom + 1.6f, point.y*1.0f/camzoom);
				hero.setLightningTarget(cameraLoc.x + point.x*1.0f/camzoom - 1.6f/camzoom + 1.6f, cameraLoc.y + point.y*1.0f/camzoom);
			}
		}
		
		/**
		 * Menus and UI get the touch first and consume it. Otherwise firing starts, with a zoom to
		 * 0.7 and the weapon enabled, unless the game is over, firing is already on or the hero is
		 * flying.
		 */
		public void touchesBegan(CGPoint point){
			touchPoint = new CGPoint(point.x*1.0f/camzoom - 1.6f/camzoom + 1.6f, point.y*1.0f/camzoom);
			if (uiField.touchesBegan(point)) return;
			if (pauseMenu.touchesBegan(point)) return;
			if (gameOverMenu.touchesBegan(point)) return;
			if (isGameOver) return;
			if (isFireing) return;
			if (hero.isFlying) return;
			
			isFireing = true;
			if (hero.weapon!=null){
				cameraZoom(0.7f);
				hero.weapon.enabled = true;					
			}
			hero.setLightningTarget(cameraLoc.x + point.x*1.0f/camzoom - 1.6f/camzoom + 1.6f, cameraLoc.y + point.y*1.0f/camzoom);	
	}
		
		public void touchesEnded(CGPoint point){
			touchPoint = new CGPoint(point.x*1.0f/camzoom - 1.6f/camzoom + 1.6f, point.y*1.0f/camzoom);
			if ( isFireing ){
				// While flying, releasing the touch does not stop firing.
				if (!hero.isFlying){
					isFireing = false;
					cameraZoom(1.0f);
					hero.isEmitLightning = false;
					if (hero.weapon!= null) hero.weapon.enabled = false;
				}
			}
			
			
			uiField.touchesEnd(point);
		}
		
		 
		
		/**
		 * Back resumes an open pause menu, and otherwise requests a pause unless the game-over
		 * menu is up; it always reports the key as handled.
		 */
		public boolean backBtnAction(){
			if (pauseMenu.enabled){
				pauseMenuResume();
			} else if (!gameOverMenu.enabled) { 
				uiFieldPauseAction();
			}
			return true;
		}
		

		/**
		 * Ends the session: clears the resumable flag and saves settings, stops sounds, destroys
		 * and releases every enemy, item and platform, clears the hero, then destroys every body
		 * left in the physics world.
		 */
		public void clean(){
			isGameOver = false;
			cs.state.isGame = false;
			cs.save();
			ticTacSound.stop();
			gameOverSound.stop();
			if (enemy!=null){
				enemy.destroy();
				enemy.release();
				enemy=null;
			}
			
			if (enemyDown!=null){
				enemyDown.destroy();
				enemyDown.release();
				enemyDown=null;
			}
			
			for (int i=0; i<K_MAX_ITEMS;i++)
				if (items[i]!=null){
					items[i].destroy();
					items[i].release();
					items[i]=null;
				}
			for (int i=0; i<K_MAX_PLATFORMS; i++) 
				if (platform[i]!=null){
					platform[i].destroy();
					platform[i].release();
					platform[i]=null;
				}
			hero.clear();
			
			int removedBodies=0;
			
			for (Body b = pc.world.getBodyList(); b!=null; b = b.getNext()) {
				pc.world.destroyBody(b);
				removedBodies++;
			}
			Log.v(LOGTAG,"[ PHYSICS ] remove " + removedBodies + " unused body");
			
			GlobalController.m_Instance.viewport.resetTime();
		}
		
		public void dealloc(){
			Log.v(LOGTAG,"[gamefield] deallocation");
		}
		
		public void addExplodeGems(){
			
		}
}
