// Stand-in for the Facebook Audience Network SDK: an ad as its listeners see it.
package com.facebook.ads;

/**
 * Any ad the stand-in hands to a listener.
 */
public interface Ad {
}
