// Stand-in for an ad SDK's start, which is not served here: there is no ad service to start.
package com.mo.ads;

import android.content.Context;

public class Sc {

    public static void start(Context context) {
    }
}
