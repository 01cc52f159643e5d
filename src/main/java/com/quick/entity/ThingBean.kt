/*
 * Pairs an id with a card number, both of them nullable.
 */
package com.quick.entity

class ThingBean(var id: String?, var card_number: String?)
