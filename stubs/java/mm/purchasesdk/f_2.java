/* Stand-in for the MM purchase SDK (no registry serves it): the task thread, which runs each request against a plain billing that answers unpaid. */
package mm.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import mm.purchasesdk.k.d;

public class f_2 extends HandlerThread {
	private static volatile boolean paid;
	private static final List<HashMap<String, String>> paidOrders = new ArrayList<HashMap<String, String>>();
	private Handler taskHandler;
	private Handler responseHandler;

	public f_2(String name) {
		super(name);
	}

	/** Sets whether the billing takes payment. Only a test's own call sets it; the billing answers unpaid otherwise. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Waits for the started thread's looper and makes the task handler on it. */
	public void init() {
		taskHandler = new Handler(getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answer((b_2) msg.obj);
			}
		};
	}

	public void a(Handler handler) {
		responseHandler = handler;
	}

	public Handler a_5() {
		return taskHandler;
	}

	private void answer(b_2 wrapper) {
		HashMap<String, String> paydata = null;
		int code;
		if (d.type == 0) {
			d.initialized = true;
			code = PurchaseCode.INIT_OK;
		} else if (d.type == 1) {
			paydata = find(d.paycode, d.byOrderId ? d.orderId : null);
			code = paydata != null ? PurchaseCode.QUERY_OK : PurchaseCode.QUERY_NO_ORDER;
		} else if (d.cacheEnabled && d.cache.containsKey(d.paycode)) {
			paydata = d.cache.get(d.paycode);
			code = PurchaseCode.AUTH_OK;
		} else if (paid) {
			paydata = new HashMap<String, String>();
			paydata.put("OrderId", d.orderId);
			paydata.put("Paycode", d.paycode);
			paydata.put("TradeID", UUID.randomUUID().toString().replace("-", ""));
			synchronized (paidOrders) {
				paidOrders.add(paydata);
			}
			if (d.cacheEnabled)
				d.cache.put(d.paycode, paydata);
			code = PurchaseCode.ORDER_OK;
		} else {
			code = PurchaseCode.ORDER_UNPAID;
		}
		responseHandler.obtainMessage(d.type, code, 0, new Object[] { wrapper, paydata }).sendToTarget();
	}

	/** The paid order of the paycode, and of the order id when one is given, or null. */
	private static HashMap<String, String> find(String paycode, String orderId) {
		synchronized (paidOrders) {
			for (HashMap<String, String> order : paidOrders) {
				if (order.get("Paycode").equals(paycode) && (orderId == null || order.get("OrderId").equals(orderId)))
					return order;
			}
		}
		return null;
	}
}
