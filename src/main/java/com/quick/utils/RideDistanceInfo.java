/*
 * Builds one randomly chosen monthly riding statistic as styled HTML text from a CarMonthData
 * summary. randomRideInfo turns the summed distance into kilometres and the duration into hours,
 * then picks one of seven templates at random. It fills that template's %s using the template's
 * own formula and parses the result with Html.fromHtml. The consecutive-days template scans the
 * daily list through calcContinuityDays instead.
 */
package com.quick.utils;

import android.text.Html;
import android.text.Spanned;

import com.quick.entity.CarMonthData;
import com.quick.entity.DailyBean;
import com.quick.entity.SummationBean;
import com.fentavel.android.lib.utils.JListKit;

import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * 这个公里数信息描述
 */
public class RideDistanceInfo {
    /**
     * Order matters: switch cases 0–6 in randomRideInfo pair each template with its formula by
     * index. Each template has one %s inside a font tag that colours the number.
     */
    private static final String[] INFOS = {
            "您本月的里程相当于骑了<font color=\"#2380F9\">%s</font>趟川藏线",
            "您本月的油钱比开车节省了<font color=\"#2380F9\">%s</font>元",
            "您本月因骑车，消耗了<font color=\"#2380F9\">%s</font>卡路里",
            "您本月的里程相当于绕海南岛<font color=\"#2380F9\">%s</font>圈",
            "您本月骑行比开车减排CO₂<font color=\"#2380F9\">%s</font>kg",
            "您本月已连续骑行<font color=\"#2380F9\">%s</font>天",
            "您比驾车节约了<font color=\"#2380F9\">%s</font>小时"
            };

    /**
     * 随机一个骑行信息
     * @param data 月度骑行数据
     * @return 骑行信息
     */
    public static Spanned randomRideInfo(CarMonthData data){
        if (data == null){
            return null;
        }
        SummationBean summation = data.getSummation();
        if (summation == null){
            return null;
        }
        // Divides by 1000 and 3600 to get kilometres and hours. requireNonNull throws
        // NullPointerException if either value is missing, whereas a null data or summation
        // returns null.
        double kilo = Objects.requireNonNull(summation.getDistance()).getValue() / 1000d;
        double hour = Objects.requireNonNull(summation.getDuration()).getValue() / 3600d;

        Random random = new Random();
        // A fresh Random on each call; nextInt(INFOS.length) yields 0 to 6, one per template.
        int index = random.nextInt(INFOS.length);

        // 格式化文本
        String info = "";
        switch (index){
            case 0:
                // 相当于川藏线
                // 里程数/2140
                if (kilo == 0){
                    info = String.format(INFOS[index],0);
                } else {
                    // Zero distance prints a plain 0 instead of 0.0; e.g. 1070 km / 2140 gives
                    // 0.5.
                    info = String.format(INFOS[index],MapUtil.numberKeepTwo(kilo / 2140));
                }
                break;
            // Truncated to a whole number: 500 km gives 500 / 100 × 7 × 6 = 210.
            case 1:
                // 油费
                // （里程数/100）x 7 x 6
                info = String.format(INFOS[index],(int)((kilo / 100 * 7 * 6)));
                break;
            // e.g. 2.5 hours × 220 = 550, truncated.
            case 2:
                // 消耗卡路里
                // 总运动时间 x 220
                info = String.format(INFOS[index],(int)(hour * 220));
                break;
            case 3:
                // 相当于绕海南岛
                // 里程数/612
                if (kilo == 0){
                    info = String.format(INFOS[index],0);
                } else {
                    info = String.format(INFOS[index],MapUtil.numberKeepTwo(kilo / 612));
                }
                break;
            case 4:
                // CO2
                // 里程数 x 0.06 x 2.4
                if (kilo == 0){
                    info = String.format(INFOS[index],0);
                } else {
                    // e.g. 100 km × 0.06 × 2.4 = 14.4, kept to one decimal.
                    info = String.format(INFOS[index],MapUtil.numberKeepOne(kilo * 0.06 * 2.4));
                }
                break;
            // An empty daily list yields an empty string here, so the returned Spanned has no
            // text.
            case 5:
                // 连续骑行天数
                // 查找每日明细连续骑行
                info = calcContinuityDays(data.getDaily(),INFOS[index]);
                break;
            case 6:
                //  比驾车节约xx小时
                // 里程数 / 60
                if (kilo == 0){
                    info = String.format(INFOS[index],0);
                } else {
                    // e.g. 90 km / 60 = 1.5 hours.
                    info = String.format(INFOS[index],MapUtil.numberKeepOne(kilo / 60));
                }
                break;
            default:
                break;
        }

        // Html.fromHtml turns the font tag into a coloured span.
        return Html.fromHtml(info);
    }

    /**
     * 计算最大连续骑行天数
     * @param daily 天数明细
     * @param pattern 格式化规则
     * @return 简述字符串
     */
    private static String calcContinuityDays(List<DailyBean> daily,String pattern){
        // If JListKit reports the list empty, no template is filled.
        if (JListKit.isEmpty(daily)){
            return "";
        }

        int max = 0;
        int betMax = 0;

        // Days are read in list order: a day with distance > 0 extends the current run, any other
        // day resets it, and max keeps the longest run. E.g. distances 3, 5, 0, 2 give 2.
        for (DailyBean dailyBean : daily){
            // A day with a null distance throws NullPointerException.
            if (Objects.requireNonNull(dailyBean.getDistance()).getValue() > 0){
                betMax++;
            } else {
                betMax = 0;
            }
            max = Math.max(max,betMax);
        }

        return String.format(pattern,max);
    }
}
