/* Stand-in for the old WeChat SDK (no registry serves this package): a shared web page. */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
