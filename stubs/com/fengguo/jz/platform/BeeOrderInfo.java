/* Stand-in for the Bee channel SDK, which cannot be had here: only what the SDK calls. */
package com.fengguo.jz.platform;

/**
 * The order that pay takes.
 */
public class BeeOrderInfo {
	private String orderId;
	private int amount;
	private String gameId;
	private String gameRoleId;
	private String serverId;
	private String productId;
	private String productName;
	private String productDesc;
	private String customData;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameRoldId(String gameRoleId) {
		this.gameRoleId = gameRoleId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}

	@Override
	public String toString() {
		return "order " + orderId + " amount=" + amount + " game=" + gameId + " role=" + gameRoleId + " server=" + serverId
				+ " product=" + productId + "/" + productName + "/" + productDesc + " custom=" + customData;
	}
}
