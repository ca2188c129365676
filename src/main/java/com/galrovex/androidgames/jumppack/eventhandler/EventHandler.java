package com.galrovex.androidgames.jumppack.eventhandler;

import java.util.LinkedList;

/**
 * Queue of input events, handed out in arrival order. Callers synchronize on the handler.
 */
public class EventHandler {
	private final LinkedList<Event> events = new LinkedList<Event>();

	public void addEvent(Event evt) {
		events.addLast(evt);
	}

	public int getEventCount() {
		return events.size();
	}

	public Event popEvent() {
		return events.pollFirst();
	}
}
