/*
 * Shows a Toast when the active network is unavailable, or when AppSettings.selectNetwork is on
 * and the connection is mobile data. With no active network at all, nothing is shown.
 */
package com.tellerel.core.update2

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.tellerel.core.settings.AppSettings

class NetworkChecker{

    fun checkNetwork(context:Context){
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        //获取网络连接的信息
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork != null){
            //判断网络是否可用
            if (!activeNetwork.isAvailable) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show()
            } else {
                // Both the flag and the mobile type must hold, and the warning repeats on every
                // call.
                if (AppSettings.selectNetwork && activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                    Toast.makeText(context, "您正处于移动网络,请注意流量消耗", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
