// Stand-in for the ad SDK's Ad type: no ad network is reached here. Only what MatchUp uses.
package com.google.ads;

public interface Ad {
}
