/*
 * Continues an order after its purchase report: onReport starts channel payment with the server
 * order id, whatever ret the report returns.
 */
package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;

final class PayReportCallback implements UniBuyingQuantityReport.PayReportListener {
	final BeeChannelImpl channel;
	private final String amount;
	private final String orderId;

	PayReportCallback(BeeChannelImpl beeChannelImpl, String amount, String orderId) {
		this.channel = beeChannelImpl;
		this.amount = amount;
		this.orderId = orderId;
	}

	@Override
	public void onReport(int ret) {
		// Throws NumberFormatException for a non-integer amount such as "6.00", and payment is
		// then not requested.
		Integer.parseInt(amount);
		channel.requestPay(orderId);
	}
}
