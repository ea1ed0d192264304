/* Stand-in for the MM purchase SDK (no registry serves it): wraps the caller's listener and frees the request slot before each answer. */
package mm.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.k.d;

public class b_2 {
	private final OnPurchaseListener listener;

	/** The task and response handlers are those of Purchase; the stand-in answers without them. */
	public b_2(OnPurchaseListener listener, Handler taskHandler, Handler responseHandler) {
		this.listener = listener;
	}

	public void onInitFinish(int code) {
		d.free();
		listener.onInitFinish(code);
	}

	public void a(int code, HashMap paydata) {
		d.free();
		listener.onBillingFinish(code, paydata);
	}

	public void onQueryFinish(int code, HashMap paydata) {
		d.free();
		listener.onQueryFinish(code, paydata);
	}
}
