package com.brarofen.eyepetizer.data.request.post;

/** Deletes one of the signed-in user's replies (as ReplyDeleteRequest2). */
public class DeleteReplyRequest extends ReplyDeleteRequest2 {

  public DeleteReplyRequest(long replyId) {
    super(replyId);
  }
}
