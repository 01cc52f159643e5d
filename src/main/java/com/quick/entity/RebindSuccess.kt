/*
 * Empty class with no fields or methods.
 */
package com.quick.entity

class RebindSuccess
