/* Stand-in for the MM purchase SDK (no registry serves it): the response handler, which answers the listener wrapper on the response thread. */
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

public class c_2 extends Handler {
	public c_2(Purchase purchase, Looper looper) {
		super(looper);
	}

	/** what: the request type (0 init, 1 query, 2 order); arg1: the code; obj: the wrapper and the paydata. */
	@Override
	public void handleMessage(Message msg) {
		Object[] answer = (Object[]) msg.obj;
		b_2 wrapper = (b_2) answer[0];
		HashMap paydata = (HashMap) answer[1];
		if (msg.what == 0)
			wrapper.onInitFinish(msg.arg1);
		else if (msg.what == 1)
			wrapper.onQueryFinish(msg.arg1, paydata);
		else
			wrapper.a(msg.arg1, paydata);
	}
}
