/*
 * Rounds and formats numbers, and helps draw the map: it finds the LatLng at the map view's centre
 * through the map projection, and maps a speed to a colour string. One- and two-decimal rounding
 * goes either through BigDecimal HALF_UP or through shared static DecimalFormat instances. Each
 * call sets the rounding mode on that shared instance just before formatting, so the result
 * depends on that order. getSpeedColor blends three ARGB stops through calculateColor and
 * getHexString, while getSpeedColor2 returns fixed RGB colours in 10-unit bands.
 */
package com.quick.utils;

import android.graphics.Point;
import android.support.annotation.NonNull;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MapUtil {
	/**
	 * Uses the default locale's symbols and only produces display text;
	 * numberKeepOneString(double, boolean) switches its rounding mode on every call.
	 */
	private static final DecimalFormat numberKeepOneFormat = new DecimalFormat("#.#");
	//保留一位小数的格式, 固定使用点作为小数点, 供 parseDouble 读取
	private static final DecimalFormat numberKeepOneRootFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
	//保留四位小数的格式
	private static final DecimalFormat numberKeepFourFormat = new DecimalFormat("#0.0000");
	//保留两位小数的格式
	private static final DecimalFormat numberKeepTwoFormat = new DecimalFormat("#0.00");

	/***
	 * 获取中心点的屏幕像素点
	 * @param mapView 地图对象
	 * @return 经纬度
	 */
	public static LatLng getMapCenterPoint(@NonNull MapView mapView) {
		int left = mapView.getLeft();
		int top = mapView.getTop();
		int right = mapView.getRight();
		int bottom = mapView.getBottom();
		// 获得中心点屏幕坐标
		int x = (int) (mapView.getX() + (right - left) / 2);
		int y = (int) (mapView.getY() + (bottom - top) / 2);

		Point centerPoint = new Point(x, y);
		// 将屏幕坐标转化为经纬度

		return mapView.getMap().getProjection().fromScreenLocation(centerPoint);

	}

	/**
	 * 计算半径
	 *
	 * @param lsPer      每一份的长度
	 * @param lowerLimit 份数
	 * @return 半径, 保留一位小数
	 */
	public static double calcRadius(float lsPer, int lowerLimit) {
		// The float product is divided by 1000 before rounding; e.g. lsPer 250 and lowerLimit 6
		// give 1500 / 1000 = 1.5.
		return mapNumKeepOne( lsPer * lowerLimit / 1000f);
	}

	/**
	 * 限制double类型保留小数点后1位有效位
	 * @param num 被规限制的数
	 * @return 规范化之后的数
	 */
	public static double mapNumKeepOne(double num) {
		// Infinite and NaN values return 0, because the format would print a symbol rather than
		// digits and parseDouble could not read it back.
		if (Double.isInfinite(num) || Double.isNaN(num)) {
			return 0;
		} else {
			// The format uses root-locale symbols so that parseDouble can read its output in any
			// default locale, and it rounds HALF_UP.
			numberKeepOneRootFormat.setRoundingMode(RoundingMode.HALF_UP);
			// The "#.#" pattern drops a zero fraction, so 2.25 formats as "2.3" and 2.0 as "2",
			// which parses back to 2.0.
			return Double.parseDouble(numberKeepOneRootFormat.format(num));
		}
	}

	/**
	 * 数值保留一位小数
	 */
	public static double numberKeepOne(double number) {
		if (Double.isInfinite(number) || Double.isNaN(number)) {
			return 0;
		} else {
			// BigDecimal.valueOf starts from the double's shortest decimal string, so 0.15 is seen
			// as exactly 0.15 and rounds HALF_UP to 0.2.
			BigDecimal bigDecimal = BigDecimal.valueOf(number);
			return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
	}

	/**
	 * 数值保留两位小数
	 */
	public static double numberKeepTwo(double number) {
		if (Double.isInfinite(number) || Double.isNaN(number)) {
			return 0;
		} else {
			// e.g. 2.005 becomes "2.005" and rounds to 2.01; 3.14159 gives 3.14.
			BigDecimal bigDecimal = BigDecimal.valueOf(number);
			return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
	}

	/**
	 * 数值保留一位小数
	 *
	 */
	public static String numberKeepOneString(double number) {
		if (Double.isInfinite(number) || Double.isNaN(number)) {
			return "0";
		} else if (number==0){
			return "0";
		}
		return String.valueOf(numberKeepOne(number));
	}

	/**
	 * 数值保留一位小数, upzero 为 true 时四舍五入, 否则直接截断
	 *
	 */
	public static String numberKeepOneString(double number , boolean upzero) {
		// There is no infinity or NaN guard here. 2.46 gives "2.5" when upzero is true and "2.4"
		// otherwise, and 3.0 gives "3".
		if (number== 0){
			return "0";
		}
		if (upzero){
			numberKeepOneFormat.setRoundingMode(RoundingMode.HALF_UP);
		} else {
			numberKeepOneFormat.setRoundingMode(RoundingMode.DOWN);
		}
		return numberKeepOneFormat.format(number);
	}

	/**
	 * 数值保留四位小数
	 */
	public static String moneyKeepFourString(double number) {
		// Always prints four decimals and at least one integer digit, e.g. 0.5 gives "0.5000";
		// DecimalFormat's default rounding is HALF_EVEN.
		return numberKeepFourFormat.format(number);
	}

	public static String moneyKeepTwoString(double number) {
		// Always two decimals, e.g. 1 gives "1.00", with HALF_EVEN rounding.
		return numberKeepTwoFormat.format(number);
	}





	/**
	 * Green at 0, yellow at exactly 40, red at 80 and above, blended in between; e.g. speed 20
	 * gives percent 0.5 between green and yellow. Negative speeds and NaN fall through to green.
	 */
	public static String getSpeedColor(double speed) {
		if (speed == 0) {
			return "#FF88DF29";
		}
		if (speed > 0 && speed < 40) {
			float percent4Second = (float) (speed / 40.0);
			return calculateColor("#FF88DF29", "#FFFFE231", percent4Second);
		}
		if (speed == 40) {
			return "#FFFFE231";
		}
		if (speed > 40 && speed < 80) {
			float percent4Third = (float) ((speed - 40) / 40.0);
			return calculateColor("#FFFFE231", "#FFE94B31", percent4Third);
		}
		if (speed >= 80) {
			return "#FFE94B31";
		}
		return "#FF88DF29";
	}

	/**
	 * Both colours must be "#AARRGGBB", because each channel is read from fixed offsets 1, 3, 5
	 * and 7. Each channel is blended linearly and truncated; e.g. red from 0x88 (136) to 0xFF
	 * (255) at 0.5 gives 195, written "c3" in lowercase.
	 */
	public static String calculateColor(String beginColor , String endColor ,  float percent){
		int r,g,b,a;
		int r1,g1,b1,a1;
		int r2,g2,b2,a2;
		a1 = Integer.parseInt(beginColor.substring(1,3),16);
		r1 = Integer.parseInt(beginColor.substring(3,5),16);
		g1 = Integer.parseInt(beginColor.substring(5,7),16);
		b1 = Integer.parseInt(beginColor.substring(7),16);

		a2 = Integer.parseInt(endColor.substring(1,3),16);
		r2 = Integer.parseInt(endColor.substring(3,5),16);
		g2 = Integer.parseInt(endColor.substring(5,7),16);
		b2 = Integer.parseInt(endColor.substring(7),16);

		a = (int)((a2 - a1) * percent + a1);
		r = (int)((r2 - r1) * percent + r1);
		g = (int)((g2 - g1) * percent + g1);
		b = (int)((b2 - b1) * percent + b1);

		return "#" + getHexString(a) + getHexString(r) + getHexString(g) + getHexString(b);
	}

	/**
	 * Pads to two hex digits so each channel takes exactly two characters, e.g. 10 gives "0a".
	 */
	public static String getHexString(int i){
		String defRet = Integer.toHexString(i);
		if(defRet.length()==1){
			defRet = "0" + defRet;
		}
		return defRet;
	}

	/**
	 * Each band's upper bound is inclusive: 10 gets the first colour and 10.5 the second, and
	 * anything above 60 gets the last. These colours are "#RRGGBB" with no alpha, unlike
	 * getSpeedColor.
	 */
	public static String getSpeedColor2(double speed) {
		if (speed <= 10) {
			return "#B620E0";
		}
		if (speed <= 20) {
			return "#6236FF";
		}
		if (speed <= 30) {
			return "#0091FF";
		}
		if (speed <= 40) {
			return "#6DD400";
		}
		if (speed <= 50) {
			return "#F7B500";
		}
		if (speed <= 60) {
			return "#FA6400";
		}
		return "#E02020";
	}
}
