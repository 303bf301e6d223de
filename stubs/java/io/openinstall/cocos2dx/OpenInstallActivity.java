// Stand-in for the OpenInstall Cocos2d-x plugin's activity: the engine activity, nothing more.
package io.openinstall.cocos2dx;

import org.cocos2dx.lib.Cocos2dxActivity;

public class OpenInstallActivity extends Cocos2dxActivity {
}
