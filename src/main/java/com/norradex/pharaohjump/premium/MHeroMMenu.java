/*
 * Drives the animated hero preview on the main menu. It builds a layered body, helmet, chest, legs
 * and weapon for the selected hero id, and lets callers change parts and colours on a working
 * descriptor. Each frame it draws them over a scrolling map with a jet flame and a flickering
 * flare. checkForLocks keeps each previewed part only if its store item is unlocked and otherwise
 * reverts it. updateHeroLook starts a two-phase slide in render, which calls loadHero halfway
 * through to swap in the hero for the current id.
 */
package com.norradex.pharaohjump.premium;

import android.util.Log;

import com.galrovex.androidgames.math.CGPoint;
import com.galrovex.androidgames.math.CGSize;
import com.galrovex.androidgames.math.Vector3;

import javax.microedition.khronos.opengles.GL11;

public class MHeroMMenu {
	/**
	 * Working copy that the setters edit. For heroes 1 and 2 it starts from the stored hero; for
	 * other ids it is a fresh descriptor.
	 */
	MHeroDescriptor heroDescription;
	MSpriteAnimated heroMain;
	
	/**
	 * Overlay layers drawn at the body sprite's location. All four are null for heroes 3 to 5, and
	 * render skips null layers.
	 */
	MSpriteAnimated heroHead, heroChestColor, heroChest, heroLegsColor;

	MMap map;
	Vector3 chestColor;
	Vector3 legsColor;
	/**
	 * emitOffset is subtracted from loc to place flame particles and the flare; mainOffset is
	 * added to loc to place the body sprite.
	 */
	CGPoint emitOffset;
	CGPoint mainOffset;
	PEmitterFlame flame; 
	MSpriteAnimated flare;
	
	
	public SettingsController sc = SettingsController.shared();
	boolean isChangingHeroPrepare;
	
	boolean isCurrentHeroLocked;
	
	/**
	 * render uses this as the end point of the weapon beam, relative to loc; the start is fixed at
	 * loc plus (1.4, 3.7).
	 */
	CGPoint weapon_start;
	MWeapon weapon;
	/**
	 * Sets the slide direction of the hero change in render: positive moves the old hero toward
	 * negative x and brings the new one in from positive x.
	 */
	int switchside;
	
	public static final String LOGTAG = "MHeroMMenu";

	/**
	 * Stored hero as returned by sc.getHero(). It is only assigned when heroid is 1 or 2, and
	 * checkForLocks writes unlocked parts back into it.
	 */
	MHeroDescriptor originalHeroDescription;
	
	public MHeroMMenu(){
		// loadHero does not use the easing fields created below, so it can run before them.
		loadHero();
		
		
		// The emitter is fed two particles per frame in render, at loc minus emitOffset.
		flame = PEmitterFlame.initWithImageName_2("Fx/p_cloud.1.png", 50);
		flame.size = 0.35f;
		flame.spread = 0.04f;
		flame.direction=new CGPoint(-0.01f,-0.09f);
		
		flare = MSpriteAnimated.initWithName("shared/flare1");
		flare.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
		
		// Previous, new and current values for the eased scale and location; all start at unit
		// scale and the origin.
		scl = new CGSize(1f,1f);
		sclNew = new CGSize(1f,1f);
		sclPrev = new CGSize(1f,1f);
		
		loc = new CGPoint(0f,0f);
		locNew = new CGPoint(0f,0f);
		locPrev = new CGPoint(0f,0f);
		
		// Zero means no hero change animation runs until updateHeroLook is called.
		c_changehero=0f;
		
		// The map starts at y = -6 and render moves it further down every frame.
		map = MMapOne.init_2();
		map.y = -6f;
	}
	
	public void loadHero(){

		// Only heroes 1 and 2 have a stored descriptor to copy. Other ids get a default one and
		// leave originalHeroDescription as it was.
		if (sc.heroid<=2) {
			originalHeroDescription = sc.getHero();
			heroDescription = MHeroDescriptor.init(originalHeroDescription);
		} else {
			heroDescription = new MHeroDescriptor();
		}
		Log.v(LOGTAG, "heroid = " + sc.heroid);
		// Ids outside 1 to 5 match no case, so the previous sprites, offsets and weapon stay in
		// place.
		switch (sc.heroid) {
		
		case 1:
			// heroName must be set before setHead, setLegs and setChest, which build asset paths
			// from it; for example, head 2 gives "hero/hero_mmenu_helmet_2".
			heroName = "hero";
			
			heroMain = MSpriteAnimated.initWithName(heroName+"/"+heroName+"_mmenu");
			heroMain.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			heroMain.setAnimfixer(true);

			
			setHead(heroDescription.head);
			heroChestColor = MSpriteAnimated.initWithName(heroName+"/"+heroName+"_mmenu_chest_color");
			heroChestColor.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			heroChestColor.setAnimfixer(true);
			setLegs(heroDescription.legs);
			setChest(heroDescription.chest);

			chestColor = heroDescription.chestColor;
			legsColor = heroDescription.legsColor;
			
			emitOffset = new CGPoint(0.25f,0.08f);
			mainOffset = new CGPoint(-1.1f,1.8f);
			weapon_start = new CGPoint(0.4f,1.5f);
			
			setWeapon(heroDescription.weapon);
			break;
		case 2:
			heroName = "herofemale";
			
			heroMain = MSpriteAnimated.initWithName(heroName+"/"+heroName+"_mmenu");
			heroMain.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			heroMain.setAnimfixer(true);
			
			setHead(heroDescription.head);
			heroChestColor = MSpriteAnimated.initWithName(heroName+"/"+heroName+"_mmenu_chest_color");
			heroChestColor.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			heroChestColor.setAnimfixer(true);
			setLegs(heroDescription.legs);
			setChest(heroDescription.chest);
			
			chestColor = heroDescription.chestColor;
			legsColor = heroDescription.legsColor;
			
			emitOffset = new CGPoint(0.17f,-0.35f);
			mainOffset = new CGPoint(-0.4f,1.5f);
			weapon_start = new CGPoint(0.4f,1.5f);
			setWeapon(heroDescription.weapon);
			break;
			
		case 3:
			heroMain = MSpriteAnimated.initWithName("heropet/heropet_mmenu");
			
			emitOffset = new CGPoint(0.4f,0.25f);
			mainOffset = new CGPoint(-1.0f,1.0f);
			
			heroMain.setScl(GlobalController.SCALEX*0.9f, GlobalController.SCALEY*0.9f);
			
			// Clearing the layers makes render draw only the body. setHead and setLegs also skip
			// loading for ids 3 and up.
			heroHead = null;
			heroChestColor = null;
			heroChest = null;
			heroLegsColor = null;

			weapon_start = new CGPoint(-0.5f,0.8f);
			// Fixed weapon for this hero; setWeapon also records it on the fresh descriptor.
			setWeapon(2);
			break;
			
		case 4:
			heroMain = MSpriteAnimated.initWithName("herobot/herobot_mmenu");
			
			emitOffset = new CGPoint(0.4f,0.25f);
			mainOffset = new CGPoint(-1.0f,1.0f);
			
			heroMain.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			
			heroHead = null;
			heroChestColor = null;
			heroChest = null;
			heroLegsColor = null;

			weapon_start = new CGPoint(-0.2f,0.9f);
			setWeapon(1);
			break;
			
		case 5:
			heroMain = MSpriteAnimated.initWithName("herobotgold/herobotgold_mmenu");
			
			emitOffset = new CGPoint(0.4f,0.25f);
			mainOffset = new CGPoint(-1.0f,1.0f);
			
			heroMain.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			
			heroHead = null;
			heroChestColor = null;
			heroChest = null;
			heroLegsColor = null;

			weapon_start = new CGPoint(-0.55f,1.0f);
			setWeapon(2);
			break;
		}
	}
	
	public void setWeapon(int _weaponid) {
		// The id is recorded even when it matches no case, and then the previous weapon object
		// stays.
		heroDescription.weapon = _weaponid;
		switch (_weaponid) {
		case 0:
			weapon = null;
			break;
		case 1:
			weapon = MWeaponLaserBeam.init_2();
			weapon.isMainMenuWeapon =  true;
			weapon.enabled = true;
			break;
		case 2:
			weapon = MWeaponLightning.init_2();
			weapon.isMainMenuWeapon =  true;
			weapon.enabled = true;
			break;
		}
	}
	
	public void setChest(int _chestid) {
		heroDescription.chest = _chestid;
		// Chest 0 clears the armour layer for any hero. Other ids only load a sprite for heroes 1
		// and 2; otherwise heroChest keeps its value.
		if (_chestid == 0) {
			heroChest = null;
		} else  if (sc.heroid<3){
			heroChest = MSpriteAnimated.initWithName(heroName+"/"+heroName+"_mmenu_chest_" + _chestid);
			heroChest.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			heroChest.setAnimfixer(true);
		}
	}
	
	public static MHeroMMenu init() {
		return new MHeroMMenu();
	}
	
	String heroName;
	public void setChestColor(Vector3 color){
		// render tints the chest colour layer with chestColor, so the field is updated here as
		// well as the descriptor.
		heroDescription.setChestColor(color);
		chestColor = color;
	}
	public void setLegs(int _legsid) {
		heroDescription.legs = _legsid;
		// There is no zero case here: every legs id loads a sprite for heroes 1 and 2, e.g.
		// "herofemale/herofemale_mmenu_legs_0".
		if (sc.heroid<3) {
			Log.v(LOGTAG,"setLegs " + _legsid);
			heroLegsColor = MSpriteAnimated.initWithName(heroName+"/"+heroName+"_mmenu_legs_" + _legsid);
			heroLegsColor.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			heroLegsColor.setAnimfixer(true);
		}
	}
	
	public void setLegsColor(Vector3 color){
		heroDescription.setLegsColor(color);
		legsColor = color;
	}

	public void setLoc(float x, float y){
		loc.x = x;
		loc.y = y;
	}
	public void setHead(int _headid) {
		heroDescription.head = _headid;
		if (sc.heroid<3) {
			heroHead = MSpriteAnimated.initWithName(heroName+"/"+heroName+"_mmenu_helmet_" + _headid);
			heroHead.setScl(GlobalController.SCALEX, GlobalController.SCALEY);
			heroHead.setAnimfixer(true);
		}
	}
	
	/**
	 * Handles weapon, chest, legs and head in turn. If the store item for the previewed part is
	 * unlocked, it is copied into originalHeroDescription; otherwise the preview reverts to the
	 * stored part and its sprite is rebuilt. Colours are copied back without any check. This
	 * relies on originalHeroDescription being set, which loadHero only does for heroes 1 and 2.
	 */
	public void checkForLocks() {
		MHeroDescriptor.HeroType hType;
		// Only heroid 1 maps to the male store ids; every other id uses the female ones.
		if (sc.heroid==1){
			hType = MHeroDescriptor.HeroType.HeroTypeMale;
		} else {
			hType = MHeroDescriptor.HeroType.HeroTypeFemale;
		}
		
		if (sc.isStoreItemUnlocked(MHeroDescriptor.getStoreIdFor(MHeroDescriptor.DressingBodypart.DressingBodypartWeapon, heroDescription.weapon, hType))) {
			originalHeroDescription.weapon = heroDescription.weapon;
		} else {
			heroDescription.weapon = originalHeroDescription.weapon;
			setWeapon(heroDescription.weapon);
		}
		
		if (sc.isStoreItemUnlocked(MHeroDescriptor.getStoreIdFor(MHeroDescriptor.DressingBodypart.DressingBodypartChest, heroDescription.chest,hType))) {
			originalHeroDescription.chest = heroDescription.chest;
		} else {
			heroDescription.chest = originalHeroDescription.chest;
			setChest(heroDescription.chest);
		}
		
		if (sc.isStoreItemUnlocked(MHeroDescriptor.getStoreIdFor(MHeroDescriptor.DressingBodypart.DressingBodypartLegs,heroDescription.legs,hType))) {
			originalHeroDescription.legs = heroDescription.legs;
		} else {
			heroDescription.legs = originalHeroDescription.legs;
			setLegs(heroDescription.legs);
		}
		
		if (sc.isStoreItemUnlocked(MHeroDescriptor.getStoreIdFor(MHeroDescriptor.DressingBodypart.DressingBodypartHead,heroDescription.head,hType))) {
			originalHeroDescription.head = heroDescription.head;
		} else {
			heroDescription.head = originalHeroDescription.head;
			setHead(heroDescription.head);
		}
		
		originalHeroDescription.setChestColor(heroDescription.chestColor);
		originalHeroDescription.setLegsColor(heroDescription.legsColor);
	}
	
	float counter;
	CGSize scl,sclNew,sclPrev;
	float sclCounter;
	float locCounter;
	CGPoint loc,locNew,locPrev;
	
	/**
	 * render blends sclNew and sclPrev while sclCounter is above zero, so with both ends equal the
	 * scale settles on (w, h).
	 */
	public void setAnimatedScl(float w,float h) {
		sclCounter=1f;
		sclPrev.width = w;
		sclPrev.height = h;
		sclNew.width = w;
		sclNew.height = h;
	}
	
	/**
	 * Same scheme as setAnimatedScl: with equal ends, the eased location settles on (x, y).
	 */
	public void setAnimatedLoc(float x, float y){
		locCounter=1f;
		locPrev.x = x;
		locPrev.y = y;
		locNew.x = x;
		locNew.y = y;
	}
	
	float c_changehero;
	/**
	 * loadHero reads sc.heroid only when the first phase ends, so a change to heroid made before
	 * then selects the incoming hero.
	 */
	public void updateHeroLook(int _switchside){
		switchside = _switchside;
		isChangingHeroPrepare = false;
		c_changehero=1;
	}
	
	public void render(float DeltaTime){
		GL11 gl = GlobalController.m_Instance.glGraphics.getGL();

		// ease location and scale from the previous towards the new values
		if (locCounter>0.0){
			// Each step removes 6.5% of the counter per unit of DeltaTime plus a constant 0.0005,
			// so it reaches zero instead of shrinking forever. From 1 with DeltaTime 1, it drops
			// to 0.9345, and the new value then weighs 0.0655.
			locCounter-=DeltaTime*0.065*locCounter+0.0005;
			setLoc(locNew.x*(1f-locCounter)+locPrev.x*locCounter, locNew.y*(1f-locCounter)+locPrev.y*locCounter);
		}
		
		
		if (sclCounter>0.0){
			sclCounter-=DeltaTime*0.065*sclCounter+0.0005;
			setScl(sclNew.width*(1f-sclCounter)+sclPrev.width*sclCounter, sclNew.height*(1f-sclCounter)+sclPrev.height*sclCounter);
		}
		
		// Noise clock for the idle wobble and the flare flicker; it wraps at 10.
		counter+=0.02*DeltaTime;
		if (counter>=10) counter = 0f;
		
		// Each phase lasts 20 units of DeltaTime at 0.05 per unit. When the slide-out phase
		// reaches zero, loadHero swaps the hero and the counter restarts at 1 for the slide-in
		// phase.
		if (c_changehero>0.0){
			c_changehero-=0.05*DeltaTime;
			if (c_changehero<=0 && !isChangingHeroPrepare){
				isChangingHeroPrepare = true;
				c_changehero = 1;
				loadHero();
			}
		}
		
		// The map is drawn before the push, so the hero's wobble, slide and scale do not move it.
		map.y -= 0.03*DeltaTime;
		map.render(DeltaTime);
		gl.glPushMatrix();
		// Slide-in phase: the new hero starts 2.5 units to the side and reaches the centre as
		// c_changehero falls to zero. The wobble is folded into the same translate.
		if (isChangingHeroPrepare){
			//ChPrepare
			if (switchside>0){
				gl.glTranslatef((float)((Perlin.noise1(counter+0.2)*0.15+2.5*c_changehero)), (float)(Perlin.noise1(counter)*0.15), 0f);
			} else {
				gl.glTranslatef((float)((Perlin.noise1(counter+0.2)*0.15-2.5*c_changehero)), (float)(Perlin.noise1(counter)*0.15), 0f);
			}
			
		} else {
			// Slide-out phase: the offset grows from 0 to 2.5 units as c_changehero falls. Outside
			// a change, only the wobble below applies.
			if (c_changehero>0){
				//ChShow
				if (switchside>0){
					gl.glTranslatef((float)((Perlin.noise1(counter+0.2)*0.15-2.5*(1f-c_changehero))), (float)(Perlin.noise1(counter)*0.15), 0f);
				} else {
					gl.glTranslatef((float)((Perlin.noise1(counter+0.2)*0.15+2.5*(1f-c_changehero))), (float)(Perlin.noise1(counter)*0.15), 0f);
				}
			}
			gl.glTranslatef((float)(Perlin.noise1(counter+0.2)*0.15), (float)(Perlin.noise1(counter)*0.15), 0f);
		}
		gl.glScalef(scl.width, scl.height, 0f);
		gl.glTranslatef(-0.3f,0.2f,0f);
		gl.glRotatef(-10.0f,0,0,1);
		flame.render(DeltaTime);
		
		heroMain.setLoc(loc.x+mainOffset.x, loc.y+mainOffset.y);
		flame.emitParticles(2, new CGPoint(loc.x-emitOffset.x,loc.y-emitOffset.y));
		// s sets the flare's size, brightness and alpha together, so all three flicker in step.
		// The scaled noise inputs make the flicker change faster than the body wobble.
		float s = (float)(2.0+2.0*Perlin.noise1(counter*50+25));
		CGPoint p = new CGPoint((float)(0.1*Perlin.noise1(counter*90+10.0)),(float)(0.1*Perlin.noise1(counter*90+20.0)));
		flare.setLoc(loc.x-0.64f*s+p.x-emitOffset.x-0.1f,loc.y+0.55f*s+p.y-emitOffset.y);
		flare.setScl(GlobalController.SCALEX*s, GlobalController.SCALEY*s);
		
		gl.glColor4f(s,s,s,s);
		flare.render(DeltaTime);
		gl.glColor4f(1f,1f,1f,1f);
		
		// A locked hero's body is drawn black; the overlay layers are not darkened.
		if (isCurrentHeroLocked) gl.glColor4f(0f,0f,0f,1f);
		heroMain.render(DeltaTime);
		if (isCurrentHeroLocked) gl.glColor4f(1f,1f,1f,1f);
		
		
		// Each colour layer is drawn with its own tint, then the tint goes back to white so the
		// armour and helmet on top are drawn untinted. A null colour leaves the current tint.
		if (chestColor != null) gl.glColor4f(chestColor.x,chestColor.y,chestColor.z,1f);
		if (heroChestColor != null) {
			heroChestColor.setLoc(heroMain.loc.x, heroMain.loc.y);
			heroChestColor.render(DeltaTime);
		}
		
		if (legsColor != null) gl.glColor4f(legsColor.x,legsColor.y,legsColor.z,1f);
		if (heroLegsColor != null) {
			heroLegsColor.setLoc(heroMain.loc.x, heroMain.loc.y);
			heroLegsColor.render(DeltaTime);
		}
		gl.glColor4f(1f,1f,1f,1f);
		
		if (heroChest!=null){
			heroChest.setLoc(heroMain.loc.x, heroMain.loc.y);
			heroChest.render(DeltaTime);	
		}
		
		if (heroHead!=null){
			heroHead.setLoc(heroMain.loc.x, heroMain.loc.y);
			heroHead.render(DeltaTime);	
		}

		if (weapon != null) {
			// Both beam ends follow the eased loc, so the weapon moves with the hero.
			weapon.setStart(loc.x+1.4f, loc.y+3.7f);
			weapon.setEnd(loc.x+weapon_start.x, loc.y+weapon_start.y);
			weapon.render(DeltaTime);
		}
		
		gl.glPopMatrix();
	}	
	
	public void setScl(float w,float h){
		scl.width = w;
		scl.height = h;
	}

	
	/**
	 * Always reports the touch as unhandled.
	 */
	public boolean touch(CGPoint point){
		return false;
	}

}
