/*
 * Holds a return mailing address; formatTips inserts receiver, phone and address into fixed
 * instruction text.
 */
package com.quick.entity

class OfficialAddress(
    var address: String?,
    var receiver: String?,
    var phone: String?
) {
    fun formatTips() = "请按照下方邮寄信息将商品寄回，小E收到商品后将很快为您退款\n收件人：${receiver}\n联系电话：${phone}\n收货地址：$address"
}
