package com.brarofen.eyepetizer.player;

/**
 * The state of a player's media, and who is told when it changes: -1 error, 0 idle, 1 opening,
 * 12 prepared, 21 playing, 22 buffering, 23 paused, 31 played to the end.
 */
public interface PlayerEngine {

  int STATE_ERROR = -1;
  int STATE_IDLE = 0;
  int STATE_OPENING = 1;
  int STATE_PREPARED = 12;
  int STATE_PLAYING = 21;
  int STATE_BUFFERING = 22;
  int STATE_PAUSED = 23;
  int STATE_COMPLETED = 31;

  /**
   * Told of each change of state, with one of the STATE_ codes above.
   */
  interface StateListener {
    void onStateChanged(int state);
  }

  void addStateListener(StateListener listener);

  void removeStateListener(StateListener listener);

  /**
   * One of the STATE_ codes above.
   */
  int getState();
}
