package com.melvetro.unisdk.channel.ucimpl;

/**
 * The task ids must stay distinct, because UcSdkWrapper.onWebTaskFinish dispatches on them.
 */
public final class UcConstants {
	// 后台服务器地址和接口
	public static String URL_LOGIN = "https://sdk.sample-host.example/json.php?_c=login&_f=check";
	public static String URL_ORDER = "https://sdk.sample-host.example/json.php?_c=pay&_f=order";
	// 登录 taskId
	public static int TASK_ID_LOGIN = 200;
	// 支付 taskId
	public static int TASK_ID_ORDER = 201;
}
