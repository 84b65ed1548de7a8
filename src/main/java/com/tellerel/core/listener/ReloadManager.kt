/*
 * Keeps a single process-wide ReloadListener. reload() calls the one set most recently, and
 * removeListener clears the slot only when given that same instance.
 */
package com.tellerel.core.listener

import com.tellerel.core.interfaces.ReloadListener

//管理ReloadListener接口 便于快速刷新
object ReloadManager {

    private var listener:ReloadListener? = null

    fun setListener(listener:ReloadListener){
        this.listener = listener
    }

    fun removeListener(listener:ReloadListener){
        if (this.listener === listener) {
            this.listener = null
        }
    }

    fun reload(){
        listener?.reload()
    }
}
