/*
 * One entry holding a date, integer score, order number and title, none of them nullable.
 */
package com.quick.entity

class IntegralEntity(var date: String,
                     var score: Int,
                     var orderNum: String,
                     var title: String)
