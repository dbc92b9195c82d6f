// Stand-in for an obfuscated internal class of the iFlytek speech SDK (com.iflytek.iflymsc.b.i;
// SDK not served). AudioProcessManager only declares a field of this type.
package com.iflytek.iflymsc.b;

public class i {
}
