/* Stand-in for the MM purchase SDK (no registry serves it): forgets the last init when new app info comes. */
package mm.purchasesdk.k;

public class e {
	public static void x() {
		d.initialized = false;
	}
}
