package com.melvetro.unisdk.utils;

/**
 * The config file's keys and the screen directions.
 */
public final class UniSdkStaticContent {
	public static final String GAME_ID_KEY = "game_id";
	public static final String CHANNEL_ID_KEY = "channel_id";
	public static final String REYUN_APPKEY = "reyun_appkey";
	// 三方上报开关, 逗号分隔的 id 列表, 1 为热云
	public static final String THREE_REPORT_ARRAY = "three_report";
	// uni 上报开关, "1" 为开
	public static final String UNI_REPORT_KEY = "uni_report";
	public static final int SCREEN_DIRCTION_PORTRAIT = 0;
	public static final int SCREEN_DIRCTION_LANDSPACE = 1;
}
