package com.android.dazhihui.trade.phonerecharge;

/**
 * The install helper of CertificateInstallActivity; the screen creates and uses it only in its hidden native bodies.
 */
class InstallHelper {
}
