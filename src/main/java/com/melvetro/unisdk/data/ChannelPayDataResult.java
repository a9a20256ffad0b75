package com.melvetro.unisdk.data;

/**
 * One order as the pay reports send it: account, role, server, the uni order id and its money.
 */
public class ChannelPayDataResult {
	private String accountId;
	private String roleId;
	private String serverId;
	private String uniOrderId;
	private String money;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getUniOrderId() {
		return uniOrderId;
	}

	public void setUniOrderId(String uniOrderId) {
		this.uniOrderId = uniOrderId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
