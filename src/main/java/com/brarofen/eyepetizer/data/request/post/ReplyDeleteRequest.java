/*
 * Posts the reply id as replyId to /replies/delete, with the signed-in user's cookie when there is
 * one, and parses the answer into an ErrorBean.
 */
package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.util.ApiConfig;

/** Deletes one of the signed-in user's replies. */
public class ReplyDeleteRequest extends PostRequest<ErrorBean> {

  public ReplyDeleteRequest(long replyId) {
    super(ApiConfig.BASE_URL + "/replies/delete", ErrorBean.class);
    params.put("replyId", String.valueOf(replyId));
  }
}
