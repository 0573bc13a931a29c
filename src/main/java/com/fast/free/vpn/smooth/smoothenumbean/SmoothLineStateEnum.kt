/*
 * Five states running from initial to done, with names spelled as declared.
 */
package com.fast.free.vpn.smooth.smoothenumbean

enum class SmoothLineStateEnum {
    initial, readin_single_quote, reading_quoted, reading_unquoted, done
}
