/*
 * Holds the relative request paths for the ad, product, IP, node, event, price, token and server
 * configuration calls as compile-time constants, which are inlined at each use site; the last
 * three values do not start with a slash.
 */
package com.fast.free.vpn.smooth.smoothhttp

object SmoothHttpValue {
    const val Smooth_Ad_Url = "/middleoffice/openapi/handset/release1/adlist"
    const val Smooth_Product_Url = "/system/pop/apps/v1.0/appsinfo"
    const val Smooth_Ip_Url = "/middleoffice/paas/mobile/version1.0/getIp/getInfo"
    const val Smooth_Node_Url = "/middleoffice/platform/mobile/versions1.0/nodepoint/accesslisting"
    const val Smooth_Event_Url = "/center/openapi/apply/version1.0/subscriber/recorder"
    const val Smooth_Price_Url = "/middle/pop/software/versions1.0/ipaddressing/adsWorth"
    const val Smooth_Token_Url = "/middleoffice/paas/app/v1/accessToken"
    const val Smooth_Server_Url = "/central/dotcloud/mobile/versions1/VPS/configuration"
    const val Smooth_Random_Url = "123213213131231"
    const val Smooth_Random2_Url = "465763dfdx"
    const val Smooth_Random3_Url = "123gsdwe"
}
