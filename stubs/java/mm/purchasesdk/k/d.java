/* Stand-in for the MM purchase SDK (no registry serves it): the state of the one request that may run at a time, the app info and the cache. */
package mm.purchasesdk.k;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d {
	/** The request holding the slot: 0 init, 1 query, 2 order. */
	public static int type;
	public static String paycode;
	public static String orderId;
	/** Whether a query asks for one order id rather than for any order of the paycode. */
	public static boolean byOrderId;
	/** Whether an init has succeeded for the app info set last. */
	public static boolean initialized;
	public static boolean cacheEnabled;
	/** Paydata of the paycodes paid while the cache was on. */
	public static final Map<String, HashMap<String, String>> cache = new ConcurrentHashMap<String, HashMap<String, String>>();
	private static boolean busy;
	private static String appId;
	private static int orders;

	public static void enableCache(boolean flag) {
		cacheEnabled = flag;
	}

	/** Takes the slot for a request; false while another request holds it. */
	public static synchronized boolean a(int requestType) {
		if (busy)
			return false;
		busy = true;
		type = requestType;
		return true;
	}

	public static synchronized void free() {
		busy = false;
	}

	public static void setContext(Context context) {
		// The stand-in reads the context that each request is handed, so it keeps none.
	}

	public static void w() {
		// The stand-in has no request log to start.
	}

	/** Whether an init has still to go to the task thread. */
	public static boolean d() {
		return !initialized;
	}

	public static void e(String code) {
		paycode = code;
	}

	public static void e(int count) {
		// The stand-in's billing sells one item an order, whatever the count.
	}

	public static void a(Boolean encrypt) {
		// The stand-in's billing sends nothing that could be encrypted.
	}

	public static synchronized String O() {
		return String.format("%013d%06d", System.currentTimeMillis(), ++orders);
	}

	public static void S(String id) {
		orderId = id;
	}

	public static void e(Boolean queryByOrderId) {
		byOrderId = queryByOrderId.booleanValue();
	}

	public static void b(String id, String key) {
		appId = id;
	}

	public static boolean hasAppInfo() {
		return appId != null;
	}
}
