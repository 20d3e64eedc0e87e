/*
 * Run on the UI thread after the launcher wakes, this queries the payment result for the
 * launcher's pay type.
 */
package com.xiaomi.gamecenter.basicsdk.pay.fragment;

class QueryResultTask implements Runnable {

	final PayLaunchTask launcher;

	QueryResultTask(PayLaunchTask launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		launcher.fragment.queryResult(launcher.payType, 4000L, 1000L);
	}

}
