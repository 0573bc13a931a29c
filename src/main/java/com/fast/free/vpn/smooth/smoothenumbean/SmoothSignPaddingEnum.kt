/*
 * Three padding choices; NO_PADDING is declared last, so its ordinal is two.
 */
package com.fast.free.vpn.smooth.smoothenumbean

enum class SmoothSignPaddingEnum {
    RSA_PKCS1_PSS_PADDING, RSA_PKCS1_PADDING, NO_PADDING
}
