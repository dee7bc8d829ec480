/*
 * Stand-in for the WeChat SDK's ConstantsAPI (the SDK is not served by any registry here): the
 * command type of a payment, as the app compares it.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
