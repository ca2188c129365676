package com.norradex.pharaohjump.premium;

/** A user at the device, for the tests: taps in game space, the way to a level, steering. */
class Player {
	final GameHost host;

	Player(GameHost host) {
		this.host = host;
	}

	/** A tap at a point of the 3.2 x 4.8 game space. */
	void touchAt(float x, float y) {
		host.tap(x * GameHost.WIDTH / 3.2f, (4.8f - y) * GameHost.HEIGHT / 4.8f);
	}

	/** A tap, then time for the menus to settle. */
	void tapAt(float x, float y) {
		touchAt(x, y);
		host.frames(90);
	}

	void tapPlay() {
		tapAt(2.2f, 1.8f);
	}

	void tapRightArrow() {
		tapAt(2.9f, 2.2f);
	}

	void tapLeftArrow() {
		tapAt(0.4f, 2.2f);
	}

	/** The button at the top: SELECT MAP, START, Resume. */
	void tapTopButton() {
		tapAt(1.7f, 4.4f);
	}

	MainMenu menu() {
		return host.viewport().mainMenu;
	}

	Gamefield game() {
		return host.viewport().gamefield;
	}

	/** From the splash to the main buttons. */
	void openMenu() {
		host.frames(30);
		tapAt(1.6f, 2.4f);
	}

	/** From the main buttons: PLAY, map 1 + mapSteps, hero bot + heroSteps, START. */
	Gamefield startLevel(int mapSteps, int heroSteps) {
		tapPlay();
		for (int i = 0; i < mapSteps; i++)
			tapRightArrow();
		tapTopButton();
		for (int i = 0; i < heroSteps; i++)
			tapRightArrow();
		touchAt(1.7f, 4.4f);
		host.frames(15);
		return game();
	}

	/** Tilts towards the highest platform the hero can land on, one reading a frame. */
	void steer(int frames) {
		for (int i = 0; i < frames; i++) {
			MHero h = game().hero;
			float vy = h.body.getLinearVelocity().y;
			float peak = h.loc.y + (vy > 0 ? vy * vy / 20 : 0);
			MPlatform best = null;
			for (MPlatform p : game().platform)
				if (p != null && p.body != null && p.loc.y + p.height < peak - 0.45f
						&& (best == null || p.loc.y > best.loc.y))
					best = p;
			float vx = best == null ? 0 : Math.max(-6, Math.min(6, (best.loc.x - h.loc.x) * 5));
			host.tilt(-vx, 0);
			host.frames(1);
		}
	}
}
