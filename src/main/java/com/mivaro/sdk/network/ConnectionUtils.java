package com.mivaro.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

/**
 * ConnectionUtils class
 * Provide methods for check connection to the server and internet.
 */

public class ConnectionUtils {

    private static ConnectionUtils ourInstance;
    private Context mContext;

    private ConnectionUtils(Context context) {
        mContext = context;
    }

    /**
     * Only the first context is kept and later calls are ignored; get() returns null until this
     * has run.
     */
    public static void init(Context context) {
        if(ourInstance == null) {
            ourInstance = new ConnectionUtils(context);
        }
    }

    public static ConnectionUtils get() {
        return ourInstance;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return !(networkInfo == null);
    }

    /**
     * Check can use connect to the internet
     *
     * @return true if connect is working.
     **/
    public boolean isInternetAvailable() {
        // Resolves a host name through DNS, so this blocks and must stay off the main thread; any
        // exception counts as no internet.
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            return !ipAddr.equals("");
        } catch (Exception e) {
            return false;
        }
    }
}
