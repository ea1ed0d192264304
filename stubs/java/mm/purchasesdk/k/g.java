/* Stand-in for the MM purchase SDK (no registry serves it): keeps the network timeouts. */
package mm.purchasesdk.k;

public class g {
	public static int connectTimeout;
	public static int readTimeout;

	public static void setTimeout(int connectTimeOut, int readTimeOut) {
		connectTimeout = connectTimeOut;
		readTimeout = readTimeOut;
	}
}
