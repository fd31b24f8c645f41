// Stand-in for the Baidu kirin update SDK: StatUpdateAgent, does nothing.
package com.baidu.kirin;

public class StatUpdateAgent {

	public static void setTestMode() {
	}
}
