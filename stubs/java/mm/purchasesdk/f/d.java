/* Stand-in for the MM purchase SDK (no registry serves it): the stand-in's version text. */
package mm.purchasesdk.f;

import android.content.Context;

public class d {
	public static String b(Context context) {
		return "1.0-standin";
	}
}
