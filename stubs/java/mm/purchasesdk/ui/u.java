/* Stand-in for the MM purchase SDK (no registry serves it): the SDK's order screens, which are not rebuilt. */
package mm.purchasesdk.ui;

public class u {
	private static final u instance = new u();

	public static u a() {
		return instance;
	}

	public void p() {
		// The stand-in shows no order screen.
	}
}
