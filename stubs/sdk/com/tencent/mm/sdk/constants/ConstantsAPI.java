// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.constants.ConstantsAPI (command types of
// requests and responses exchanged with the WeChat app).
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_SENDAUTH = 1;
	int COMMAND_SENDMESSAGE_TO_WX = 2;
	int COMMAND_PAY_BY_WX = 5;
}
