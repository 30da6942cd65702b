package com.nortedex.qht.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * <p/>
 * 主要作用是为了让微信sdk执行他定义好操作，不用写代码实现，所以这里什么代码也不需要
 * <p/>
 * 如果不需要分享到微信朋友圈功能请忽略此文件。
 */
public class WXEntryActivity extends WXCallbackActivity {
}
