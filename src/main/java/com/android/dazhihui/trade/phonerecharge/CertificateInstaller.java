package com.android.dazhihui.trade.phonerecharge;

/**
 * The certificate installer of CertificateInstallActivity; the screen creates and uses it only in its hidden native bodies.
 */
class CertificateInstaller {
}
