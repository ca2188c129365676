package com.norradex.pharaohjump.premium;

/** A user at the device, for the tests: taps in game space and the way to a level. */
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
		return start();
	}

	/** START on the hero selection, then time for the level to load. */
	Gamefield start() {
		touchAt(1.7f, 4.4f);
		host.frames(15);
		return game();
	}
}
