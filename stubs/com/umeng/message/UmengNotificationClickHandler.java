// Stand-in for Umeng push (com.umeng.message): handler for taps on push notifications. No push
// channel exists here, so no notification ever reaches it.
package com.umeng.message;

public class UmengNotificationClickHandler {
}
