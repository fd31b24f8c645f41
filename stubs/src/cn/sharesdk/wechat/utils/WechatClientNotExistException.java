// Stand-in for ShareSDK: WechatClientNotExistException, the error of a Wechat share when no Wechat client is installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
