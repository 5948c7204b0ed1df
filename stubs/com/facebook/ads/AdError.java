// Stand-in for the Audience Network SDK: an ad error.
package com.facebook.ads;

public class AdError {
}
