/*
 * Keeps shared string values in a companion object, read without creating an instance.
 */
package com.dralavik.customer.util

class Constant {
    companion object {
        val PREF_NAME = "Dralavik"
        val PACKAGE_NAME = "com.dralavik.customer"
        val VONAGE_APP_ID = "YOUR_VONAGE_APP_ID"
    }
}
