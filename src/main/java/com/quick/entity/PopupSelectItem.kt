/*
 * Describes selectable popup entries, each a type key, an optional label and a checked flag, and
 * supplies three ready-made lists of them: message filters, AI laboratory categories and message
 * menu actions.
 */
package com.quick.entity

/**
 * JvmOverloads gives Java callers constructors that omit name, or both name and checked.
 */
class PopupSelectItem @JvmOverloads constructor(var type: String, var name: String? = null, var checked: Boolean = false) {
    companion object {
        const val CRASH = "CRASH"
        private const val MSG_TYPE_SHAKE = "SHAKE"
        private const val MSG_TYPE_SAFE_AREA = "FENCE"
        private const val MSG_TYPE_EXCEPTION = "UNEXPECTED_ACTIVE"
        private const val MSG_TYPE_ALL = ""
        const val SHAKE = MSG_TYPE_SHAKE
        const val FENCE = MSG_TYPE_SAFE_AREA
        const val UNEXPECTED_ACTIVE = MSG_TYPE_EXCEPTION
        const val MSG_JUMP_AI = "MSG_JUMP_AI"
        const val MSG_CLEAN = "MSG_CLEAN"
        /**
         * A getter, so each read builds a new list and a checked flag set on one result is not
         * seen by later reads.
         */
        val msgTypes get() = arrayListOf(
            PopupSelectItem(MSG_TYPE_ALL, "全部提醒"),
            PopupSelectItem(MSG_TYPE_SHAKE, "震动提醒"),
            PopupSelectItem(MSG_TYPE_SAFE_AREA, "安全区域"),
            PopupSelectItem(MSG_TYPE_EXCEPTION, "异常时间行驶")
        )

        /**
         * Also builds a fresh list per call; only this list carries a CRASH entry.
         */
        fun getAILaboratoryTypes() = arrayListOf(
            PopupSelectItem(CRASH, "碰撞"),
            PopupSelectItem(FENCE, "电子围栏"),
            PopupSelectItem(SHAKE, "震动"),
            PopupSelectItem(UNEXPECTED_ACTIVE, "异常点火")
        )

        val msgMenus get() = arrayListOf(
            PopupSelectItem(MSG_CLEAN, "清空"),
            PopupSelectItem(MSG_JUMP_AI, "AI实验室")
        )
    }
}
