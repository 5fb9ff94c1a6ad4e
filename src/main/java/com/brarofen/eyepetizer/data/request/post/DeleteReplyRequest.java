package com.brarofen.eyepetizer.data.request.post;

/** Deletes one of the signed-in user's replies (as ReplyDeleteRequest). */
public class DeleteReplyRequest extends ReplyDeleteRequest {

  /**
   * This sends the same POST as ReplyDeleteRequest: replyId to /replies/delete.
   */
  public DeleteReplyRequest(long replyId) {
    super(replyId);
  }
}
