package com.brarofen.eyepetizer.event.model;

/**
 * What a user's upload came to in its detail screen: liked or not and the counts, whether its
 * owner is followed, and the position of its card in the list it was opened from.
 */
public class UgcStateChangeEvent {

  /**
   * Every value is fixed at construction, so a receiver holds a snapshot of the detail screen, not
   * live counts.
   */
  private final boolean collected;
  private final int collectionCount;
  private final int replyCount;
  private final boolean followed;
  /**
   * This is the card's index in the list the detail was opened from. It tells the receiver which
   * card the values belong to.
   */
  private final int position;

  public UgcStateChangeEvent(boolean collected, int collectionCount, int replyCount, boolean followed, int position) {
    this.collected = collected;
    this.collectionCount = collectionCount;
    this.replyCount = replyCount;
    this.followed = followed;
    this.position = position;
  }

  public boolean isCollected() {
    return collected;
  }

  public int getCollectionCount() {
    return collectionCount;
  }

  public int getReplyCount() {
    return replyCount;
  }

  public boolean isFollowed() {
    return followed;
  }

  public int getPosition() {
    return position;
  }
}
