/*
 * Subclasses the JPush SDK's JCommonService without adding or overriding any behaviour.
 */
package com.quick.utils.receiver

import cn.jpush.android.service.JCommonService

class PushCommonService : JCommonService()
