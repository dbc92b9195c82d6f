/*
 * Runs one fingerprint authentication at a time over FingerprintManagerCompat and relays its
 * outcome to the Listener. startAuthenticate cancels any pending attempt and keeps a new
 * CancellationSignal in cancellation. That field is cleared on success, on an error for the same
 * signal, and by cancelAuthenticate. After release, isFingerprintAvailable returns false and
 * startAuthenticate reports error -1.
 */
package com.pribevik.supportlib.module.fingerprint;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

/**
 * 指纹解锁：检查设备能否使用指纹，发起与取消一次指纹认证，结果交给 Listener。
 */
public class FingerPrintLoginHelper {

	public interface Listener {
		/** 指纹匹配成功。 */
		void onSucceeded();

		/** 指纹不匹配，可继续尝试。 */
		void onFailed();

		/** 认证出错或被锁定而结束。 */
		void onError(int code, CharSequence message);
	}

	private FingerprintManagerCompat manager;
	private CancellationSignal cancellation;
	private Listener listener;

	public FingerPrintLoginHelper(Context context) {
		manager = FingerprintManagerCompat.from(context);
	}

	/** 有指纹硬件且已录入指纹。 */
	public boolean isFingerprintAvailable() {
		return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void startAuthenticate() {
		if (!isFingerprintAvailable()) {
			if (listener != null) {
				// -1 is this class's own code for an unusable fingerprint, separate from the codes
				// the SDK passes to onAuthenticationError.
				listener.onError(-1, "指纹不可用");
			}
			return;
		}
		// Cancelling first keeps at most one attempt running.
		cancelAuthenticate();
		final CancellationSignal signal = new CancellationSignal();
		cancellation = signal;
		manager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
			@Override
			public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
				cancellation = null;
				if (listener != null) {
					listener.onSucceeded();
				}
			}

			@Override
			public void onAuthenticationFailed() {
				// A non-matching finger leaves cancellation set because the attempt is still
				// running.
				if (listener != null) {
					listener.onFailed();
				}
			}

			@Override
			public void onAuthenticationError(int errMsgId, CharSequence errString) {
				// A cancelled older attempt may still report an error; the comparison with signal
				// stops it from clearing the newer attempt's signal.
				if (cancellation == signal) {
					cancellation = null;
				}
				if (listener != null) {
					listener.onError(errMsgId, errString);
				}
			}
		}, null);
	}

	public void cancelAuthenticate() {
		if (cancellation != null) {
			cancellation.cancel();
			cancellation = null;
		}
	}

	/** 取消进行中的认证并放开监听。 */
	public void release() {
		cancelAuthenticate();
		listener = null;
		manager = null;
	}
}
