package com.brarofen.eyepetizer.log;

/**
 * What the click and task logs name: the element clicked, the action it led to, the task.
 */
public final class SensorsLogConst {

  private SensorsLogConst() {
  }

  /**
   * Enum constants are logged by their names through %s, so renaming one changes what the log
   * records.
   */
  public enum ClickElement {
    AVATAR, BUTTON, CARD, CARD_ELEMENT, COVER, ICON, PLAYER_END_ICON, PLAYER_ICON, TEXT, TEXT_LINK
  }

  public enum ClickAction {
    BEFORE, BLOCK, CHANGE_AVATAR, CLOSE, DONTLIKE, EDIT_INFO, FOLLOW, LOGIN, MORE_ACTION, MUTE, NEXT, OPEN, PLAY, REDIRECT, REPLY, SHARE, UNFOLLOW, UNMUTE
  }

  public static final class Tasks {
    public static final String MANUAL_REFRESH = "manual_refresh";
  }
}
