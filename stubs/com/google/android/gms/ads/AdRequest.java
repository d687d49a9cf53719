// Stand-in for Google Mobile Ads' AdRequest, which no registry here serves. It holds nothing and
// reaches no server; it has only the members GuitarActivity calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
