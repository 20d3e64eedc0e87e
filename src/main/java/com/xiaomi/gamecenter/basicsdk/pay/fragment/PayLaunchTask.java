package com.xiaomi.gamecenter.basicsdk.pay.fragment;

import android.content.Intent;
import android.net.Uri;

class PayLaunchTask implements Runnable {

	final HyQQWapFragment fragment;

	final String payInfo;

	final String payType;

	PayLaunchTask(HyQQWapFragment fragment, String payInfo, String payType) {
		this.fragment = fragment;
		this.payInfo = payInfo;
		this.payType = payType;
	}

	@Override
	public void run() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo));
			fragment.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// After a failed start the thread reports the failure and ends without waiting.
			fragment.getActivity().runOnUiThread(new StartFailedTask(this));
			return;
		}
		// Block until the fragment resumes after the pay page
		synchronized (fragment.lock) {
			try {
				fragment.lock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
				fragment.getActivity().runOnUiThread(
						new WaitInterruptedTask(this));
			}
		}
		// Reached after a resume or an interrupt, so an interrupted wait reports 183 and still
		// queries.
		fragment.getActivity().runOnUiThread(new QueryResultTask(this));
	}

}
