/*
 * One marquee item: a drawable resource id, a title and an amount text.
 */
package com.quick.ui.home

import android.support.annotation.DrawableRes

class ComplexItemEntity(@DrawableRes var image: Int, var title: String, var amount: String)
