/* Stand-in for the ads SDK's AdRequest: it carries nothing and calls out to nothing. */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
