package com.galrovex.androidgames.jumppack.eventhandler;

/**
 * An input event queued by the activity for the GL thread.
 */
public class Event {
}
