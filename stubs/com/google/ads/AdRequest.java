// Stand-in for the ad SDK's request: it carries nothing, as no ad network is reached here.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
