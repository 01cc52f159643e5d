package com.quick.ui.login

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quick.R

/**
 * Third login tab (其他方式): login with WeChat. The button goes through
 * LoginActivity.weChatLogin(), which starts the WeChat authorisation only once the privacy
 * checkbox is ticked.
 */
class OtherLoginFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_other_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnWeChatLogin).setOnClickListener {
            (activity as LoginActivity).weChatLogin()
        }
    }
}
