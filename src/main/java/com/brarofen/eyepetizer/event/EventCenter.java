package com.brarofen.eyepetizer.event;

/**
 * The event bus under the name the home screen uses.
 */
public final class EventCenter {

  private EventCenter() {
  }

  /**
   * This is the same single instance as EventBus.getInstance and getDefault.
   */
  public static EventBus getInstance() {
    return EventBus.getInstance();
  }
}
