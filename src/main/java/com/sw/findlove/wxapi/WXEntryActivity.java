package com.sw.findlove.wxapi;

/**
 * WeChat's answer to sign-in and share requests; handled like a pay answer.
 */
public class WXEntryActivity extends WXPayEntryActivity {
}
