package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * Posts a reply to a video, or to one of its replies (replyId, 0 for none), of a user's upload
 * when a resource type is given; the API answers the reply as stored.
 */
public class PostReplyRequest extends PostRequest<ReplyModel> {

  public PostReplyRequest(long videoId, String message, long replyId) {
    // Without a resource type, no "type" field is sent.
    this(videoId, message, replyId, null);
  }

  public PostReplyRequest(long videoId, String message, long replyId, String resourceType) {
    super(ApiConfig.BASE_URL + "/replies/save", ReplyModel.class);
    params.put("videoId", String.valueOf(videoId));
    params.put("message", message);
    // replyId is always sent, and is "0" when the reply answers the video itself.
    params.put("replyId", String.valueOf(replyId));
    // The type field is sent only for a user's upload.
    if (resourceType != null) {
      params.put("type", resourceType);
    }
  }
}
