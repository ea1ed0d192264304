/* Stand-in for the MM purchase SDK (no registry serves it): the callbacks a purchase request answers through. */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap paydata);

	void onQueryFinish(int code, HashMap paydata);
}
