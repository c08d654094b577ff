// Stand-in for the Volley fork's com.android.volley.toolbox.Volley: the factory for a RequestQueue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {

    private Volley() {
    }

    /** Makes a ready-to-use queue. The context is not kept. */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
