/*
 * Holds the server endpoints and the task ids that BeeChannelImpl.onWebTaskFinish compares to
 * route each WebTask reply.
 */
package com.melvetro.unisdk.channel.beeimpl;

public final class ChannelConstants {
	// 后台服务器地址和接口
	public static String loginCheckUrl = "https://sdk.sample-host.example/json.php?_c=login&_f=check";
	public static String payOrderUrl = "https://sdk.sample-host.example/json.php?_c=pay&_f=order";
	// 登录 taskId
	public static int loginTaskId = 100;
	// 支付 taskId
	public static int payTaskId = 101;
	// 实名验证 taskId
	public static int verifyTaskId = 102;
	//配置更新taskId
	public static int configTaskId = 103;
}
