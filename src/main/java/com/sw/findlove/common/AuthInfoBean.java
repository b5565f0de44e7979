/*
 * Gson model of the WeChat OAuth token answer and user-info answer, filled by field names that
 * match the JSON keys. The snake_case names must therefore stay as they are. Since it extends
 * BaseBean, the envelope getters are present too.
 */
package com.sw.findlove.common;

import com.sw.findlove.base.BaseBean;

/**
 * WeChat access-token and user-info answers.
 */
public class AuthInfoBean extends BaseBean {
    private String access_token;
    private String openid;
    private String nickname;
    private String headimgurl;
    private String unionid;
    private String sex;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getSex() {
        return sex;
    }
}
