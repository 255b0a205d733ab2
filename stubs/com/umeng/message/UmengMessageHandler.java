// Stand-in for Umeng push (com.umeng.message): handler for arriving push messages. No push
// channel exists here, so no message ever reaches it.
package com.umeng.message;

public class UmengMessageHandler {
}
