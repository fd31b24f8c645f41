// Stand-in for the Baidu frontia SDK: FrontiaApplication, a plain android.app.Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
