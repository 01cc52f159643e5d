/*
 * Attaches Android text spans to occurrences of a highlight string inside a whole string. Each
 * constructor stores its inputs and runs __initData. The three-argument constructor builds a
 * SpannableString; the four-argument one builds a SpannableStringBuilder with the append text
 * added. __initData then records every start offset of the highlight in mIndex.
 * SpannableStringChange works on the first form and the SpannableStringBuilderChange overloads on
 * the second. Each call adds one span to the same object and returns it, so repeated calls stack
 * styles. The int argument is read per style: a color resource id, a pixel size, or a 0–3 typeface
 * code.
 */
package com.quick.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WZPStringFormatUtil {

  /**
   * Styles the span helpers act on; ImageSpan has no case in their switches, so passing it leaves
   * the text unchanged.
   */
  public enum StringStyle {
    color, background, textSize, textStyle, strikeThrough, undlerLine, ImageSpan
  }

  private String wholeStr;
  private String highlightStr;
  /**
   * 0 when built without append text, 1 when built with it; __initData switches on this to pick
   * which spannable to create.
   */
  private int mAppend; // 是否有描述文字
  private String mAppendContent = "";
  private SpannableStringBuilder mSpBuilder;
  private SpannableString mSpanableString;
  /**
   * Start offsets of every match of highlightStr, filled by __findRegex in ascending order; the
   * index-based overloads read only its first or last entry.
   */
  private List<Integer> mIndex = new ArrayList<>();
  /**
   * Length of highlightStr, used as the span width for offsets taken from mIndex.
   */
  private int mLength;
  private Context mContext;

  public WZPStringFormatUtil(Context context, String wholeStr, String highlightStr) {
    mContext = context;
    this.wholeStr = wholeStr;
    this.highlightStr = highlightStr;
    mAppend = 0;
    __initData();
  }

  public WZPStringFormatUtil(Context context,
      String wholeStr,
      String highlightStr,
      String append) {
    mContext = context;
    this.wholeStr = wholeStr;
    this.highlightStr = highlightStr;
    // A null append keeps the empty default, so the builder then holds just wholeStr.
    if (append != null) mAppendContent = append;
    mAppend = 1;
    __initData();
  }

  /**
   * Runs from both constructors before any Change method can be called; it fixes mLength and fills
   * mIndex, and since mIndex is never cleared, another call would append duplicate offsets.
   */
  public void __initData() {
    mLength = highlightStr.length();
    switch (mAppend) {
      case 0:
        mSpanableString = new SpannableString(wholeStr);
        this.__findRegex(mSpanableString);
        break;
      case 1:
        mSpBuilder = new SpannableStringBuilder(wholeStr);
        mSpBuilder.append(mAppendContent);
        // Searching the builder rather than wholeStr means matches inside the appended text are
        // recorded too.
        this.__findRegex(mSpBuilder);
        break;
    }
  }

  /**
   * Styles the first recorded occurrence; with no matches the builder is returned untouched.
   */
  public SpannableStringBuilder SpannableStringBuilderChange(int color, StringStyle textStyle) {
    if (mIndex != null && mIndex.size() > 0) {
      this.__createSpannableStringBuilder(mIndex.get(0), textStyle, color, mSpBuilder);
    }
    return mSpBuilder;
  }

  public SpannableStringBuilder SpannableStringBuilderChange(int color,
      StringStyle textStyle,
      boolean isFinal) {
    if (mIndex != null && mIndex.size() > 0) {
      // isFinal picks the last match: highlight "ab" in "ab-ab" records 0 and 3, so true styles
      // [3,5) and false styles [0,2).
      int index = isFinal ? mIndex.get(mIndex.size() - 1) : mIndex.get(0);
      this.__createSpannableStringBuilder(index, textStyle, color, mSpBuilder);
    }
    return mSpBuilder;
  }

  public SpannableStringBuilder SpannableStringBuilderChange(int color,
      StringStyle textStyle,
      String hightStr) {
    // Only wholeStr is searched, so the appended part is never matched here, and the span length
    // comes from hightStr instead of mLength.
    int index = wholeStr.indexOf(hightStr);
    if (index == -1) return mSpBuilder;
    this.__createSpannableStringBuilder(index, textStyle, color, mSpBuilder, hightStr);
    return mSpBuilder;
  }

  public SpannableStringBuilder SpannableStringBuilderChange(int color,
      StringStyle textStyle,
      String hightStr,
      boolean isFinal) {
    // Example: hightStr "x" in "x1x" gives index 2 with isFinal and 0 without, styled over [2,3)
    // or [0,1).
    int index = isFinal ? wholeStr.lastIndexOf(hightStr) : wholeStr.indexOf(hightStr);
    if (index == -1) return mSpBuilder;
    this.__createSpannableStringBuilder(index, textStyle, color, mSpBuilder, hightStr);
    return mSpBuilder;
  }

  public SpannableString SpannableStringChange(int color, StringStyle textStyle) {
    // Unlike the builder overloads there is no empty check, so with no match mIndex.get(0) throws
    // IndexOutOfBoundsException.
    this.__createSpannableStringBuilder(mIndex.get(0), textStyle, color, mSpanableString);
    return mSpanableString;
  }

  /**
   * Span writer for caller-supplied substrings; covers [index, index + hightStr.length()) with
   * exclusive flags, so text inserted at either edge does not take on the style.
   */
  private void __createSpannableStringBuilder(int index,
      StringStyle textStyle,
      int color,
      Spannable span,
      String hightStr) {
    int mTemp = index + hightStr.length();

    switch (textStyle) {
      case color:
        // Here color is a color resource id, resolved through the stored context.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)),
            index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case background:
        span.setSpan(new BackgroundColorSpan(ContextCompat.getColor(mContext, color)),
            index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case textSize:
        // Here color is a size in pixels, since AbsoluteSizeSpan(int) takes px.
        span.setSpan(new AbsoluteSizeSpan(color), index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case textStyle:
        int mTemp3 = -1;
        // Maps 0 to normal, 1 to bold, 2 to italic and 3 to bold italic.
        switch (color) {
          case 0:
            mTemp3 = Typeface.NORMAL;
            break;
          case 1:
            mTemp3 = Typeface.BOLD;
            break;
          case 2:
            mTemp3 = Typeface.ITALIC;
            break;
          case 3:
            mTemp3 = Typeface.BOLD_ITALIC;
            break;
        }
        span.setSpan(new StyleSpan(mTemp3), index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case strikeThrough:
        span.setSpan(new StrikethroughSpan(), index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case undlerLine:
        span.setSpan(new UnderlineSpan(), index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
    }
  }

  /**
   * Same switch as the five-argument overload, but the span width is mLength so it lines up with
   * offsets from mIndex.
   */
  private void __createSpannableStringBuilder(int index,
      StringStyle textStyle,
      int color,
      Spannable span) {
    int mTemp = index + mLength;

    switch (textStyle) {
      case color:
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, color)),
            index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case background:
        span.setSpan(new BackgroundColorSpan(ContextCompat.getColor(mContext, color)),
            index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case textSize:
        span.setSpan(new AbsoluteSizeSpan(color), index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case textStyle:
        int mTemp3 = -1;
        switch (color) {
          case 0:
            mTemp3 = Typeface.NORMAL;
            break;
          case 1:
            mTemp3 = Typeface.BOLD;
            break;
          case 2:
            mTemp3 = Typeface.ITALIC;
            break;
          case 3:
            mTemp3 = Typeface.BOLD_ITALIC;
            break;
        }
        span.setSpan(new StyleSpan(mTemp3), index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case strikeThrough:
        span.setSpan(new StrikethroughSpan(), index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case undlerLine:
        span.setSpan(new UnderlineSpan(), index, mTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
    }
  }

  private List<Integer> __findRegex(Spannable span) {
    try {
      // Pattern.quote makes the highlight match literally, so characters like '.' or '(' are not
      // regex syntax; find() yields non-overlapping matches, so "aa" in "aaaa" records 0 and 2.
      Matcher matcher = Pattern.compile(Pattern.quote("" + highlightStr)).matcher(span);
      while (matcher.find()) {
        int mTemp = matcher.start();
        mIndex.add(mTemp);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mIndex;
  }
}
