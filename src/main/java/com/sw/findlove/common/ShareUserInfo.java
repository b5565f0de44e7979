package com.sw.findlove.common;

import java.io.Serializable;

public class ShareUserInfo implements Serializable {
/*
{
  "openid": "string",
  "avatar": "string",
  "externalUid": "string",
  "externalName": "string",
  "gender": 0,
  "other": "string",
  "token": "string"
}*/

    public String openid;
    public String avatar;
    public String externalUid;
    public String externalName;
    public String gender;
    public String other;
    public String token;
}
