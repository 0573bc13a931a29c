package com.fast.free.vpn.smooth.smoothenumbean

/**
 * Codes are not in ordinal order, so look errors up by smoothErrorCode.
 */
enum class SmoothNetErrorEnum(val smoothErrorCode: Int) {
    SmoothSignFailure(40020),SmoothTimeFailure(40021),SmoothCrash(44444),
    SmoothServerBusy(40016),SmoothDataFailure(40019),SmoothExpired(40017),SmoothInvalid(40018),
}
