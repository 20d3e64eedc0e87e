/*
 * Run on the UI thread when the pay intent cannot be started, this reports error code 183.
 */
package com.xiaomi.gamecenter.basicsdk.pay.fragment;

class StartFailedTask implements Runnable {

	final PayLaunchTask launcher;

	StartFailedTask(PayLaunchTask launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		launcher.fragment.callbackErrorcode(183);
	}

}
