/*
 * Posts the reply id and the flag to /replies/like, the flag sent as the text true or false, and
 * reads the answer into an ErrorBean.
 */
package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.util.ApiConfig;

/** Likes a reply, or takes the like back. */
public class ReplyLikeRequest extends PostRequest<ErrorBean> {

  public ReplyLikeRequest(long replyId, boolean like) {
    super(ApiConfig.BASE_URL + "/replies/like", ErrorBean.class);
    params.put("replyId", String.valueOf(replyId));
    params.put("like", String.valueOf(like));
  }
}
