package com.brarofen.logv3.model.packages;

/**
 * A logged task: its status, and the result when it ends.
 */
public final class TaskEvent {

  private TaskEvent() {
  }

  /**
   * A task is logged at START, then at END with a Result.
   */
  public enum Status {
    START, END
  }

  public enum Result {
    SUCCESS, FAIL
  }
}
