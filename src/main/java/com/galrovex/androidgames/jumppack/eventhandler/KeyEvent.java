package com.galrovex.androidgames.jumppack.eventhandler;

/**
 * key 1 is the back key.
 */
public class KeyEvent extends Event {
	public int key;
}
