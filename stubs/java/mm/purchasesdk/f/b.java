/* Stand-in for the MM purchase SDK (no registry serves it): empties the cache of paid paycodes. */
package mm.purchasesdk.f;

import android.content.Context;

import mm.purchasesdk.k.d;

public class b {
	public void b(Context context) {
		d.cache.clear();
	}
}
