package com.brarofen.account.dto;

/**
 * The third parties an account can sign in through.
 */
public enum Platform {
  /**
   * ThirdPartyLoginManager takes these; AccountManager passes WECHAT with WeChat's code.
   */
  QQ, WECHAT, SINA
}
