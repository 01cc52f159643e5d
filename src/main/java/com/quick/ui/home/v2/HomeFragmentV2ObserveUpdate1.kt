/*
 * Observes the update-check result and shows a non-cancelable upgrade dialog when
 * fragment.isSuccess accepts it and it carries a newer latestVersion and a non-empty downloadUrl.
 * A forced upgrade (forceUpGrade equal to 1) gets a confirm that calls forceUpdate and a cancel
 * that closes the app's activities. Otherwise confirm calls the normal update and the postpone
 * button only dismisses. The dialog text falls back to a default when message is null.
 */
package com.quick.ui.home.v2

import android.arch.lifecycle.Observer
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils

import cn.i9i9.vo.Resource

import com.kongzue.dialog.v3.MessageDialog
import com.quick.entity.UpdateEntity
import com.quick.ui.home.compareVersion

class HomeFragmentV2ObserveUpdate1(val fragment: HomeFragmentV2) : Observer<Resource<UpdateEntity>>{
    override fun onChanged(resource: Resource<UpdateEntity>?) {
        if(fragment.isSuccess(resource)){
            // 是否需要升级
            if(!TextUtils.isEmpty(resource?.data?.latestVersion) && (resource?.data?.latestVersion?.let { compareVersion(it, "2.1.1") } ?: throw NullPointerException()) > 0
                    && !TextUtils.isEmpty(resource?.data?.downloadUrl)){
                if(resource?.data?.forceUpGrade != null && resource?.data?.forceUpGrade == 1){
                    MessageDialog.show((fragment.baseActivity as AppCompatActivity),
                            "升级提示",
                            "${resource.data?.message ?: "版本升级"}",
                            "确认",
                            "取消"
                    )
                            .setCancelable(false)
                            .setOnOkButtonClickListener(HomeFragmentV2ObserveUpdate1Click1(this , resource))
                            .setOnCancelButtonClickListener(HomeFragmentV2ObserveUpdate1Click2(this))
                }else{
                    MessageDialog.show((fragment.baseActivity as AppCompatActivity),
                            "升级提示",
                            "${resource?.data?.message ?: "版本升级"}",
                            "确认",
                            "暂不升级"
                    )
                            .setCancelable(false)
                            .setOnOkButtonClickListener(HomeFragmentV2ObserveUpdate1Click3(this , resource))
                            .setOnCancelButtonClickListener(HomeFragmentV2ObserveUpdate1Click4)
                }
            }
        }
    }
}
