package com.quick.entity

/**
 * Answer of the "mark risk messages read" calls; the app only checks that the call succeeded.
 */
class UnReadCountsBean
