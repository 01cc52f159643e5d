/*
 * Empty EventBus event posted after a car's model update succeeds.
 */
package com.quick.ui.car

class UpdateModelSuccess {
}
