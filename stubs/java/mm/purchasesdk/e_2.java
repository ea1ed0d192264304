/* Stand-in for the MM purchase SDK (no registry serves it): the check that every request passes before it is queued. */
package mm.purchasesdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import mm.purchasesdk.k.d;

public class e_2 {
	/** 0 when app info is set and a network is connected; otherwise the code of what is missing. */
	public static int a(Context context) {
		if (!d.hasAppInfo())
			return PurchaseCode.NO_APP_INFO;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		if (network == null || !network.isConnected())
			return PurchaseCode.NO_NETWORK;
		return 0;
	}
}
