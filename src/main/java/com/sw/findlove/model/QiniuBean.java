package com.sw.findlove.model;

import com.sw.findlove.base.BaseBean;

/**
 * Answer of wantu/token: data is the Qiniu upload token, not encrypted.
 */
public class QiniuBean extends BaseBean {
}
