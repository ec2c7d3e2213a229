/*
 * Reports whether any network the ConnectivityManager knows about is currently CONNECTED. It
 * returns true on the first match, and false when the service is missing, the list is missing or
 * no entry passes that test.
 */
package com.ixvovel.sogs.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Networkchecker {
    public static boolean isNetworkAvailable(Context c){
        ConnectivityManager connectivityManager = ( ConnectivityManager ) c.getSystemService( Context.CONNECTIVITY_SERVICE );
        if ( connectivityManager != null )
        {
            NetworkInfo[ ] netInfo = connectivityManager.getAllNetworkInfo();

            if ( netInfo != null )
            {
                for ( int i = 0; i < netInfo.length; i++ )
                {
                    // Logs the state of each network examined, so entries after the first
                    // connected one are never logged.
                    Log.i ("Class",  netInfo[i].getState().toString());
                    if ( netInfo[ i ].getState( ) == NetworkInfo.State.CONNECTED
                            )
                    {
                        return true;

                    }

                }

            }

        }
        return false;
    }
}
