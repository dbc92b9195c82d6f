// Stand-in for the QQ open SDK class com.tencent.connect.auth.QQAuth (SDK not served); the app
// only declares a field of this type.
package com.tencent.connect.auth;

public class QQAuth {
}
