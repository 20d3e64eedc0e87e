/*
 * Run on the UI thread if the launcher's wait is interrupted, this reports code 183, as a failed
 * start does.
 */
package com.xiaomi.gamecenter.basicsdk.pay.fragment;

class WaitInterruptedTask implements Runnable {

	final PayLaunchTask launcher;

	WaitInterruptedTask(PayLaunchTask launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		launcher.fragment.callbackErrorcode(183);
	}

}
