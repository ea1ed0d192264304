/* Stand-in for the MM purchase SDK (no registry serves it): the result codes that the stand-in reports, with their texts. */
package mm.purchasesdk;

public class PurchaseCode {
	public static final int INIT_OK = 100;
	public static final int QUERY_OK = 101;
	public static final int ORDER_OK = 102;
	public static final int QUERY_NO_ORDER = 103;
	public static final int AUTH_OK = 104;
	public static final int ORDER_UNPAID = 401;
	public static final int NO_APP_INFO = 402;
	public static final int NO_NETWORK = 403;

	// code, description, reason
	private static final Object[][] TEXTS = {
			{ INIT_OK, "初始化成功", "计费环境已就绪" },
			{ QUERY_OK, "查询成功", "该商品已订购" },
			{ ORDER_OK, "订购成功", "计费已完成" },
			{ QUERY_NO_ORDER, "查询失败", "该商品未订购" },
			{ AUTH_OK, "已订购", "该商品已经订购过，无需再次付费" },
			{ ORDER_UNPAID, "订购失败", "未完成付费" },
			{ NO_APP_INFO, "应用信息缺失", "未设置appid或appkey" },
			{ NO_NETWORK, "网络错误", "网络未连接" } };

	public static String getDescription(int code) {
		return text(code, 1);
	}

	public static String getReason(int code) {
		return text(code, 2);
	}

	private static String text(int code, int column) {
		for (Object[] row : TEXTS) {
			if (((Integer) row[0]).intValue() == code)
				return (String) row[column];
		}
		return "未知错误(" + code + ")";
	}
}
