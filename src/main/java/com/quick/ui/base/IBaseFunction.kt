/*
 * Three setup hooks that an implementing screen provides: listeners, data and observers.
 */
package com.quick.ui.base

interface IBaseFunction {

    /**
     * 监听的执行
     */
    fun onClickListener()

    /**
     * 初始化数据
     */
    fun initData()

    fun initObserver()

}
