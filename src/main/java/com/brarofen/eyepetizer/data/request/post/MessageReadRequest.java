package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.util.ApiConfig;

/** Tells the API that the messages of a kind ("replyMessage") were read. */
public class MessageReadRequest extends PostRequest<ErrorBean> {

  public MessageReadRequest(String type) {
    super(ApiConfig.BASE_URL + "/messages/read", ErrorBean.class);
    // The type is sent as given, and the answer's errorCode is 0 when done.
    params.put("type", type);
  }
}
