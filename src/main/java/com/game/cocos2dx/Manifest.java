/*
 * Permission name constants nested under Manifest.permission, each equal to its android.permission
 * string, so other code can refer to a field instead of repeating the literal.
 */
package com.game.cocos2dx;

public final class Manifest {
    public static final class permission {
        public static final String CHANGE_CONFIGURATION = "android.permission.CHANGE_CONFIGURATION";
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
        public static final String READ_LOGS = "android.permission.READ_LOGS";
        public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
        public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    }
}
