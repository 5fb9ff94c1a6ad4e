package com.brarofen.eyepetizer.event;

/**
 * Something that happened in the app, told by its type code, with optional data.
 */
public class Event {

  private final int type;
  private final Object data;

  public Event(int type) {
    this(type, null);
  }

  /**
   * data may be null, and what it holds depends on the type code.
   */
  public Event(int type, Object data) {
    this.type = type;
    this.data = data;
  }

  public int getType() {
    return type;
  }

  public Object getData() {
    return data;
  }
}
