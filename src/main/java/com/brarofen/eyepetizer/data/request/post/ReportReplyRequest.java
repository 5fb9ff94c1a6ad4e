/*
 * Posts the reply id and the reason text, as given, to /replies/report through PostRequest's form,
 * and reads the answer into an ErrorBean.
 */
package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.util.ApiConfig;

/** Reports a reply, with the reason chosen. */
public class ReportReplyRequest extends PostRequest<ErrorBean> {

  public ReportReplyRequest(long replyId, String reason) {
    super(ApiConfig.BASE_URL + "/replies/report", ErrorBean.class);
    params.put("replyId", String.valueOf(replyId));
    params.put("reason", reason);
  }
}
