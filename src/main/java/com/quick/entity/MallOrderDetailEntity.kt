/*
 * Holds one mall order's details as nullable strings and integers, and derives display text from
 * them. Whole-number amounts are divided by 100 and shown without decimals when the fraction is
 * zero, optionally behind a "¥" prefix styled through WZPStringFormatUtil. The orderLog and
 * refundLog getters turn the time and tracking fields into newline-separated timelines. The score
 * getters parse scoreRate to convert points into a money value. Every getter reads the current
 * field values on each call, so fields can be set in any order before display.
 */
package com.quick.entity

import android.content.Context
import android.text.TextUtils
import cn.i9i9.util.Utils
import com.quick.app.App
import com.quick.utils.WZPStringFormatUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class MallOrderDetailEntity {
    var id: String? = ""
    /**
     * 订单编号
     */
    var orderNum: String? = ""
    /**
     * 购买用户ID
     */
    var userId: String? = ""
    var userNick: String? = ""
    var userPhone: String? = ""
    // 收货人、电话、地址
    var receiver: String? = ""
    var receiverTell: String? = ""
    var receiverAddr: String? = ""
    /**
     * 产品ID
     */
    var productId: String? = ""
    /**
     * 商品名
     */
    var productName: String? = ""
    /**
     * 购买数
     */
    var productNum: String? = ""
    /**
     * 商品类型
     */
    var productType: String? = ""
    /**
     * 代理商ID
     */
    var agentId: String? = ""
    /**
     * 代理商名
     */
    var agentName: String? = ""

    /**
     * 订单状态
     */
    var orderStatus: String? = ""
    /**
     * 支付时间
     */
    var payTime: String? = ""
    /**
     * 创建时间
     */
    var createDate: String? = ""
    /**
     * 取消时间
     */
    var cancelTime: String? = ""
    /**
     * 预计取消时间
     */
    var preCancelTime: String? = ""
    /**
     * 缩略图
     */
    var productThumImg: String? = ""
    var specsId:String?=""
    var specsName:String?=""
    /**
     * 订单详情描述
     */
    var productDesc: String? = ""
    /**
     * 卡券ID
     */
    var couponId: String? = ""
    /**
     * 卡券类型
     */
    var couponType: String? = ""
    /**
     * 卡券名
     */
    var couponName: String? = ""
    /**
     * 兑换码
     */
    var codeNum: String? = ""
    /**
     * 卡券对应的二维码
     */
    var erCodeImg: String? = ""
    /**
     *  兑换码有效日期
     */
    var codeNumDate: String? = ""
    var codeNumStatus: String? = ""
    /**
     * 兑换码说明
     */
    var codeNumDeal: String? = ""
    /**
     * 兑换码
     */
    var exchangeCode: String? = ""

    /**
     * 申请退款时间
     */
    var refundTime: String? = ""
    /**
     * 售后退款审核状态 AGREE 为退款申请通过  REFUND 为退款申请不通过
     */
    var refundApplyStatus: String? = ""
    /**
     * 退款申请审核时间
     */
    var refundApplyExamTime: String? = ""
    /**
     * 退款申请审核原因
     */
    var refundApplyExamRemark: String? = ""
    /**
     * 售后退款状态
     */
    var refundStatus: String? = ""
    /**
     * 退款处理时间
     */
    var refundApplyDealTime: String? = ""
    /**
     * 退款拒绝原因
     */
    var refundApplyRemark: String? = ""
    /**
     * 退款失败的原因
     */
    var thirdRefundMsg: String? = ""
    /**
     * 第三方退款状态
     */
    var thirdRefundStatus: Int = 0

    /**
     * Parsed as an Int by the score descriptions. The point count divided by this rate gives the
     * money shown, so 250 points at rate 100 show as 2.50.
     */
    var scoreRate: String? = ""
    /**
     * 实际支付的积分数
     */
    var realScoreNum: Int = 0
    /**
     * 预计可抵扣的积分
     */
    var scoreNum: Int = 0
    /**
     * 订单原价
     */
    var totalAmount: Int = 0
    /**
     * 虚拟货币抵扣
     */
    var quotaNum: Int = 0
    /**
     * 优惠卷金额
     */
    var couponAmount: Int = 0
    /**
     * 抵扣金额
     */
    var discountAmount: Int = 0
    /**
     * 退换货条约信息 1:未激活无理由退换
     */
    var treatyShow:Int = 0
    /**
     * 退换货的时间
     */
    var returnLogisticsNoTime:Long? = null
    /**
     * 支付的金额
     */
    var realAmount: Int = 0
    /**
     * 优惠卷过期日期
     */
    var  validDate:Int = 0
    /**
     * 商品图片
     */
    var productImg:List<String>? = ArrayList()

    /**
     * Only a treatyShow of exactly 1 selects the not-activated wording; the default 0 and any
     * other value select the plain seven-day refund text.
     */
    val treatyTips: String get() {
        return if (treatyShow == 1) "7天内未激活无理由退换" else "7天内无理由退款"
    }

    /**
     * True only for UNSHIPPED, SHIPPED and FINISH; a null, empty or unknown status gives false.
     * needShowRefund keeps its own copy of the same list, so editing one does not change the
     * other.
     */
    fun needShowCallSeller(): Boolean {
        return when (orderStatus) {
            "UNSHIPPED"-> {
                return true
            }
            "SHIPPED" ->{
                return true
            }
            "FINISH" ->{
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Same status set as needShowCallSeller, kept separately.
     */
    fun needShowRefund(): Boolean {
        return when (orderStatus) {
            "UNSHIPPED"-> {
                return true
            }
            "SHIPPED" ->{
                return true
            }
            "FINISH" ->{
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * 是否显示官方客服地址
     */
    fun needShowOfficialAddress():Boolean{
        // A null time counts as 0, so only a positive value shows the address.
        return (returnLogisticsNoTime?:0L) > 0L
    }

    val refundApplyStatusStr: CharSequence? get() {
        // Calling equals on the literal keeps a null status safe; null or any value other than
        // AGREE or REFUND yields an empty string.
        if ("AGREE".equals(refundApplyStatus)) {
            return "通过"
        } else if ("REFUND".equals(refundApplyStatus)) {
            return "不通过"
        } else {
            return ""
        }
    }

    fun formatAmount(amount: Int): CharSequence? {
        var df: DecimalFormat? = null
        // Divides by 100 at scale 2. For example, 1234 becomes 12.34 with pattern "0.00", while
        // 1200 becomes "12.00". That contains ".00", so pattern "0" prints "12". The scale is
        // fixed at 2, so ".00" appears only for whole values.
        val decimal = BigDecimal("" + amount).divide(BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
        var s = decimal.toString();
        if (s.contains(".00")) {
            df = DecimalFormat("0");
        } else {
            df = DecimalFormat("0.00");
        }
        df!!.roundingMode=RoundingMode.HALF_UP
        return df.format(decimal)
    }

    /**
     * Same conversion as formatAmount(Int), then "¥" is prefixed. The result, with "¥" and an
     * empty unit, goes to WZPStringFormatUtil together with statusSize converted through
     * Utils.dip2px and the textSize style.
     */
    fun formatAmount(context: Context,statusSize:Int,amount: Int): CharSequence? {
        val decimal = BigDecimal("" + amount).divide(BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
        var s = decimal.toString();
        var df: DecimalFormat? = null
        if (s.contains(".00")) {
            df = DecimalFormat("0");
        } else {
            df = DecimalFormat("0.00");
        }
        df!!.roundingMode=RoundingMode.HALF_UP
        var carts=df.format(decimal)
        val sb = "¥" + carts
        val wzp = WZPStringFormatUtil(context, sb,
            "¥", "")
        return wzp.SpannableStringBuilderChange(Utils.dip2px(App.getApplication(), statusSize), WZPStringFormatUtil.StringStyle.textSize)
    }

    /**
     * 金额达到一万时以“万”为单位显示，达到一百万时不再保留小数
     */
    fun formatTotalAmount(context: Context,statusSize:Int,amount: Int): CharSequence? {
        // divide works as a flag: when it is 1, the tiered value is printed with no decimals even
        // if it has a fraction.
        var divide=0
        var unit="万"
        var decimal = BigDecimal("" + amount).divide(BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
        // Three tiers on the value after dividing by 100. Below 10000 there is no unit and no
        // further division. From 10000 up to 1000000 the value is divided by 10000 with the unit
        // 万. At 1000000 and above the same division applies but the decimals are dropped. For
        // example, 123456789 gives 1234567.89, then 123.46, then "123". An amount of 2500000 gives
        // 25000.00, then "2.50".
        if(decimal.toDouble()<10000){
            unit=""
            divide=0
        }else if(decimal.toDouble()>=10000&&decimal.toDouble()<1000000){
            decimal = decimal.divide(BigDecimal("10000"), 2, BigDecimal.ROUND_HALF_UP);
            divide=0
        }else{
            divide=1
            decimal = decimal.divide(BigDecimal("10000"), 2, BigDecimal.ROUND_HALF_UP);
        }
        var df: DecimalFormat? = null
        var s = decimal.toString();
        if (divide==1) {
            df = DecimalFormat("0");
        } else if (s.contains(".00")) {
            df = DecimalFormat("0");
        } else {
            df = DecimalFormat("0.00");
        }
        df!!.roundingMode=RoundingMode.HALF_UP
        var carts=df.format(decimal)
        val sb = "¥" + carts
        val wzp = WZPStringFormatUtil(context, sb,
            "¥", unit)
        return wzp.SpannableStringBuilderChange(Utils.dip2px(App.getApplication(), statusSize), WZPStringFormatUtil.StringStyle.textSize)
    }

    /**
     *申请退货的原因
     */
    var refundReason: String? = ""

    /**
     * Each non-empty field adds a label, its value and a newline, in a fixed order. logisticsInfo
     * comes last and gets no trailing newline. Null and empty fields are both skipped.
     */
    val orderLog: String get() {
        val sb=StringBuilder()
        if(!TextUtils.isEmpty(orderNum)){
            sb.append("订单编号：")
            sb.append(orderNum+"\n")
        }
        if(!TextUtils.isEmpty(createDate)){
            sb.append("下单时间：")
            sb.append(createDate+"\n")
        }
        if(!TextUtils.isEmpty(cancelTime)){
            sb.append("取消时间：")
            sb.append(cancelTime+"\n")
        }
        if(!TextUtils.isEmpty(payTime)){
            sb.append("支付时间：")
            sb.append(payTime+"\n")
        }
        if(!TextUtils.isEmpty(deliveryTime)){
            sb.append("设备发货：")
            sb.append(deliveryTime+"\n")
        }
        if(!TextUtils.isEmpty(logisticsNo)){
            sb.append("物流单号：")
            sb.append(logisticsNo+"\n")
        }
        if(!TextUtils.isEmpty(logisticsInfo)){
            sb.append("物流信息：")
            sb.append(logisticsInfo)
        }
        return sb.toString()
    }

    val refundLog: String get() {
        val sb=StringBuilder()
        if(!TextUtils.isEmpty(refundTime)){
            sb.append("申请退款：")
            sb.append(refundTime+"\n")
        }
        if(!TextUtils.isEmpty(refundApplyExamTime)){
            // The nullable equals extension returns false for null, so a missing status falls into
            // the rejection branch whenever an exam time exists.
            if(refundApplyStatus.equals("AGREE")){
                sb.append("退款申请通过：")
                sb.append(refundApplyExamTime+"\n")
            }else{
                sb.append("审核拒绝：")
                sb.append(refundApplyExamTime+"\n")
                // The rejection reason line is added only when a remark is present.
                if(!refundApplyStatus.equals("AGREE")&&!TextUtils.isEmpty(refundApplyExamRemark)){
                    sb.append("拒绝原因：")
                    sb.append(refundApplyExamRemark+"\n")
                }
            }
        }
        // Reads returnLogisticsNo, which is declared near the end of the class.
        if(!TextUtils.isEmpty(returnLogisticsNo)){
            sb.append("退货单号：")
            sb.append(returnLogisticsNo+"\n")
        }
        // Any refundStatus other than AGREE, including null, labels the deal time as a rejection
        // and appends refundApplyRemark when present.
        if(refundStatus.equals("AGREE")){
            if(!TextUtils.isEmpty(refundApplyDealTime)){
                sb.append("退款时间：")
                sb.append(refundApplyDealTime+"\n")
            }
        }else{
            if(!TextUtils.isEmpty(refundApplyDealTime)){
                sb.append("审核拒绝：")
                sb.append(refundApplyDealTime+"\n")
            }

            if(!TextUtils.isEmpty(refundApplyRemark)){
                sb.append("拒绝原因：")
                sb.append(refundApplyRemark+"\n")
            }
        }
        return sb.toString()
    }

    /**
     * A null or non-numeric scoreRate throws inside the try and ends in "". A zero or negative
     * rate or point count also returns "".
     */
    fun getScoreRealDescription(): CharSequence? {
        var df: DecimalFormat? = null;
        try {
            val i1 = scoreRate!!.toInt()
            if (realScoreNum > 0&&i1>0) {

                // For example, 250 points at rate 100 give BigDecimal("250.0") / 100 = 2.50,
                // printed with "0.00" as "250积分已抵扣2.50元". 300 points give 3.00, which has ".00"
                // and prints as "3".
                val decimal = BigDecimal("" + realScoreNum.toDouble()).divide(BigDecimal(i1), 2, BigDecimal.ROUND_HALF_UP);
                var s = decimal.toString();
                if (s.contains(".00")) {
                    df = DecimalFormat("0");
                } else {
                    df = DecimalFormat("0.00");
                }
                // The quotient already has scale 2, so neither pattern needs to round. Pattern "0"
                // is chosen only for whole values.
                df!!.roundingMode=RoundingMode.UNNECESSARY
                var carts=df.format(decimal);
                return realScoreNum.toString() + "积分已抵扣" + carts + "元"
            }
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Same conversion as getScoreRealDescription but uses scoreNum, wraps the text in spaces and
     * returns "" on the same failure cases.
     */
    val scoreExpectedDescription: CharSequence? get() {
        var df: DecimalFormat? = null
        try {
            val i1 = scoreRate!!.toInt()
            if (scoreNum > 0&&i1>0) {
                // For example, scoreNum 150 at rate 100 gives 1.50, so the text is "
                // 150积分预计可抵1.50元 ".
                val decimal = BigDecimal("" + scoreNum.toDouble()).divide(BigDecimal(i1), 2, BigDecimal.ROUND_HALF_UP);
                var s = decimal.toString();
                if (s.contains(".00")) {
                    df = DecimalFormat("0");
                } else {
                    df = DecimalFormat("0.00");
                }
                df!!.roundingMode=RoundingMode.UNNECESSARY
                var carts=df.format(decimal);
                return " " + scoreNum + "积分预计可抵" + carts + "元 "
            }
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Unlike the other score texts, this one does not check the count, so 0 points still gives
     * "0积分".
     */
    val scoreAmountDescription: CharSequence? get() {
        try {
            return "" + realScoreNum + "积分"
        } catch (e: Exception) {
        }
        return ""
    }

    var source:Int? = 0
    var orderNo:String? = ""
    var additional:Int?= 0
    var expressCompany:String?= ""
    /**
     * Read by orderLog as the tracking-number line.
     */
    var logisticsNo:String?= ""
    var returnLogisticsNo:String?= ""
    //发货时间
    var deliveryTime:String?= ""
    //收货时间
    var receivingTime:String?= ""
    var remark:String?= ""
    //支付渠道
    var payWay:String?= ""
    //第三方支付订单
    var payOrderThird:String?= ""
    //物流信息
    var logisticsInfo:String?= ""
    //退货物流
    var returnLogisticsInfo:String?= ""
}
